/*
 * Only a public tileData string, null until a caller assigns it, with no constructor.
 */
package com.lordelio.android.app.otto.debug;

public class DebugTilesEvent {
    public String tileData;
}
