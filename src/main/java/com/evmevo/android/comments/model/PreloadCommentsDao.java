/*
 * Maps PreloadComments entities to rows of the five-column PRELOAD_COMMENTS table on top of
 * greenDAO's AbstractDao. DaoMaster calls createTable and dropTable when it builds or clears the
 * schema. bindValues writes an entity into a prepared statement, and readEntity builds or refills
 * one from a cursor row. The column order in the CREATE TABLE, the Properties ordinals, the bind
 * indices and the cursor offsets must all agree, so a new column has to be added in each of them
 * at the same position.
 */
package com.evmevo.android.comments.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PRELOAD_COMMENTS". PreloadComments keeps no session, so nothing is attached.
 */
public class PreloadCommentsDao extends AbstractDao<PreloadComments, Long> {

    /**
     * The SQL in createTable and dropTable spells the name out rather than using this constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "PRELOAD_COMMENTS";

    /**
     * Properties of entity PreloadComments. Ordinals are the column offsets and, plus one, the
     * bind indices below.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property SortingType = new Property(2, Integer.class, "sortingType", false, "SORTING_TYPE");
        public final static Property OrderKey = new Property(3, String.class, "orderKey", false, "ORDER_KEY");
        public final static Property CommentId = new Property(4, Long.class, "commentId", false, "COMMENT_ID");
    }

    /**
     * Built from the DaoConfig that DaoMaster registers for this class.
     */
    public PreloadCommentsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // DaoMaster.OpenHelper.onCreate passes false, so a second create on the same database
        // fails with an SQL error instead of being skipped. AUTOINCREMENT means SQLite picks an id
        // above any ever used when _id is bound as NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'PRELOAD_COMMENTS' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'SORTING_TYPE' INTEGER," + // 2: sortingType
                "'ORDER_KEY' TEXT," + // 3: orderKey
                "'COMMENT_ID' INTEGER);"); // 4: commentId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // DevOpenHelper.onUpgrade passes true, so a table that was never created does not make the
        // drop throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRELOAD_COMMENTS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PreloadComments entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound, so without this clear a null field would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        // A null id leaves index 1 as NULL, which on insert lets the AUTOINCREMENT column assign
        // the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer sortingType = entity.getSortingType();
        if (sortingType != null) {
            // The Integer is widened to long here and read back with getInt in readEntity.
            stmt.bindLong(3, sortingType);
        }

        String orderKey = entity.getOrderKey();
        if (orderKey != null) {
            stmt.bindString(4, orderKey);
        }

        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(5, commentId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so only its _id column is
        // read; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PreloadComments readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, so with offset 3 the id comes from column
        // 3 and commentId from column 7.
        PreloadComments entity = new PreloadComments( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sortingType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderKey
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // commentId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PreloadComments entity, int offset) {
        // Every field is overwritten, NULL columns included, so a refreshed entity keeps no stale
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortingType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOrderKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(PreloadComments entity, long rowId) {
        // Because _id is the INTEGER PRIMARY KEY, the SQLite row id equals the new _id; if the
        // largest id ever used is 41, an entity inserted with a null id gets 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PreloadComments entity) {
        // Null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Lets the base class update existing rows in place instead of treating entities as
        // insert-only.
        return true;
    }
}
