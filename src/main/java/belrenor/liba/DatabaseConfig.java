package belrenor.liba;

/**
 * Names the database file, its version and the table that a key/value store
 * (android.support.v4.media.a.i) works on.
 */
public interface DatabaseConfig {
    String getDbPath();

    int getDbVersion();

    String getTableName();
}
