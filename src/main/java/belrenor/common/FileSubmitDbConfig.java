/*
 * Supplies the DatabaseConfig values for one device's table in the FileSubmitDB file. The path and
 * version are fixed, and the table name is "FILESUBMIT_" followed by the device id with its dashes
 * turned into underscores.
 */
package belrenor.common;

import belrenor.liba.DatabaseConfig;

public final class FileSubmitDbConfig implements DatabaseConfig {
    private static String keyPrefix = "FILESUBMIT_";

    public static String fileNameKey = "FileName";
    public static String filePathKey = "FilePath";
    public static String fileSizeKey = "FileSize";
    public static String fileDateKey = "FileDate";
    public static String fileProgressKey = "FileProgress";
    public static String fileStateIntKey = "FileStateInt";
    public static String fileAttributeKey = "FileAttribute";
    public static String fileCountKey = "FileCount";
    public static String fileToTeacherKey = "FileToTeacher";

    private String recordName;

    public FileSubmitDbConfig(String deviceId) {
        deviceId = deviceId.replace('-', '_');

        recordName = keyPrefix + deviceId;
    }

    /**
     * Reverses the constructor: "FILESUBMIT_ab_cd" gives "ab-cd" and a name with another prefix
     * gives null. A name shorter than the prefix throws StringIndexOutOfBoundsException.
     */
    public static String decodeRecordName(String recordName) {
        String strPrefix = recordName.substring(0, keyPrefix.length());
        if (strPrefix.compareTo(keyPrefix) == 0) {
            String deviceId = recordName.substring(keyPrefix.length());
            deviceId = deviceId.replace('_', '-');
            return deviceId;
        }

        return null;
    }

	@Override
	public final String getDbPath() {
		return AppConfig.appContext.getDatabasePath("FileSubmitDB").getPath();
	}

	@Override
	public final int getDbVersion() {
		return 1;
	}

	@Override
	public final String getTableName() {
		return recordName;
	}
}
