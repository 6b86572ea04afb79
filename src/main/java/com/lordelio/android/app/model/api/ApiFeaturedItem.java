/*
 * One featured entry with an id, link, title, image URL and a numeric order.
 */
package com.lordelio.android.app.model.api;

public class ApiFeaturedItem {
    public String id;
    public String url;
    public String title;
    public String featuredImageUrl;
    public long orderId;
}
