/*
 * Holds one page of notification items, plus a next key and an end-of-list flag stored as an int.
 */
package com.lordelio.android.app.model.api;

public class ApiNotifResponse$Data {

    public String nextKey;

    public int didEndOfList;

    public ApiNotifResponse$Item[] items;
}
