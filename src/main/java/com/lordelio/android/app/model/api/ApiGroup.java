/*
 * Holds one group's id, name, image URL, two list type strings and URL.
 */
package com.lordelio.android.app.model.api;

public class ApiGroup {
    public String id;
    public String name;
    public String ogImageUrl;
    public String listType;
    public String listType2;
    public String url;
}
