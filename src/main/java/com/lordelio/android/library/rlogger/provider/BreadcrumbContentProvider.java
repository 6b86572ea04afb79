/*
 * Keeps breadcrumb rows in the BREADCRUMB table of breadcrumb.db, opened through
 * BreadcrumbDbHelper in onCreate. Each call goes straight to the helper's database. query, update
 * and delete first pass the caller's selection through narrow, which adds an unsent-rows filter
 * when the URI's last segment is the unsent path. insert fills in a timestamp and a false sent
 * flag when the caller left them out.
 */
package com.lordelio.android.library.rlogger.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.BreadcrumbDbHelper;

/**
 * Stores RLogger's breadcrumbs in the BREADCRUMB table. Paths: "breadcrumb" is every row (insert,
 * update); "last-unsent-breadcrumb" is the rows not yet marked sent (query, delete), further
 * narrowed by the caller's selection.
 */
public class BreadcrumbContentProvider extends ContentProvider {
    public static final String FIELD_SESSION_ID = "SESSION_ID";
    public static final String FIELD_MESSAGE = "MESSAGE";
    public static final String FIELD_SENT = "SENT";
    public static final String FIELD_TIMESTAMP = "TIMESTAMP";

    private static final String TABLE = "BREADCRUMB";
    private static final String UNSENT = "last-unsent-breadcrumb";

    private BreadcrumbDbHelper helper;

    @Override
    public boolean onCreate() {
        helper = new BreadcrumbDbHelper(getContext(), "breadcrumb.db");
        return true;
    }

    /**
     * Example: for a URI ending in last-unsent-breadcrumb with selection "SESSION_ID = ?", the
     * result is "(SENT IS NULL OR SENT = 0) AND (SESSION_ID = ?)". The parentheses keep an OR
     * inside the caller's selection from escaping the unsent filter. Any other last segment
     * returns the selection unchanged, null included.
     */
    private static String narrow(Uri uri, String selection) {
        if (!UNSENT.equals(uri.getLastPathSegment())) {
            return selection;
        }
        String unsent = "(" + FIELD_SENT + " IS NULL OR " + FIELD_SENT + " = 0)";
        return selection == null ? unsent : unsent + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Rows come back in _id order unless the caller gives a sort order.
        return db.query(TABLE, projection, narrow(uri, selection), selectionArgs, null, null,
                sortOrder == null ? "_id" : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values are copied so that the defaults added below do not change the caller's
        // ContentValues.
        ContentValues row = new ContentValues(values);
        if (!row.containsKey(FIELD_TIMESTAMP)) {
            row.put(FIELD_TIMESTAMP, System.currentTimeMillis());
        }
        if (!row.containsKey(FIELD_SENT)) {
            row.put(FIELD_SENT, false);
        }
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        // SQLiteDatabase.insert returns -1 on failure, which becomes a null URI; otherwise the new
        // row id is appended to the given URI.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, narrow(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, narrow(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
