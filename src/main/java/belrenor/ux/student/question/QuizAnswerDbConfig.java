package belrenor.ux.student.question;

import belrenor.liba.DatabaseConfig;

/**
 * A KeyValueStore table in the app's database named dbName, plus the keys of quiz answers.
 */
public class QuizAnswerDbConfig implements DatabaseConfig {
    private final String dbName;
    private final String tableName;

    public QuizAnswerDbConfig(String dbName, String tableName) {
        this.dbName = dbName;
        this.tableName = tableName;
    }

    /** Key of question index's number. */
    public static String numberKey(int index) {
        return "Number" + index;
    }

    /** Key of option optionIndex of question index. */
    public static String optionKey(int index, int optionIndex) {
        return "Option" + index + "_" + optionIndex;
    }

    /** Key of question index's answer. */
    public static String answerKey(int index) {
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
