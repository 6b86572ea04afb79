/*
 * Holds one PENDING_COMMENT_LIST_ITEM row as plain fields, plus a lazily resolved to-one link to a
 * Comment through commentId. attach, called by the DAO, stores the session and this entity's DAO;
 * getComment, delete and refresh need them and throw DaoException when the entity is detached.
 * commentKey remembers which commentId the cached comment was loaded for, so changing commentId
 * makes the next getComment load again.
 */
package com.evmevo.android.comments.model;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "PENDING_COMMENT_LIST_ITEM".
 */
public class PendingCommentListItem {

  private Long id;
  private Integer sortingType;
  private Long after;
  private Integer status;
  private String url;
  private Long createTime;
  private Long commentId;
  private String opClientId;
  private String opSignature;

  /**
   * Marked transient, so Java serialisation carries neither the session nor the DAO, and a
   * deserialised instance stays detached until attach runs again.
   */
  private transient DaoSession daoSession;
  private transient PendingCommentListItemDao pendingDao;

  /**
   * Cached target of the relation; commentKey holds the commentId it was resolved for and is null
   * before the first resolution.
   */
  private Comment comment;
  private Long commentKey;

  public PendingCommentListItem() {
  }

  public PendingCommentListItem(Long id, Integer sortingType, Long after, Integer status, String url, Long
      createTime, Long commentId, String opClientId, String opSignature) {
    this.id = id;
    this.sortingType = sortingType;
    this.after = after;
    this.status = status;
    this.url = url;
    this.createTime = createTime;
    this.commentId = commentId;
    this.opClientId = opClientId;
    this.opSignature = opSignature;
  }

  /**
   * called by internal mechanisms, do not call yourself.
   */
  public void attach(DaoSession daoSession) {
    // Passing null detaches the entity and clears the DAO reference as well.
    this.daoSession = daoSession;
    pendingDao = daoSession != null ? daoSession.getPendingCommentListItemDao() : null;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Integer getSortingType() {
    return sortingType;
  }

  public void setSortingType(Integer sortingType) {
    this.sortingType = sortingType;
  }

  public Long getAfter() {
    return after;
  }

  public void setAfter(Long after) {
    this.after = after;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public Long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public Long getCommentId() {
    return commentId;
  }

  public void setCommentId(Long commentId) {
    this.commentId = commentId;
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

  /**
   * To-one relationship, resolved on first access.
   */
  public Comment getComment() {
    // A load runs when nothing has been resolved yet or the cache was resolved for a different id;
    // a resolved null comment with a null commentKey is loaded again on every call.
    Long  __key = this.commentId;
    if (commentKey == null || !commentKey.equals(__key)) {
      if (daoSession == null) {
        throw new DaoException("Entity is detached from DAO context");
      }
      CommentDao targetDao = daoSession.getCommentDao();
      // The load happens outside the lock, and only the two assignments are synchronized, so
      // comment and commentKey always change together.
      Comment commentFind = targetDao.load(__key);
      synchronized (this) {
        comment = commentFind;
        commentKey = __key;
      }
    }
    return comment;
  }

  public void setComment(Comment comment) {
    synchronized (this) {
      this.comment = comment;
      // Setting the object also sets commentId from its primary key and marks the cache current,
      // so getComment returns it without a load; a comment without an id yet leaves commentId
      // null.
      commentId = comment == null ? null : comment.getId();
      commentKey = commentId;
    }
  }

  /**
   * Deletes this entity through its DAO. Entity must be attached to an entity context.
   */
  public void delete() {
    // pendingDao is set only through attach, so an instance built with a constructor and never
    // loaded or inserted throws here.
    if (pendingDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    pendingDao.delete(this);
  }

  /**
   * Reloads this entity through its DAO. Entity must be attached to an entity context.
   */
  public void refresh() {
    if (pendingDao == null) {
      throw new DaoException("Entity is detached from DAO context");
    }
    pendingDao.refresh(this);
  }

}
