package com.evmevo.android.remoteconfig.api.model;

/**
 * What a broadcast shows. Colors are "#rrggbb" strings; dismissAfterTime and recurrenceInterval
 * are in seconds, and a recurrenceMaxCount of 0 means no limit.
 */
public class ApiBroadcastInfo {

    public String imageUrl;

    public String actionText1;

    public String actionText2;

    public String buttonText;

    public String actionUrl;

    public String backgroundColor;

    public String fontColor;

    public int dismissAfterTime;

    public String installedAppIdentifier;

    public long recurrenceInterval;

    public int recurrenceMaxCount;
}
