/*
 * Holds two strings, img and and; both are null until set.
 */
package com.lordelio.android.app.model.api;

public class ApiLinkObj {
    public String img;
    public String and;
}
