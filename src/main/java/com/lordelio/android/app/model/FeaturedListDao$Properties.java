/*
 * Lists the five FEATURED_LIST columns for greenDAO; each Property gives ordinal, Java type, field
 * name, primary-key flag and SQL column name.
 */
package com.lordelio.android.app.model;

import de.greenrobot.dao.Property;

/**
 * Column properties of entity FeaturedList.
 */
public class FeaturedListDao$Properties {
		public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
		public final static Property listKeyProperty = new Property(1, String.class, "listKey", false, "LIST_KEY");
		public final static Property olderThanProperty = new Property(2, String.class, "olderThan", false, "OLDER_THAN");
		public final static Property newerThanProperty = new Property(3, String.class, "newerThan", false, "NEWER_THAN");
		/**
		 * Declared Boolean, yet the DAO stores it as integer 1 or 0.
		 */
		public final static Property hasNextProperty = new Property(4, Boolean.class, "hasNext", false, "HAS_NEXT");
}
