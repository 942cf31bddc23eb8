package belrenor.liba;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import belrenor.liba.DatabaseConfig;

/**
 * A key/value table in SQLite, named by a DatabaseConfig. b() opens the database and c() closes
 * it; a read or write made while it is not open opens and closes it around itself.
 */
public class KeyValueStore {
    private final String path;
    private final int version;
    private final String table;
    private SQLiteDatabase db;

    /** With create set, the table is created when missing. */
    public KeyValueStore(Context context, DatabaseConfig config, boolean create) {
        this.path = context.getDatabasePath(config.getDbPath()).getPath();
        this.version = config.getDbVersion();
        this.table = "\"" + config.getTableName() + "\"";
        if (create) {
            createTable();
        }
    }

    /** Opens the database. */
    public void open() {
        if (db == null) {
            db = openDb();
        }
    }

    /** Closes the database. */
    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /** Whether the table exists. */
    public boolean tableExists() {
        SQLiteDatabase d = use();
        try (Cursor cursor = d.rawQuery("SELECT 1 FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table.substring(1, table.length() - 1)})) {
            return cursor.moveToFirst();
        } finally {
            done(d);
        }
    }

    /** Creates the table when missing. */
    public void createTable() {
        SQLiteDatabase d = use();
        try {
            d.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (key TEXT PRIMARY KEY, value TEXT)");
        } finally {
            done(d);
        }
    }

    /** Drops the table. */
    public void dropTable() {
        SQLiteDatabase d = use();
        try {
            d.execSQL("DROP TABLE IF EXISTS " + table);
        } finally {
            done(d);
        }
    }

    /** The value stored under key, or null. */
    public String get(String key) {
        SQLiteDatabase d = use();
        try (Cursor cursor = d.query(table, new String[]{"value"}, "key=?", new String[]{key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            done(d);
        }
    }

    /** The value stored under key, or defaultValue. */
    public String get(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }

    /** Adds key with value; a key already there keeps its value. */
    public void add(String key, String value) {
        add(key, value, false);
    }

    /** Adds key with value; with replace set, a key already there takes the new value. */
    public void add(String key, String value, boolean replace) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        SQLiteDatabase d = use();
        try {
            d.insertWithOnConflict(table, null, values,
                    replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_IGNORE);
        } finally {
            done(d);
        }
    }

    /** Changes the value of a key already there. */
    public void update(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        SQLiteDatabase d = use();
        try {
            d.update(table, values, "key=?", new String[]{key});
        } finally {
            done(d);
        }
    }

    private SQLiteDatabase openDb() {
        SQLiteDatabase d = SQLiteDatabase.openDatabase(path, null,
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        if (d.getVersion() != version) {
            d.setVersion(version);
        }
        return d;
    }

    private SQLiteDatabase use() {
        return db != null ? db : openDb();
    }

    private void done(SQLiteDatabase d) {
        if (d != db) {
            d.close();
        }
    }
}
