package com.evmevo.android.comments.model;

import unnamed.SortProperty;

/**
 * Properties of entity {@link PendingCommentListItem}.
 */
public class PendingCommentListItemDao$Properties {

  /**
   * The first number is the cursor offset and must match createTable and readEntity. Only Id is
   * flagged true, for the _id primary key.
   */
  public final static SortProperty Id =
      new SortProperty(0, Long.class, "id", true, "_id");
  public final static SortProperty SortingType =
      new SortProperty(1, Integer.class, "sortingType", false, "SORTING_TYPE");
  public final static SortProperty After =
      new SortProperty(2, Long.class, "after", false, "AFTER");
  public final static SortProperty Status =
      new SortProperty(3, Integer.class, "status", false, "STATUS");
  public final static SortProperty Url =
      new SortProperty(4, String.class, "url", false, "URL");
  public final static SortProperty CreateTime =
      new SortProperty(5, Long.class, "createTime", false, "CREATE_TIME");
  /**
   * Named _commentId although the entity field is commentId. It maps the _COMMENT_ID column at
   * offset 6.
   */
  public final static SortProperty _commentId =
      new SortProperty(6, Long.class, "_commentId", false, "_COMMENT_ID");
  public final static SortProperty OpClientId =
      new SortProperty(7, String.class, "opClientId", false, "OP_CLIENT_ID");
  public final static SortProperty OpSignature =
      new SortProperty(8, String.class, "opSignature", false, "OP_SIGNATURE");

}
