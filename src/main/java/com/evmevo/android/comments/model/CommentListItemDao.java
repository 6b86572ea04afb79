/*
 * Maps CommentListItem entities to and from the COMMENT_LIST_ITEM table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity into an
 * insert or update statement by 1-based parameter index, and readEntity reads rows back by 0-based
 * cursor column plus an offset. After an insert, updateKeyAfterInsert stores the new row id on the
 * entity, and attachEntity hands the entity this session so it can resolve its relations; the
 * column order in createTable is the contract both directions rely on.
 */
package com.evmevo.android.comments.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDao;

/**
 * DAO for table "COMMENT_LIST_ITEM".
 */
public class CommentListItemDao extends AbstractDao<CommentListItem, Long> {

  public static final String TABLENAME = "COMMENT_LIST_ITEM";

  /**
   * Kept so attachEntity can pass the session to every entity this DAO loads or inserts.
   */
  private DaoSession daoSession;

  public CommentListItemDao(DaoConfig config,
                            DaoSession daoSession) {
    super(config, daoSession);
    this.daoSession = daoSession;
  }

  /**
   * With ifNotExists true the statement gains "IF NOT EXISTS", so running it against an existing
   * schema does not fail; _id is AUTOINCREMENT, so SQLite assigns a key when parameter 1 is left
   * unbound.
   */
  public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
    db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'COMMENT_LIST_ITEM' (" + //
        "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "'SORTING_TYPE' INTEGER," + // 1: sortingType
        "'URL' TEXT," + // 2: url
        "'ORDER_KEY' TEXT," + // 3: orderKey
        "'COMMENT_ID' TEXT," + // 4: commentId
        "'LFT' INTEGER," + // 5: lft
        "'RGT' INTEGER," + // 6: rgt
        "'_COMMENT_ID' INTEGER);"); // 7: _commentId
  }

  public static void dropTable(SQLiteDatabase db, boolean ifExists) {
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT_LIST_ITEM'";
    db.execSQL(sql);
  }

  @Override
  protected void bindValues(SQLiteStatement stmt, CommentListItem entity) {
    // The statement is reused across entities and each null field skips its bind, so without
    // clearing, a column could keep the previous entity's value instead of becoming NULL.
    stmt.clearBindings();

    // A null id leaves parameter 1 NULL, which lets SQLite assign the autoincrement key on insert.
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }

    Integer sortingType = entity.getSortOrder();
    if (sortingType != null) {
      stmt.bindLong(2, sortingType);
    }

    // Parameters pair with columns purely by position: getText goes to parameter 3, the URL
    // column, and readEntity puts cursor column offset+2 back through setText, so a round trip
    // returns each value to the same property.
    String text = entity.getText();
    if (text != null) {
      stmt.bindString(3, text);
    }

    String orderKey = entity.getAuthor();
    if (orderKey != null) {
      stmt.bindString(4, orderKey);
    }

    String commentId = entity.getUrl();
    if (commentId != null) {
      stmt.bindString(5, commentId);
    }

    Integer likeCount = entity.getLikeCount();
    if (likeCount != null) {
      stmt.bindLong(6, likeCount);
    }

    Integer replyCount = entity.getReplyCount();
    if (replyCount != null) {
      stmt.bindLong(7, replyCount);
    }

    Long commentId_ = entity.getCommentRowId();
    if (commentId_ != null) {
      stmt.bindLong(8, commentId_);
    }
  }

  @Override
  protected void attachEntity(CommentListItem entity) {
    super.attachEntity(entity);
    entity.attach(daoSession);
  }

  /**
   * @inheritdoc
   */
  @Override
  public Long readKey(Cursor cursor, int offset) {
    // offset is the index of this table's first column in the cursor, which is non-zero when other
    // columns come first in a joined row; a NULL _id yields a null key.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }

  /**
   * @inheritdoc
   */
  @Override
  public CommentListItem readEntity(Cursor cursor, int offset) {
    // isNull is checked before every read, so a NULL column becomes a null boxed value rather than
    // whatever getInt or getLong return for it.
    CommentListItem entity =
        new CommentListItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // sortingType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // commentId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // lft
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // rgt
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // _commentId
        );
    return entity;
  }

  /**
   * @inheritdoc
   */
  @Override
  public void readEntity(Cursor cursor, CommentListItem entity, int offset) {
    // Refills an existing instance in place, using the same column-to-setter pairing as
    // bindValues.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setSortOrder(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    entity.setLikeCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    entity.setReplyCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    entity.setCommentRowId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
  }

  /**
   * @inheritdoc
   */
  @Override
  protected Long updateKeyAfterInsert(CommentListItem entity, long rowId) {
    // For an INTEGER PRIMARY KEY column, SQLite's rowid equals _id, so storing it lets later
    // updates and deletes of this same instance find the row.
    entity.setId(rowId);
    return rowId;
  }

  @Override
  public Long getKey(CommentListItem entity) {
    // A null entity gives a null key instead of throwing.
    return entity != null ? entity.getId() : null;
  }

  /**
   * @inheritdoc
   */
  @Override
  protected boolean isEntityUpdateable() {
    return true;
  }
}
