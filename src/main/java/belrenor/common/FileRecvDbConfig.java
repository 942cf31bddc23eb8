/*
 * Describes one per-device table inside the FileRecvDB database file: the constructor turns a
 * device id into a table name, and decodeRecordName turns such a name back into the id. Every
 * instance shares the same database path and version 1, so devices differ only by table name.
 */
package belrenor.common;

import belrenor.liba.DatabaseConfig;

public final class FileRecvDbConfig implements DatabaseConfig {
    private static String keyPrefix = "FILERECV_";

    public static String fileNameKey = "FileName";
    public static String filePathKey = "FilePath";
    public static String fileSizeKey = "FileSize";
    public static String fileDateKey = "FileDate";
    public static String fileProgressKey = "FileProgress";
    public static String fileStateIntKey = "FileStateInt";
    public static String fileAttributeKey = "FileAttribute";
    public static String fileFromTeacherKey = "FileFromTeacher";

    private String recordName;

    public FileRecvDbConfig(String deviceId) {
        // Dashes become underscores, so device id "ab-cd" gives the table "FILERECV_ab_cd".
        deviceId = deviceId.replace('-', '_');

        recordName = keyPrefix + deviceId;
    }

    public static String decodeRecordName(String recordName) {
        // A name shorter than the prefix makes substring throw StringIndexOutOfBoundsException
        // instead of returning null. On decode every underscore comes back as a dash, including
        // any that was already in the original id.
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
        return AppConfig.appContext.getDatabasePath("FileRecvDB").getPath();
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
