package com.lordelio.android.app.model;

import unnamed.SortProperty;

/**
 * Column properties of entity FeaturedList.
 */
public class FeaturedListDao$Properties {
		/**
		 * Ordinals 0 to 4 must match FeaturedListDao offsets. hasNext is declared Boolean, while
		 * the DAO stores it as 0 or 1.
		 */
		public final static SortProperty idProperty = new SortProperty(0, Long.class, "id", true, "_id");
		public final static SortProperty listKeyProperty = new SortProperty(1, String.class, "listKey", false, "LIST_KEY");
		public final static SortProperty olderThanProperty = new SortProperty(2, String.class, "olderThan", false, "OLDER_THAN");
		public final static SortProperty newerThanProperty = new SortProperty(3, String.class, "newerThan", false, "NEWER_THAN");
		public final static SortProperty hasNextProperty = new SortProperty(4, Boolean.class, "hasNext", false, "HAS_NEXT");
}
