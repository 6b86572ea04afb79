/*
 * Opens a SQLite database at schema version 1 with one BREADCRUMB table, where each row holds a
 * message tagged with a session id, a timestamp and a sent flag.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BreadcrumbDbHelper extends SQLiteOpenHelper {

    public BreadcrumbDbHelper(Context context, String name) {
        // Null selects the default cursor factory. The version 1 passed here is the number the
        // framework compares against when deciding whether to call onUpgrade.
        super(context, name, null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 1) {
            this.dropTables(db);
            this.createTables(db);
        }
    }

    private void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'BREADCRUMB'");
    }

    private void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated call harmless. AUTOINCREMENT gives each row an increasing
        // _id. SENT is an INTEGER because SQLite has no boolean type.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS 'BREADCRUMB' ("+
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ,"+
                "'SESSION_ID' TEXT,"+
                "'MESSAGE' TEXT,"+
                "'TIMESTAMP' INTEGER,"+
                "'SENT' INTEGER);"
        );
    }
}
