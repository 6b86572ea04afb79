/*
 * Maps FeaturedListItem entities to FEATURED_LIST_ITEM rows through greenDAO's AbstractDao, keyed
 * by a nullable Long id. bindValues writes the six fields at indices equal to their Property
 * ordinals plus one. readEntity reads them back from a cursor starting at a given offset, either
 * into a new entity or into an existing one. After an insert, the SQLite row id is copied into the
 * entity, and getKey later returns it.
 */
package com.lordelio.android.app.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import unnamed.FeaturedDaoSession;
import unnamed.FeaturedListItem;

public class FeaturedListItemDao extends AbstractDao<FeaturedListItem, Long> {

    public static final String TABLENAME = "FEATURED_LIST_ITEM";

    public FeaturedListItemDao(DaoConfig config, FeaturedDaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FeaturedListItem entity) {
        // Needed because the statement is reused; without it, a null field here would keep the
        // value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer localOrder = entity.getLocalOrder();
        if (localOrder != null) {
            // The Integer is widened to long for binding and read back with getInt, so both
            // Integer columns keep their int value.
            stmt.bindLong(2, localOrder);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(3, orderId);
        }
 
        Integer itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindLong(4, itemType);
        }
 
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(5, itemId);
        }
 
        String featuredImageUrl = entity.getFeaturedImageUrl();
        if (featuredImageUrl != null) {
            stmt.bindString(6, featuredImageUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FeaturedListItem readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns are read in order 0 to 5; a caller passing offset 2 reads id
        // from column 2 and featuredImageUrl from column 7.
        FeaturedListItem entity = new FeaturedListItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // localOrder
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // orderId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // itemType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // itemId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // featuredImageUrl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FeaturedListItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocalOrder(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setItemType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setItemId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFeaturedImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FeaturedListItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FeaturedListItem entity) {
        // Returns null both for a null entity and for one not yet inserted, since the id is set
        // only by updateKeyAfterInsert or another setId call.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override 
    protected boolean isEntityUpdateable() {
        return true;
    }
}
