/*
 * Declares the greenDAO Property descriptors for the COMMENT_LIST_ITEM table, one per column, each
 * giving the ordinal, Java type, property name, primary-key flag and column name. Ordinals 0 to 7
 * follow the column order that the DAO's createTable and readEntity use.
 */
package com.evmevo.android.comments.model;

import de.greenrobot.dao.Property;

/**
 * Properties of entity {@link CommentListItem}.
 */
public class CommentListItemDao$Properties {

  /**
   * Id is the only property flagged as primary key, and it maps to the "_id" column.
   */
  public final static Property Id =
      new Property(0, Long.class, "id", true, "_id");
  public final static Property SortingType =
      new Property(1, Integer.class, "sortingType", false, "SORTING_TYPE");
  public final static Property Url =
      new Property(2, String.class, "url", false, "URL");
  public final static Property OrderKey =
      new Property(3, String.class, "orderKey", false, "ORDER_KEY");
  public final static Property CommentId =
      new Property(4, String.class, "commentId", false, "COMMENT_ID");
  public final static Property Lft =
      new Property(5, Integer.class, "lft", false, "LFT");
  public final static Property Rgt =
      new Property(6, Integer.class, "rgt", false, "RGT");
  public final static Property _commentId =
      new Property(7, Long.class, "_commentId", false, "_COMMENT_ID");

}
