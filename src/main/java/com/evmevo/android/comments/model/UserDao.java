/*
 * Maps User entities to the six-column USER table on top of greenDAO's AbstractDao. DaoMaster
 * creates and drops the table through the static methods, and the instance methods copy a User
 * into a prepared statement and back out of a cursor row. The CREATE TABLE column order, the
 * Properties ordinals, the bind indices (ordinal plus one) and the cursor offsets are one shared
 * layout and must change together. An insert hands the new row id back to the entity, and that id
 * is what other rows use to point at the user.
 */
package com.evmevo.android.comments.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "USER". Comment._USER_ID holds the _id of a row here.
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * The create and drop SQL quote the name themselves, so this constant alone does not rename
     * the table.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User. Ordinals are the column offsets and, plus one, the bind indices
     * below.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * USER_ID is the server's id stored as TEXT; it is separate from the numeric _id key, and
         * the table does not make it unique.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DisplayName = new Property(2, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property AvatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property ProfileUrl = new Property(4, String.class, "profileUrl", false, "PROFILE_URL");
        public final static Property ProfileUrls = new Property(5, String.class, "profileUrls", false, "PROFILE_URLS");
    }

    /**
     * Built from the DaoConfig that DaoMaster registers for this class.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // OpenHelper.onCreate passes false, so creating over an existing USER table throws. With
        // AUTOINCREMENT, a NULL _id gets an id above any ever used, so ids of deleted users are
        // not reused.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'USER' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'USER_ID' TEXT," + // 1: userId
                "'DISPLAY_NAME' TEXT," + // 2: displayName
                "'AVATAR_URL' TEXT," + // 3: avatarUrl
                "'PROFILE_URL' TEXT," + // 4: profileUrl
                "'PROFILE_URLS' TEXT);"); // 5: profileUrls
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With true, dropping a missing table is a no-op, which DevOpenHelper.onUpgrade relies on.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Null fields are skipped below, so this clear is what turns them into NULL instead of
        // leftovers from the previous entity bound to the same statement.
        stmt.clearBindings();

        // Leaving index 1 unbound on insert lets SQLite assign the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }

        String profileUrl = entity.getProfileUrl();
        if (profileUrl != null) {
            stmt.bindString(5, profileUrl);
        }

        String profileUrls = entity.getProfileUrls();
        if (profileUrls != null) {
            // profileUrls is bound as one TEXT value, the JSON of all avatar sizes.
            stmt.bindString(6, profileUrls);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + 0 to offset + 5 in the constructor's argument order, so a
        // joined cursor whose user columns start at 6 reads the id from column 6.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // profileUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // profileUrls
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing instance, writing null for NULL columns so no earlier values
        // survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProfileUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProfileUrls(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // The row id equals _id because _id is the INTEGER PRIMARY KEY, so the caller's User holds
        // its key right after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity and an unsaved entity both yield null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class update existing rows in place.
        return true;
    }
}
