package belrenor.liba;

/**
 * Names the database file, its version and the table that a key/value store
 * (KeyValueStore) works on.
 */
public interface DatabaseConfig {
    String getDbPath();

    int getDbVersion();

    String getTableName();
}
