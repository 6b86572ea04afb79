package com.evmevo.android.remoteconfig.api.model;

/**
 * One remote broadcast. activeMessageType ("banner", "full_screen" or "launch_image") names which
 * of the three infos is shown.
 */
public class ApiBroadcast {

    public int id;

    public String activeMessageType;

    public int priority;

    public ApiBroadcastInfo banner;

    public ApiBroadcastInfo full_screen;

    public ApiBroadcastInfo launch_image;
}
