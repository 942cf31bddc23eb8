/*
 * Maps an id to its own table in FileCastDB by prefixing "FILECAST_" and replacing each '-' with
 * '_', e.g. "a-1" becomes "FILECAST_a_1"; stripPrefix reverses this and returns null for names
 * that lack the prefix.
 */
package belrenor.common;

import belrenor.liba.DatabaseConfig;

public final class FileCastDb implements DatabaseConfig {
    public static String fileAttributeKey = "FileAttribute";
    public static String fileCountKey = "FileCount";
    public static String fileDateKey = "FileDate";
    public static String fileNameKey = "FileName";
    public static String filePathKey = "FilePath";
    public static String fileProgressKey = "FileProgress";
    public static String fileSizeKey = "FileSize";
    public static String fileStateIntKey = "FileStateInt";
    private static String prefix = "FILECAST_";
    private String keyName;

    public FileCastDb(String str) {
        this.keyName = (prefix + str.replace('-', '_'));
    }

    /**
     * Every '_' after the prefix becomes '-', so underscores already in the id do not survive the
     * round trip; input shorter than the prefix makes substring throw.
     */
    public static String stripPrefix(String str) {
        if (str.substring(0, prefix.length()).compareTo(prefix) == 0) {
            return str.substring(prefix.length()).replace('_', '-');
        }
        return null;
    }

    @Override
    public final String getTableName() {
        return this.keyName;
    }

    @Override
    public final String getDbPath() {
        return AppConfig.appContext.getDatabasePath("FileCastDB").getPath();
    }

    @Override
    public final int getDbVersion() {
        return 1;
    }
}
