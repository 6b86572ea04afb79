/*
 * Has no constructor, so tileId starts null and redraw starts true until a caller assigns them.
 */
package com.lordelio.android.app.otto.overlay;

public class TileInvalidateEvent {
    public String tileId;
    public boolean redraw = true;
    
}
