/*
 * Maps PendingCommentListItem entities to and from PENDING_COMMENT_LIST_ITEM for greenDAO's
 * AbstractDao. bindValues writes the nine fields into 1-based statement parameters in
 * createTable's column order, and both readEntity forms read them back from 0-based cursor columns
 * starting at an offset. updateKeyAfterInsert copies the new row id onto the entity after an
 * insert. attachEntity gives the entity this session, which it needs for getComment, delete and
 * refresh.
 */
package com.evmevo.android.comments.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;

/**
 * DAO for table "PENDING_COMMENT_LIST_ITEM".
 */
public class PendingCommentListItemDao extends AbstractDao<PendingCommentListItem, Long> {

  public static final String TABLENAME = "PENDING_COMMENT_LIST_ITEM";

  /**
   * Held so attachEntity can hand the session to each entity; without it, loaded entities could
   * not resolve their Comment.
   */
  private DaoSession daoSession;

  public PendingCommentListItemDao(DaoConfig config,
                                   DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /**
   * _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert with parameter 1 unbound receives a
   * new, never reused key; ifNotExists makes creation a no-op on an existing table.
   */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'PENDING_COMMENT_LIST_ITEM' (" + //
        "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "'SORTING_TYPE' INTEGER," + // 1: sortingType
        "'AFTER' INTEGER," + // 2: after
        "'STATUS' INTEGER," + // 3: status
        "'URL' TEXT," + // 4: url
        "'CREATE_TIME' INTEGER," + // 5: createTime
        "'_COMMENT_ID' INTEGER," + // 6: commentId
        "'OP_CLIENT_ID' TEXT," + // 7: opClientId
        "'OP_SIGNATURE' TEXT);"); // 8: opSignature
  }

  public static void dropTable(SQLiteDatabase db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PENDING_COMMENT_LIST_ITEM'";
    db.execSQL(sql);
  }

  @Override
  protected void bindValues(SQLiteStatement stmt, PendingCommentListItem entity) {
    // Clearing first matters because the statement is reused and null fields skip their bind;
    // without it a null field would keep the previous entity's value instead of becoming NULL.
    stmt.clearBindings();

    // A null id leaves the key NULL, so SQLite assigns one on insert.
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    Integer sortingType = entity.getSortingType();
    if (sortingType != null) {
      stmt.bindLong(2, sortingType);
    }

    Long after = entity.getAfter();
    if (after != null) {
      stmt.bindLong(3, after);
    }

    Integer status = entity.getStatus();
    if (status != null) {
      stmt.bindLong(4, status);
    }

    String url = entity.getUrl();
    if (url != null) {
      stmt.bindString(5, url);
    }

    Long createTime = entity.getCreateTime();
    if (createTime != null) {
      stmt.bindLong(6, createTime);
    }

    // Only the stored foreign key is written, so a Comment set on the entity is saved through its
    // id, which setComment copies into commentId.
    Long commentId = entity.getCommentId();
    if (commentId != null) {
      stmt.bindLong(7, commentId);
    }

    String opClientId = entity.getOpClientId();
    if (opClientId != null) {
      stmt.bindString(8, opClientId);
    }

    String opSignature = entity.getOpSignature();
    if (opSignature != null) {
      stmt.bindString(9, opSignature);
    }
  }

  @Override
  protected void attachEntity(PendingCommentListItem entity) {
    super.attachEntity(entity);
    // Runs after the base class has registered the entity, so the entity receives the session
    // before it can be used for lazy loading.
    entity.attach(daoSession);
  }

  /**
   * @inheritdoc
   */
  @Override
  public Long readKey(Cursor cursor, int offset) {
    // offset is where this table's columns start in the cursor; a NULL _id gives a null key.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /**
   * @inheritdoc
   */
  @Override
  public PendingCommentListItem readEntity(Cursor cursor, int offset) {
    // Arguments follow the constructor's positional order, which matches the column order, and
    // isNull is checked first so a NULL column becomes null rather than a primitive default.
    PendingCommentListItem entity = new PendingCommentListItem( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sortingType
        cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // after
        cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
        cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
        cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // createTime
        cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // commentId
        cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // opClientId
        cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // opSignature
    );
    return entity;
  }

  /**
   * @inheritdoc
   */
  @Override
  public void readEntity(Cursor cursor, PendingCommentListItem entity, int offset) {
    // Overwrites every column-backed field of an existing instance; comment and commentKey are
    // left alone, and getComment reloads when the new commentId differs from commentKey.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setSortingType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    entity.setAfter(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
    entity.setCommentId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    entity.setOpClientId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    entity.setOpSignature(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
  }

  /**
   * @inheritdoc
   */
  @Override
  protected Long updateKeyAfterInsert(PendingCommentListItem entity, long rowId) {
    // For an INTEGER PRIMARY KEY column, SQLite's rowid equals _id, so the entity carries the key
    // it was stored under.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long getKey(PendingCommentListItem entity) {
    // A null entity gives a null key rather than throwing.
    return entity != null ? entity.getId() : null;
  }

  /**
   * @inheritdoc
   */
  @Override
  protected boolean isEntityUpdateable() {
    // Returning true lets greenDAO refresh and update this entity type in place.
    return true;
  }
}
