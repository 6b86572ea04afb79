package com.evmevo.android.comments.model;

import unnamed.SortProperty;

/**
 * Properties of entity {@link CommentListItem}.
 */
public class CommentListItemDao$Properties {

  /**
   * The first number is the cursor offset and must match createTable and readEntity. Only Id is
   * flagged true, for the _id primary key. _commentId sits at offset 7, the _COMMENT_ID column
   * filled from getCommentRowId.
   */
  public final static SortProperty Id =
      new SortProperty(0, Long.class, "id", true, "_id");
  public final static SortProperty SortingType =
      new SortProperty(1, Integer.class, "sortingType", false, "SORTING_TYPE");
  public final static SortProperty Url =
      new SortProperty(2, String.class, "url", false, "URL");
  public final static SortProperty OrderKey =
      new SortProperty(3, String.class, "orderKey", false, "ORDER_KEY");
  public final static SortProperty CommentId =
      new SortProperty(4, String.class, "commentId", false, "COMMENT_ID");
  public final static SortProperty Lft =
      new SortProperty(5, Integer.class, "lft", false, "LFT");
  public final static SortProperty Rgt =
      new SortProperty(6, Integer.class, "rgt", false, "RGT");
  public final static SortProperty _commentId =
      new SortProperty(7, Long.class, "_commentId", false, "_COMMENT_ID");

}
