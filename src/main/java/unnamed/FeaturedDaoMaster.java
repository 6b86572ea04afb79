/*
 * Defines the featured-list schema of three tables, one each for featured items, featured lists
 * and the entries of a list, for the greenDAO library. Static methods create or drop the three
 * tables with raw SQL. The constructor registers the three DAO classes against an open database.
 * newSession then hands the registered DAO configurations to a FeaturedDaoSession, which is used
 * to reach the DAOs.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.lordelio.android.app.model.FeaturedItemDao;
import com.lordelio.android.app.model.FeaturedListDao;
import com.lordelio.android.app.model.FeaturedListItemDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the featured-list schema. The tables live in the app database opened by DbHelper,
 * which creates them through createAllTables; column order follows the DAOs' Properties ordinals.
 */
public class FeaturedDaoMaster extends AbstractDaoMaster {

    /**
     * Passed to AbstractDaoMaster as the schema version this master describes.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the underlying database tables. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the statement reads "CREATE TABLE IF NOT EXISTS 'name'", so
        // calling it again on an existing database does nothing; without it, a table that already
        // exists makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Each table's columns are listed in the order of its DAO's property ordinals, starting
        // with the autoincrement "_id". Table names are quoted because they come from the DAO
        // constants.
        db.execSQL("CREATE TABLE " + constraint + "'" + FeaturedItemDao.TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'FEATURED_ITEM_ID' TEXT," + // 1: featuredItemId
                "'URL' TEXT," + // 2: url
                "'TITLE' TEXT," + // 3: title
                "'FEATURED_IMAGE_URL' TEXT);"); // 4: featuredImageUrl
        db.execSQL("CREATE TABLE " + constraint + "'" + FeaturedListDao.TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LIST_KEY' TEXT," + // 1: listKey
                "'OLDER_THAN' TEXT," + // 2: olderThan
                "'NEWER_THAN' TEXT," + // 3: newerThan
                "'HAS_NEXT' INTEGER);"); // 4: hasNext
        db.execSQL("CREATE TABLE " + constraint + "'" + FeaturedListItemDao.TABLENAME + "' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'LOCAL_ORDER' INTEGER," + // 1: localOrder
                "'ORDER_ID' INTEGER," + // 2: orderId
                "'ITEM_TYPE' INTEGER," + // 3: itemType
                "'ITEM_ID' TEXT," + // 4: itemId
                "'FEATURED_IMAGE_URL' TEXT);"); // 5: featuredImageUrl
    }

    /** Drops the underlying database tables. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, dropping a table that is absent makes execSQL throw and leaves
        // the later tables undropped.
        String constraint = ifExists ? "IF EXISTS " : "";
        db.execSQL("DROP TABLE " + constraint + "'" + FeaturedItemDao.TABLENAME + "'");
        db.execSQL("DROP TABLE " + constraint + "'" + FeaturedListDao.TABLENAME + "'");
        db.execSQL("DROP TABLE " + constraint + "'" + FeaturedListItemDao.TABLENAME + "'");
    }

    public FeaturedDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration builds the config for each DAO in daoConfigMap, and both newSession methods
        // pass that map on, so all three DAOs must be registered here before a session is made.
        registerDaoClass(FeaturedItemDao.class);
        registerDaoClass(FeaturedListDao.class);
        registerDaoClass(FeaturedListItemDao.class);
    }

    public FeaturedDaoSession newSession() {
        // By default the session uses the Session identity scope, so within one session each row
        // id maps to one cached entity object.
        return new FeaturedDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public FeaturedDaoSession newSession(IdentityScopeType type) {
        return new FeaturedDaoSession(db, type, daoConfigMap);
    }

}
