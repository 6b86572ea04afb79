/*
 * Maps FeaturedItem entities to and from FEATURED_ITEM rows through greenDAO's AbstractDao, keyed
 * by a nullable Long id. bindValues fills a prepared statement in the same column order as
 * FeaturedItemDao$Properties. readEntity and readKey pull those columns back from a cursor,
 * starting at an offset the caller supplies. After an insert, the new SQLite row id is copied into
 * the entity so that later updates and deletes can find it.
 */
package com.lordelio.android.app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.FeaturedDaoSession;
import unnamed.FeaturedItem;

public class FeaturedItemDao extends AbstractDao<FeaturedItem, Long> {

    public static final String TABLENAME = "FEATURED_ITEM";

    public FeaturedItemDao(DaoConfig config, FeaturedDaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FeaturedItem entity) {
        // The statement is reused, so clearing comes first; a null field below is simply not bound
        // and stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices start at 1, so each field's index is its Property ordinal plus one; a
            // null id leaves _id unbound.
            stmt.bindLong(1, id);
        }
 
        String featuredItemId = entity.getFeaturedItemId();
        if (featuredItemId != null) {
            stmt.bindString(2, featuredItemId);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String featuredImageUrl = entity.getFeaturedImageUrl();
        if (featuredImageUrl != null) {
            stmt.bindString(5, featuredImageUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FeaturedItem readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so with offset 3 the id comes from column 3 and
        // featuredImageUrl from column 7; SQL NULL becomes Java null.
        FeaturedItem entity = new FeaturedItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // featuredItemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // featuredImageUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FeaturedItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFeaturedItemId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFeaturedImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FeaturedItem entity, long rowId) {
        // rowId is the value SQLite returned for the insert; storing it keeps the object matched
        // to its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FeaturedItem entity) {
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override 
    protected boolean isEntityUpdateable() {
        return true;
    }
}
