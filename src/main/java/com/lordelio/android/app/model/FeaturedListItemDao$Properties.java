/*
 * Lists the six FEATURED_LIST_ITEM columns for greenDAO; each Property gives ordinal, Java type,
 * field name, primary-key flag and SQL column name.
 */
package com.lordelio.android.app.model;

import de.greenrobot.dao.Property;

/**
 * Column properties of entity FeaturedListItem.
 */
public class FeaturedListItemDao$Properties {
		public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
		/**
		 * localOrder and orderId are separate nullable columns, one an Integer and the other a
		 * Long, stored as integers.
		 */
		public final static Property localOrderProperty = new Property(1, Integer.class, "localOrder", false, "LOCAL_ORDER");
		public final static Property orderIdProperty = new Property(2, Long.class, "orderId", false, "ORDER_ID");
		public final static Property itemTypeProperty = new Property(3, Integer.class, "itemType", false, "ITEM_TYPE");
		public final static Property itemIdProperty = new Property(4, String.class, "itemId", false, "ITEM_ID");
		public final static Property featuredImageUrlProperty = new Property(5, String.class, "featuredImageUrl", false, "FEATURED_IMAGE_URL");
}
