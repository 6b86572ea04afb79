/*
 * Holds one row of COMMENT_LIST_ITEM (sort order, text, author, url, like and reply counts) and
 * links it to a Comment row through commentRowId. After attach supplies a DaoSession, getComment
 * loads the linked Comment through the session's CommentDao and caches it together with the key it
 * was loaded for. delete and refresh go through the session's CommentListItemDao. Without a
 * session, all three throw DaoException.
 */
package com.evmevo.android.comments.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table COMMENT_LIST_ITEM.
 */
public class CommentListItem {

    private Long id;
    private Integer sortOrder;
    private String text;
    private String author;
    private String url;
    private Integer likeCount;
    private Integer replyCount;
    /**
     * Row id of the linked Comment; getComment loads by this value.
     */
    private Long commentRowId;

    private Comment comment;
    /**
     * The commentRowId value that the cached comment was loaded for; null means not yet resolved.
     */
    private Long comment__resolvedKey;

    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CommentListItemDao commentListItemDao;

    public CommentListItem() {
    }

    /**
     * The argument order matches the table's column order for positional construction from a
     * cursor row.
     */
    public CommentListItem(Long id, Integer sortOrder, String text, String author, String url, Integer likeCount, Integer replyCount, Long commentRowId) {
        this.id = id;
        this.sortOrder = sortOrder;
        this.text = text;
        this.author = author;
        this.url = url;
        this.likeCount = likeCount;
        this.replyCount = replyCount;
        this.commentRowId = commentRowId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears the DAO, so delete and refresh throw until attached again.
        commentListItemDao = daoSession != null ? daoSession.getCommentListItemDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public Long getCommentRowId() {
        return commentRowId;
    }

    public void setCommentRowId(Long commentRowId) {
        this.commentRowId = commentRowId;
    }

    /** To-one relationship, resolved on first access. */
    public Comment getComment() {
        Long __key = this.commentRowId;
        // With commentRowId 4 the first call loads comment 4 and records 4; after
        // setCommentRowId(8) the next call sees the mismatch and loads comment 8.
        if (comment__resolvedKey == null || !comment__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CommentDao targetDao = daoSession.getCommentDao();
            Comment commentNew = targetDao.load(__key);
            // Only the assignment is locked; concurrent callers may each load, and the last one to
            // enter sets the cache.
            synchronized (this) {
                comment = commentNew;
            	comment__resolvedKey = __key;
            }
        }
        return comment;
    }

    public void setComment(Comment comment) {
        synchronized (this) {
            this.comment = comment;
            // Key and resolved key are set together, so getComment returns this object without a
            // query; a comment not yet inserted (id null) leaves both null.
            commentRowId = comment == null ? null : comment.getId();
            comment__resolvedKey = commentRowId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (commentListItemDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        commentListItemDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (commentListItemDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        commentListItemDao.refresh(this);
    }

}
