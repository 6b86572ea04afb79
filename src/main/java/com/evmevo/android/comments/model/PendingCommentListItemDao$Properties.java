/*
 * greenDAO Property descriptors for PENDING_COMMENT_LIST_ITEM, giving each column its ordinal,
 * Java type, property name, key flag and column name. Ordinals 0 to 8 follow the column order of
 * the DAO's createTable, bindValues and readEntity, and query builders name columns through these
 * constants.
 */
package com.evmevo.android.comments.model;

import de.greenrobot.dao.Property;

/**
 * Properties of entity {@link PendingCommentListItem}.
 */
public class PendingCommentListItemDao$Properties {

  public final static Property Id =
      new Property(0, Long.class, "id", true, "_id");
  public final static Property SortingType =
      new Property(1, Integer.class, "sortingType", false, "SORTING_TYPE");
  public final static Property After =
      new Property(2, Long.class, "after", false, "AFTER");
  public final static Property Status =
      new Property(3, Integer.class, "status", false, "STATUS");
  public final static Property Url =
      new Property(4, String.class, "url", false, "URL");
  public final static Property CreateTime =
      new Property(5, Long.class, "createTime", false, "CREATE_TIME");
  /**
   * The property name is _commentId while the entity field is commentId; the ordinal 6 and the
   * _COMMENT_ID column match the DAO's seventh column.
   */
  public final static Property _commentId =
      new Property(6, Long.class, "_commentId", false, "_COMMENT_ID");
  public final static Property OpClientId =
      new Property(7, String.class, "opClientId", false, "OP_CLIENT_ID");
  public final static Property OpSignature =
      new Property(8, String.class, "opSignature", false, "OP_SIGNATURE");

}
