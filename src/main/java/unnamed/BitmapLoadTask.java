/*
 * Loads one post's locally cached image for a list row. The constructor works out the cache file
 * path and a Bundle of row details from the PostItem. loadBitmap then passes both, along with the
 * handler set beforehand, to ImageLoaderHelper.loadLocalImage.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.evmevo.android.lib.widget.aiv.BitmapAdapter;

public class BitmapLoadTask extends BitmapAdapter {
    Handler handler;
    private AppManager appContext;
    PostItem item;
    String cachePath;
    Bundle args;

    public BitmapLoadTask(PostItem item) {
        appContext = AppManager.getInstance();
        this.item = item;
        Post post = item.data;
        // The path is keyed by default position, post id, report count, configured cache version
        // and display mode. ImagePostAdapter builds the same path to test whether the file exists.
        cachePath = appContext.getFileManager().buildPath(appContext.defaultPosition, post.postId, post.reportCount, AppConfig.getInstance().cacheVersion, post.displayMode);

        args = new Bundle();
        args.putInt("list_pos", item.position);
        args.putString("post_id", post.postId);
        args.putString("url", post.getImageUrl());
        args.putString("lock", appContext.getFileManager().buildLockKey(appContext.defaultPosition, post.postId));
        args.putBoolean("mobile_cover", true);
    }

    @Override
    public Bitmap loadBitmap() {
        return ImageLoaderHelper.loadLocalImage(cachePath, handler, args, 1);
    }

    /**
     * Must be called before loadBitmap, or a null handler is passed on.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
