/*
 * Holds entry ids as strings; the array may be null.
 */
package com.lordelio.android.app.model.api;

public class ApiLatestEntryIdsResponse$Data {
    public String[] entryIds;
}
