package android.support.v4.media.a;

import belrenor.liba.DatabaseConfig;

/**
 * A store table (see i) in the app's database named dbName, plus the keys of quiz answers.
 */
public class f implements DatabaseConfig {
    private final String dbName;
    private final String tableName;

    public f(String dbName, String tableName) {
        this.dbName = dbName;
        this.tableName = tableName;
    }

    /** Key of question index's number. */
    public static String a(int index) {
        return "Number" + index;
    }

    /** Key of option optionIndex of question index. */
    public static String a(int index, int optionIndex) {
        return "Option" + index + "_" + optionIndex;
    }

    /** Key of question index's answer. */
    public static String b(int index) {
        return "Answer" + index;
    }

    @Override
    public String getDbPath() {
        return dbName;
    }

    @Override
    public int getDbVersion() {
        return 1;
    }

    @Override
    public String getTableName() {
        return tableName;
    }
}
