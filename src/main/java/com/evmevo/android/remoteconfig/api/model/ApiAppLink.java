package com.evmevo.android.remoteconfig.api.model;

/**
 * A cross-promotion link. showLabel 1 shows the open/download badge; installedAppIdentifier is the
 * package that is launched instead of url when installed.
 */
public class ApiAppLink {

    public String title;

    public String url;

    public String imageUrl;

    public String installedAppIdentifier;

    public int showLabel;
}
