/*
 * One media URL with its integer width and height.
 */
package com.lordelio.android.app.model.api;

public class ApiGagMedia {
    public String url;
    public int width;
    public int height;
}
