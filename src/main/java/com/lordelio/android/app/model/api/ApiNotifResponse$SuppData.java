/*
 * Extra details for a notification: comment ids and text, a milestone, a featured type, an image
 * and an int total count.
 */
package com.lordelio.android.app.model.api;

public class ApiNotifResponse$SuppData {

    public String commentId;

    public String commentMessage;

    public String milestone;

    public String receiverCommentId;

    public String featuredType;

    public String highlightCommentId;

    public int totalCount;

    public String image;
}
