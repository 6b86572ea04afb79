/*
 * Holds the featured entries and an array of ApiGag posts; either array may be null.
 */
package com.lordelio.android.app.model.api;

public class ApiFeaturedListResponse$Data {
    public ApiFeaturedItem[] featuredItems;
    public ApiGag[] posts;
}
