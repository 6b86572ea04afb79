/*
 * Splits one post's image into a grid of tiles for a TileAdapter and loads each tile from its own
 * URL. The public constructor sizes the grid from the image size minus the header offset and the
 * configured tile size. It then stores a bundle of post details and builds a URL grid and a
 * timestamp grid of the same shape. decodeBitmapAt hands a tile URL, the handler and the bundle to
 * ImageLoaderHelper, but holds back while the post item's timestamp marks a recent attempt. The
 * handler and lastLoadTime are set from outside, as BitmapTaskFactory does.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

public class BitmapTask
extends TileAdapter {
    private static AppManager settings = AppManager.getInstance();
    int sampleSize;
    Bundle args;
    String[][] urls;
    Handler handler;
    long lastLoadTime;
    long[][] timestamps;
    WeakReference<PostItem> postRef;

    /**
     * Passes only the sizes to TileAdapter and ignores post and context, so a subclass using this
     * constructor must fill its own fields.
     */
    protected BitmapTask(int width, int height, int heightPerImage, int widthPerImage, PostItem post, Context context) {
        super(width, height, heightPerImage, widthPerImage);
    }

    public BitmapTask(PostItem post, Context context) {
        this(post.data.getImageWidth(), post.data.getImageHeight() - AppConfig.getInstance().getHeaderOffset(), BitmapTask.settings.getConfig().tileHeight, BitmapTask.settings.getConfig().tileWidth, post, context);
        Post data = post.data;
        this.postRef = new WeakReference<>(post);
        this.args = new Bundle();
        this.args.putInt("list_pos", post.position);
        this.args.putString("post_id", data.postId);
        this.args.putString("url", data.getImageUrl());
        this.args.putString("lock", BitmapTask.settings.getUrlBuilder().getLock(context, data.postId));
        this.args.putBoolean("mobile_cover", false);
        int[] dimensions = new int[2];
        // rowCount and columnCount are inherited and depend on the sizes passed to the superclass
        // constructor just above.
        dimensions[0] = this.rowCount();
        dimensions[1] = this.columnCount();
        this.urls = this.buildUrls(data, context);
        this.timestamps = (long[][])Array.newInstance(Long.TYPE, dimensions);
        this.sampleSize = 1;
    }

    public void setListPos(int position) {
        if (this.args != null) {
            this.args.putInt("list_pos", position);
        }
    }

    protected String[][] buildUrls(Post post, Context context) {
        int[] dimensions = new int[2];
        int rows = dimensions[0] = this.rowCount();
        int columns = dimensions[1] = this.columnCount();
        String[][] urlGrid = (String[][])Array.newInstance(String.class, dimensions);
        int thumbnailScale = AppConfig.getInstance().thumbnailScale;
        for (int row = 0; row < rows; ++row) {
            for (int col = 0; col < columns; ++col) {
                // Each tile URL is built from the post id, the tile width, the tile's row and
                // column, the report count and the thumbnail scale.
                String url = BitmapTask.settings.getUrlBuilder().buildUrl(context, post.postId, BitmapTask.settings.getConfig().tileWidth, row, col, post.reportCount, thumbnailScale);
                urlGrid[row][col] = url;
            }
        }
        return urlGrid;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTimestamp(long time) {
        this.lastLoadTime = time;
    }

    public Handler getHandler() {
        return this.handler;
    }

    public long getTimestamp() {
        return this.lastLoadTime;
    }

    @Override
    public Bitmap decodeBitmap(int row, int col) {
        return this.decodeBitmapAt(row, col, this.sampleSize);
    }

    @Override
    public Bitmap decodeBitmapAt(int row, int col, int sampleSize) {
        long now = System.currentTimeMillis();
        PostItem postItem = this.postRef.get();
        Bitmap result = null;
        // skip loading while a recent attempt (within 10 seconds) is still pending
        if (postItem.timestamp < this.lastLoadTime || now - postItem.timestamp >= 10000L) {
            // Reset before loading, so the old stamp no longer holds back later calls.
            postItem.timestamp = 0L;
            Bitmap bitmap = ImageLoaderHelper.loadLocalImage(this.urls[row][col], this.handler, this.args, sampleSize);
            if (bitmap != null) {
                result = bitmap;
                postItem.selected = false;
                postItem.scale = 1.0;
            } else {
                // A miss stamps this tile's slot in timestamps. The gate above reads
                // postItem.timestamp, not this grid.
                this.timestamps[row][col] = now;
            }
        }
        return result;

    }

    @Override
    public Bitmap createPlaceholder(int row, int col) {
        return null;
    }
}
