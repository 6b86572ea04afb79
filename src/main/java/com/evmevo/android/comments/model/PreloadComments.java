/*
 * Holds a plain five-field record with a no-argument constructor, an all-fields constructor, and a
 * getter and setter for each field. Unlike PendingCommentListItem, it keeps no session or DAO
 * reference, so it has no lazy relations and no delete or refresh of its own; DaoSession registers
 * it with PreloadCommentsDao.
 */
package com.evmevo.android.comments.model;

public class PreloadComments {

  private Long id;
  private String name;
  private Integer sortingType;
  private String orderKey;
  private Long commentId;

  public PreloadComments() {
  }

  /**
   * Positional callers must pass values in this order: id, name, sortingType, orderKey, commentId.
   */
  public PreloadComments(Long id, String name, Integer sortingType, String orderKey, Long commentId) {
    this.id = id;
    this.name = name;
    this.sortingType = sortingType;
    this.orderKey = orderKey;
    this.commentId = commentId;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Integer getSortingType() {
    return sortingType;
  }

  public void setSortingType(Integer sortingType) {
    this.sortingType = sortingType;
  }

  public String getOrderKey() {
    return orderKey;
  }

  public void setOrderKey(String orderKey) {
    this.orderKey = orderKey;
  }

  public Long getCommentId() {
    return commentId;
  }

  public void setCommentId(Long commentId) {
    this.commentId = commentId;
  }

}
