/*
 * Asks the host's pager controller to post a tile invalidation when an image-download or
 * tile-creation broadcast event arrives. Each @Subscribe method unwraps the event's Intent and
 * hands it to a private handler.
 */
package unnamed;

import android.content.Intent;

import com.lordelio.android.app.otto.broadcast.ImageDownloadCallbackEvent;
import com.lordelio.android.app.otto.broadcast.TileCreationCallbackEvent;

public class OverlayDownloadEventHandler extends ViewPresenter {

    // Every download result except command 301 refreshes the tiles
    private void handleImageDownload(Intent i) {
        if (i.getIntExtra("command", -1) != 301) {
            getHost().getPostListHelper().postTileInvalidate();
        }
    }

    private void handleTileCreation(Intent i) {
        boolean done = i.getBooleanExtra("success", false);
        boolean failed = i.getBooleanExtra("failed", false);

        // Runs for every tile-creation result, whatever the success and failed extras hold.
        getHost().getPostListHelper().postTileInvalidate();
    }

    @Subscribe
    public void onImageDownloadCallback(ImageDownloadCallbackEvent evt) {
        handleImageDownload(evt.intent);
    }

    @Subscribe
    public void onTileCreationCallback(TileCreationCallbackEvent evt) {
        handleTileCreation(evt.intent);
    }


}
