package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app database: the DbTables tables (see DbQueries.createTables) and the featured-list tables
 * of FeaturedDaoMaster. An upgrade drops everything and starts empty.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "gag.db";
    private static final int DB_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DbQueries.createTables(db);
        FeaturedDaoMaster.createAllTables(db, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DbQueries.dropTables(db);
        FeaturedDaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
