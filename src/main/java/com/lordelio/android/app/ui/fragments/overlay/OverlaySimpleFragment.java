/*
 * Gives the tiling view of OverlayTileFragment a SingleBitmapTask built from the post item and
 * sized by the item's callback row and column counts; it is made once per start and dropped on
 * stop, so the next bind builds a fresh one.
 */
package com.lordelio.android.app.ui.fragments.overlay;

import unnamed.AppManager;
import unnamed.PostItem;
import unnamed.SingleBitmapTask;
import unnamed.TileAdapter;

public class OverlaySimpleFragment extends OverlayTileFragment {
    
    private AppManager eventBus3 = AppManager.getInstance();
    private SingleBitmapTask tileAdapter = null;

    @Override
    protected TileAdapter getAnalyticsKey(PostItem item) {
        if (tileAdapter == null) {
            tileAdapter = new SingleBitmapTask(item, AppManager.getInstance().context);
            tileAdapter.setRowCount(item.callback.rowCount());
            tileAdapter.setColumnCount(item.callback.columnCount());
        }
        return tileAdapter;
    }

    @Override
    public void onStop() {
        super.onStop();
        tileAdapter = null;
    }
}
