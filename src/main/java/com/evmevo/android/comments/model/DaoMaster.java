package com.evmevo.android.comments.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the comments schema: creates and drops the five tables and builds DaoSessions over
 * one database.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database tables. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        CommentDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        CommentListItemDao.createTable(db, ifNotExists);
        PendingCommentListItemDao.createTable(db, ifNotExists);
        PreloadCommentsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database tables. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        CommentDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        CommentListItemDao.dropTable(db, ifExists);
        PendingCommentListItemDao.dropTable(db, ifExists);
        PreloadCommentsDao.dropTable(db, ifExists);
    }

    /**
     * Creates the tables when the database file is new. Upgrades are left to subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade, so every stored comment is lost. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CommentDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(CommentListItemDao.class);
        registerDaoClass(PendingCommentListItemDao.class);
        registerDaoClass(PreloadCommentsDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
