/*
 * Lists the five FEATURED_ITEM columns for greenDAO; each Property gives ordinal, Java type, field
 * name, primary-key flag and SQL column name.
 */
package com.lordelio.android.app.model;

import de.greenrobot.dao.Property;

/**
 * Column properties of entity FeaturedItem.
 */
public class FeaturedItemDao$Properties {
		/**
		 * Ordinal 0 is the only primary key, stored in the _id column.
		 */
		public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
		public final static Property featuredItemIdProperty = new Property(1, String.class, "featuredItemId", false, "FEATURED_ITEM_ID");
		public final static Property urlProperty = new Property(2, String.class, "url", false, "URL");
		public final static Property titleProperty = new Property(3, String.class, "title", false, "TITLE");
		public final static Property featuredImageUrlProperty = new Property(4, String.class, "featuredImageUrl", false, "FEATURED_IMAGE_URL");
}
