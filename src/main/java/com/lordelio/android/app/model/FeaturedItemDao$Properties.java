package com.lordelio.android.app.model;

import unnamed.SortProperty;

/**
 * Column properties of entity FeaturedItem.
 */
public class FeaturedItemDao$Properties {
		/**
		 * Ordinals must match the offsets and bind positions in FeaturedItemDao. Only id is
		 * flagged true, and it maps to the "_id" column.
		 */
		public final static SortProperty idProperty = new SortProperty(0, Long.class, "id", true, "_id");
		public final static SortProperty featuredItemIdProperty = new SortProperty(1, String.class, "featuredItemId", false, "FEATURED_ITEM_ID");
		public final static SortProperty urlProperty = new SortProperty(2, String.class, "url", false, "URL");
		public final static SortProperty titleProperty = new SortProperty(3, String.class, "title", false, "TITLE");
		public final static SortProperty featuredImageUrlProperty = new SortProperty(4, String.class, "featuredImageUrl", false, "FEATURED_IMAGE_URL");
}
