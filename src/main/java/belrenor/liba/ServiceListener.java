package belrenor.liba;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tables of a store database (see DatabaseConfig), one table per record.
 */
public final class ServiceListener {
    public static List<String> listTables(String dbPath) {
        List<String> names = new ArrayList<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbPath, null,
                SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return names;
    }

    public static List<String> listTableNames(String dbPath) {
        return listTables(dbPath);
    }

    public static List<String> listTableNames(Context context, String dbPath) {
        return listTables(dbPath);
    }

    public static String[] getTableNames(String dbPath) {
        return listTables(dbPath).toArray(new String[0]);
    }

    public static String[] getTableNames(Context context, String dbPath) {
        return getTableNames(dbPath);
    }
}
