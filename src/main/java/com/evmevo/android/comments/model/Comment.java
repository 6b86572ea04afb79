/*
 * Holds one row of the COMMENT table as a mutable bean and, once attached to a DaoSession, lazily
 * loads its linked user, parent comment and child comments through that session's DAOs. CommentDao
 * builds instances from cursor rows and hands them the session through attach, which also stores
 * the CommentDao used by delete and refresh. Each to-one getter caches the loaded object together
 * with the foreign key it was loaded for, and loads again when the key field no longer matches.
 * The child list stays cached until resetChildComments clears it. A relation lookup, delete or
 * refresh on an instance without a session throws DaoException.
 */
package com.evmevo.android.comments.model;

import java.util.List;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table COMMENT.
 */
public class Comment {

    private Long id;
    private String url;
    private String commentId;
    private Integer nestingLevel;
    private Integer status;
    private String commentText;
    private Integer timestamp;
    private Integer likeCount;
    private Integer dislikeCount;
    private Integer isLike;
    private Integer childrenTotal;
    private Boolean isAnonymous;
    private Boolean isCollapsed;
    private Boolean hasNext;
    private String parentCommentId;
    private String mentionMapping;
    private String permalink;
    private Integer type;
    private String embedMediaMeta;
    private Integer isUrl;
    private String richtext;
    /**
     * Row id of the linked User, stored in column _USER_ID; getUser loads by this value.
     */
    private Long userId;
    /**
     * Row id (the _id primary key, not the text commentId) of the parent comment, stored in column
     * _PARENT_COMMENT_ID; findChildren filters on it.
     */
    private Long parentRowId;
    private String opClientId;
    private String opSignature;
    private String commentLabel;
    /**
     * The userId value that the cached user was loaded for; null means nothing has been resolved
     * yet.
     */
    private Long user__resolvedKey;

    private User user;

    /**
     * The parentRowId value that the cached parentComment was loaded for; it plays the same role
     * as user__resolvedKey.
     */
    private Long parentComment__resolvedKey;

    private Comment parentComment;
    /**
     * Null means not yet loaded; once set, the same list is returned until resetChildComments
     * clears it.
     */
    private List<Comment> childComments;

    /**
     * Transient, so it is not carried along if the object is serialized; it stays null until
     * attach runs, and every lazy getter needs it.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CommentDao commentDao;

    public Comment() {
    }

    /**
     * The parameter order matches the column ordinals 0 to 25, which CommentDao.readEntity relies
     * on when it passes cursor values positionally.
     */
    public Comment(Long id, String url, String commentId, Integer nestingLevel, Integer status, String commentText, Integer timestamp, Integer likeCount, Integer dislikeCount, Integer isLike, Integer childrenTotal, Boolean isAnonymous, Boolean isCollapsed, Boolean hasNext, String parentCommentId, String mentionMapping, String permalink, Integer type, String embedMediaMeta, Integer isUrl, String richtext, Long userId, Long parentRowId, String opClientId, String opSignature, String commentLabel) {
        this.id = id;
        this.url = url;
        this.commentId = commentId;
        this.nestingLevel = nestingLevel;
        this.status = status;
        this.commentText = commentText;
        this.timestamp = timestamp;
        this.likeCount = likeCount;
        this.dislikeCount = dislikeCount;
        this.isLike = isLike;
        this.childrenTotal = childrenTotal;
        this.isAnonymous = isAnonymous;
        this.isCollapsed = isCollapsed;
        this.hasNext = hasNext;
        this.parentCommentId = parentCommentId;
        this.mentionMapping = mentionMapping;
        this.permalink = permalink;
        this.type = type;
        this.embedMediaMeta = embedMediaMeta;
        this.isUrl = isUrl;
        this.richtext = richtext;
        this.userId = userId;
        this.parentRowId = parentRowId;
        this.opClientId = opClientId;
        this.opSignature = opSignature;
        this.commentLabel = commentLabel;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attach(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears commentDao, so delete and refresh throw until the entity is
        // attached again.
        commentDao = daoSession != null ? daoSession.getCommentDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public Integer getNestingLevel() {
        return nestingLevel;
    }

    public void setNestingLevel(Integer nestingLevel) {
        this.nestingLevel = nestingLevel;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getDislikeCount() {
        return dislikeCount;
    }

    public void setDislikeCount(Integer dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public Integer getChildrenTotal() {
        return childrenTotal;
    }

    public void setChildrenTotal(Integer childrenTotal) {
        this.childrenTotal = childrenTotal;
    }

    public Boolean getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(Boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public Boolean getIsCollapsed() {
        return isCollapsed;
    }

    public void setIsCollapsed(Boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getMentionMapping() {
        return mentionMapping;
    }

    public void setMentionMapping(String mentionMapping) {
        this.mentionMapping = mentionMapping;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getEmbedMediaMeta() {
        return embedMediaMeta;
    }

    public void setEmbedMediaMeta(String embedMediaMeta) {
        this.embedMediaMeta = embedMediaMeta;
    }

    public Integer getIsUrl() {
        return isUrl;
    }

    public void setIsUrl(Integer isUrl) {
        this.isUrl = isUrl;
    }

    public String getRichtext() {
        return richtext;
    }

    public void setRichtext(String richtext) {
        this.richtext = richtext;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * Changing the key alone leaves the cached user in place; getUser sees that userId no longer
     * equals user__resolvedKey and loads again.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getParentRowId() {
        return parentRowId;
    }

    /**
     * As with setUserId, the cached parent stays until getParentComment notices the key mismatch
     * and loads again.
     */
    public void setParentRowId(Long parentRowId) {
        this.parentRowId = parentRowId;
    }

    public String getOpClientId() {
        return opClientId;
    }

    public void setOpClientId(String opClientId) {
        this.opClientId = opClientId;
    }

    public String getOpSignature() {
        return opSignature;
    }

    public void setOpSignature(String opSignature) {
        this.opSignature = opSignature;
    }

    public String getCommentLabel() {
        return commentLabel;
    }

    public void setCommentLabel(String commentLabel) {
        this.commentLabel = commentLabel;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        Long __key = this.userId;
        // Loads when nothing is cached or the key moved: with userId 7 the first call loads user 7
        // and records 7, and after setUserId(9) the next call finds 7 != 9 and loads user 9. While
        // userId is null the resolved key stays null, so every call goes back to the DAO.
        if (user__resolvedKey == null || !user__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User userNew = targetDao.load(__key);
            // Only the assignment is locked, so two threads may both run the load; the last one to
            // enter this block sets the cache.
            synchronized (this) {
                user = userNew;
            	user__resolvedKey = __key;
            }
        }
        return user;
    }

    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // Key and resolved key are set together, so the next getUser returns this object
            // without a query; a user whose id is null leaves both null.
            userId = user == null ? null : user.getId();
            user__resolvedKey = userId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Comment getParentComment() {
        Long __key = this.parentRowId;
        // Same cache check as getUser, keyed on parentRowId.
        if (parentComment__resolvedKey == null || !parentComment__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CommentDao targetDao = daoSession.getCommentDao();
            Comment parentCommentNew = targetDao.load(__key);
            synchronized (this) {
                parentComment = parentCommentNew;
            	parentComment__resolvedKey = __key;
            }
        }
        return parentComment;
    }

    public void setParentComment(Comment parentComment) {
        synchronized (this) {
            this.parentComment = parentComment;
            // Uses the parent's row id, so a parent that has not been inserted yet (id null)
            // leaves parentRowId null.
            parentRowId = parentComment == null ? null : parentComment.getId();
            parentComment__resolvedKey = parentRowId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Comment> getChildComments() {
        if (childComments == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CommentDao targetDao = daoSession.getCommentDao();
            // Passes this comment's row id; the result is every row whose _PARENT_COMMENT_ID
            // equals it.
            List<Comment> childCommentsNew = targetDao.findChildren(id);
            synchronized (this) {
                // Checked again under the lock so that, if two threads loaded at once, the first
                // list stored is kept and the later one is dropped.
                if(childComments == null) {
                    childComments = childCommentsNew;
                }
            }
        }
        return childComments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildComments() {
        childComments = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // commentDao is set only by attach with a non-null session.
        if (commentDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        commentDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (commentDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        commentDao.refresh(this);
    }

}
