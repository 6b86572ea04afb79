/*
 * Event carrying one int drawer index, which is zero until it is assigned after construction.
 */
package com.lordelio.android.app.otto;

public class DrawerOpenedEvent {
    public int drawerIndex;
}
