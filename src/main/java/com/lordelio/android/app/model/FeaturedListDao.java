/*
 * Maps FeaturedList entities to FEATURED_LIST rows through greenDAO's AbstractDao, keyed by a
 * nullable Long id. bindValues writes the fields in Property ordinal order, and both readEntity
 * forms read the same columns back from a cursor offset. The second form refills an existing
 * entity instead of building a new one. After an insert, the SQLite row id is written into the
 * entity.
 */
package com.lordelio.android.app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.FeaturedDaoSession;
import unnamed.FeaturedList;

public class FeaturedListDao extends AbstractDao<FeaturedList, Long> {

    public static final String TABLENAME = "FEATURED_LIST";

    public FeaturedListDao(DaoConfig config, FeaturedDaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FeaturedList entity) {
        // Clears leftovers from the reused statement, so any null field below ends up NULL rather
        // than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String listKey = entity.getListKey();
        if (listKey != null) {
            stmt.bindString(2, listKey);
        }
 
        String olderThan = entity.getOlderThan();
        if (olderThan != null) {
            stmt.bindString(3, olderThan);
        }
 
        String newerThan = entity.getNewerThan();
        if (newerThan != null) {
            stmt.bindString(4, newerThan);
        }
 
        Boolean hasNext = entity.getHasNext();
        if (hasNext != null) {
            // SQLite has no boolean type, so true is bound as 1 and false as 0; null leaves the
            // column NULL.
            stmt.bindLong(5, hasNext ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FeaturedList readEntity(Cursor cursor, int offset) {
        FeaturedList entity = new FeaturedList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // listKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // olderThan
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // newerThan
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // hasNext
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FeaturedList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setListKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOlderThan(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNewerThan(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same mapping as the constructor path: any nonzero stored value reads as true, 0 as
        // false, and NULL stays null, so a stored 2 still yields true.
        entity.setHasNext(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FeaturedList entity, long rowId) {
        // rowId comes from the insert; setting it lets later update and delete calls find this row
        // through getKey.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FeaturedList entity) {
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override 
    protected boolean isEntityUpdateable() {
        return true;
    }
}
