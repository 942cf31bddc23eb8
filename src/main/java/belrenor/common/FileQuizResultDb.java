/*
 * Maps an id to its own table in FileQuizResultDB by prefixing "FILEQUIZRESULT_" and replacing '-'
 * with '_', e.g. "x-2" gives "FILEQUIZRESULT_x_2"; the version is fixed at 1.
 */
package belrenor.common;

import belrenor.liba.DatabaseConfig;

public final class FileQuizResultDb implements DatabaseConfig {
    private static String cachedName;
    private static String prefix = "FILEQUIZRESULT_";
    public static String fileDateKey = "FileDate";
    public static String fileFromTeacherKey = "FileFromTeacher";
    public static String fileNameKey = "FileName";
    public static String filePathKey = "FilePath";
    private String keyName;

    public FileQuizResultDb(String str) {
        this.keyName = (prefix + str.replace('-', '_'));
    }

    /**
     * Returns the id with '_' turned back into '-', or null when the prefix does not match; input
     * shorter than the prefix makes substring throw.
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
        return AppConfig.appContext.getDatabasePath("FileQuizResultDB").getPath();
    }

    @Override
    public final int getDbVersion() {
        return 1;
    }
}
