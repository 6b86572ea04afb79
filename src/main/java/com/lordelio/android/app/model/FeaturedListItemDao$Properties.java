package com.lordelio.android.app.model;

import unnamed.SortProperty;

/**
 * Column properties of entity FeaturedListItem.
 */
public class FeaturedListItemDao$Properties {
		/**
		 * Ordinals 0 to 5 must match FeaturedListItemDao offsets and bind positions. id is the key
		 * and uses the "_id" column. orderId is a Long.
		 */
		public final static SortProperty idProperty = new SortProperty(0, Long.class, "id", true, "_id");
		public final static SortProperty localOrderProperty = new SortProperty(1, Integer.class, "localOrder", false, "LOCAL_ORDER");
		public final static SortProperty orderIdProperty = new SortProperty(2, Long.class, "orderId", false, "ORDER_ID");
		public final static SortProperty itemTypeProperty = new SortProperty(3, Integer.class, "itemType", false, "ITEM_TYPE");
		public final static SortProperty itemIdProperty = new SortProperty(4, String.class, "itemId", false, "ITEM_ID");
		public final static SortProperty featuredImageUrlProperty = new SortProperty(5, String.class, "featuredImageUrl", false, "FEATURED_IMAGE_URL");
}
