/*
 * Maps Comment entities to the SQLite table COMMENT for greenDAO: it creates and drops the table,
 * binds an entity's fields into insert and update statements, rebuilds entities from cursor rows,
 * and runs the child-comment lookup behind Comment.getChildComments. Every column is handled by
 * position, with bind index = ordinal + 1 and cursor index = offset + ordinal. A null field is
 * left unbound, so its column receives SQL NULL. Entities coming through this DAO get the session
 * in attachEntity, which their lazy relations and delete/refresh need. The child query is built
 * once under the DAO's lock and then used through a per-thread copy.
 */
package com.evmevo.android.comments.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * DAO for table COMMENT.
 */
public class CommentDao extends AbstractDao<Comment, Long> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Kept so attachEntity can hand the session to each entity this DAO loads or inserts.
     */
    private DaoSession daoSession;


    /**
     * Built on the first findChildren call and shared by all later calls.
     */
    private Query<Comment> parentCommentQuery;

    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the row ids of deleted rows; Boolean fields use
        // INTEGER columns holding 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT' (" + //
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "'URL' TEXT," + // 1: url
                "'COMMENT_ID' TEXT," + // 2: commentId
                "'NESTING_LEVEL' INTEGER," + // 3: nestingLevel
                "'STATUS' INTEGER," + // 4: status
                "'COMMENT_TEXT' TEXT," + // 5: commentText
                "'TIMESTAMP' INTEGER," + // 6: timestamp
                "'LIKE_COUNT' INTEGER," + // 7: likeCount
                "'DISLIKE_COUNT' INTEGER," + // 8: dislikeCount
                "'IS_LIKE' INTEGER," + // 9: isLike
                "'CHILDREN_TOTAL' INTEGER," + // 10: childrenTotal
                "'IS_ANONYMOUS' INTEGER," + // 11: isAnonymous
                "'IS_COLLAPSED' INTEGER," + // 12: isCollapsed
                "'HAS_NEXT' INTEGER," + // 13: hasNext
                "'PARENT_COMMENT_ID' TEXT," + // 14: parentCommentId
                "'MENTION_MAPPING' TEXT," + // 15: mentionMapping
                "'PERMALINK' TEXT," + // 16: permalink
                "'TYPE' INTEGER," + // 17: type
                "'EMBED_MEDIA_META' TEXT," + // 18: embedMediaMeta
                "'IS_URL' INTEGER," + // 19: isUrl
                "'RICHTEXT' TEXT," + // 20: richtext
                "'_USER_ID' INTEGER," + // 21: userId
                "'_PARENT_COMMENT_ID' INTEGER," + // 22: parentRowId
                "'OP_CLIENT_ID' TEXT," + // 23: opClientId
                "'OP_SIGNATURE' TEXT," + // 24: opSignature
                "'COMMENT_LABEL' TEXT);"); // 25: commentLabel
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // The statement is reused across entities, so without clearing, a value bound for an
        // earlier entity would stay at any position skipped here because the field is null.
        stmt.clearBindings();
 
        // A null id is left unbound, so on insert SQLite assigns a new row id, which
        // updateKeyAfterInsert writes back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(3, commentId);
        }
 
        Integer nestingLevel = entity.getNestingLevel();
        if (nestingLevel != null) {
            stmt.bindLong(4, nestingLevel);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        String commentText = entity.getCommentText();
        if (commentText != null) {
            stmt.bindString(6, commentText);
        }
 
        Integer timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(7, timestamp);
        }
 
        Integer likeCount = entity.getLikeCount();
        if (likeCount != null) {
            stmt.bindLong(8, likeCount);
        }
 
        Integer dislikeCount = entity.getDislikeCount();
        if (dislikeCount != null) {
            stmt.bindLong(9, dislikeCount);
        }
 
        Integer isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(10, isLike);
        }
 
        Integer childrenTotal = entity.getChildrenTotal();
        if (childrenTotal != null) {
            stmt.bindLong(11, childrenTotal);
        }
 
        Boolean isAnonymous = entity.getIsAnonymous();
        if (isAnonymous != null) {
            // true is stored as 1 and false as 0; readEntity turns any nonzero value back into
            // true.
            stmt.bindLong(12, isAnonymous ? 1l: 0l);
        }
 
        Boolean isCollapsed = entity.getIsCollapsed();
        if (isCollapsed != null) {
            stmt.bindLong(13, isCollapsed ? 1l: 0l);
        }
 
        Boolean hasNext = entity.getHasNext();
        if (hasNext != null) {
            stmt.bindLong(14, hasNext ? 1l: 0l);
        }
 
        String parentCommentId = entity.getParentCommentId();
        if (parentCommentId != null) {
            stmt.bindString(15, parentCommentId);
        }
 
        String mentionMapping = entity.getMentionMapping();
        if (mentionMapping != null) {
            stmt.bindString(16, mentionMapping);
        }
 
        String permalink = entity.getPermalink();
        if (permalink != null) {
            stmt.bindString(17, permalink);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(18, type);
        }
 
        String embedMediaMeta = entity.getEmbedMediaMeta();
        if (embedMediaMeta != null) {
            stmt.bindString(19, embedMediaMeta);
        }
 
        Integer isUrl = entity.getIsUrl();
        if (isUrl != null) {
            stmt.bindLong(20, isUrl);
        }
 
        String richtext = entity.getRichtext();
        if (richtext != null) {
            stmt.bindString(21, richtext);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            // Position 22 is column _USER_ID (ordinal 21).
            stmt.bindLong(22, userId);
        }
 
        Long parentRowId = entity.getParentRowId();
        if (parentRowId != null) {
            // Position 23 is column _PARENT_COMMENT_ID (ordinal 22), the column findChildren
            // matches against a parent's id.
            stmt.bindLong(23, parentRowId);
        }
 
        String opClientId = entity.getOpClientId();
        if (opClientId != null) {
            stmt.bindString(24, opClientId);
        }
 
        String opSignature = entity.getOpSignature();
        if (opSignature != null) {
            stmt.bindString(25, opSignature);
        }
 
        String commentLabel = entity.getCommentLabel();
        if (commentLabel != null) {
            stmt.bindString(26, commentLabel);
        }
    }

    @Override
    protected void attachEntity(Comment entity) {
        // The base class step runs first, then the entity gets the session so its relations,
        // delete and refresh work.
        super.attachEntity(entity);
        entity.attach(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway into a wider cursor row: with offset 0,
        // id is read from column 0 and commentLabel from column 25. Each value goes to the
        // constructor in positional order, with SQL NULL becoming Java null.
        Comment entity = new Comment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // commentId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // nestingLevel
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // commentText
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // timestamp
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // likeCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dislikeCount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isLike
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // childrenTotal
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isAnonymous
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isCollapsed
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // hasNext
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // parentCommentId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mentionMapping
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // permalink
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // type
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // embedMediaMeta
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // isUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // richtext
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // userId
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // parentRowId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // opClientId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // opSignature
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // commentLabel
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        // Overwrites every field of the given entity in place, nulls included; the cached
        // relations are not cleared, but a changed userId or parentRowId makes the next to-one
        // getter load again.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNestingLevel(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCommentText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimestamp(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLikeCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDislikeCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsLike(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setChildrenTotal(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsAnonymous(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsCollapsed(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setHasNext(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setParentCommentId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMentionMapping(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPermalink(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setType(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setEmbedMediaMeta(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsUrl(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setRichtext(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUserId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setParentRowId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setOpClientId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOpSignature(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCommentLabel(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Comment entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity so later updates and relation
        // lookups use it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Comment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "childComments" to-many relationship of Comment. */
    public List<Comment> findChildren(Long id) {
        // Locked so that only one template query is built even if several threads call this at the
        // same time.
        synchronized (this) {
            if (parentCommentQuery == null) {
                QueryBuilder<Comment> queryBuilder = queryBuilder();
                // The condition is built with an empty value; the real parent id is supplied per
                // call as parameter 0.
                queryBuilder.where(CommentDao$Properties._parentCommentId.eq(null));
                parentCommentQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter does not disturb other threads using the shared template.
        Query<Comment> query = parentCommentQuery.forCurrentThread();
        // For example, findChildren(12) lists every comment whose _PARENT_COMMENT_ID is 12.
        query.setParameter(0, id);
        return query.list();
    }

}
