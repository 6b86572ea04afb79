/*
 * A BitmapTask that treats the whole image as a single tile. It passes the image size as both the
 * grid size and the tile size, reports one row and one column, and loads from one URL built
 * without a row or column. Its own bundle sets mobile_cover to true. Loading always uses sample
 * size 1 and skips the parent's timestamp gate.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

public class SingleBitmapTask
extends BitmapTask {
    private static AppManager settings = AppManager.getInstance();
    String url;
    Bundle args2;

    public SingleBitmapTask(PostItem modelItem, Context context) {
        // The protected superclass constructor builds no URL grid, timestamps or bundle, so this
        // class loads through its own url and args2 fields.
        super(modelItem.data.getImageWidth(), modelItem.data.getImageHeight() - AppConfig.getInstance().getHeaderOffset(), modelItem.data.getImageWidth(), modelItem.data.getImageHeight() - AppConfig.getInstance().getHeaderOffset(), modelItem, context);
        Post data = modelItem.data;
        int thumbnailScale = AppConfig.getInstance().thumbnailScale;
        this.url = settings.getUrlBuilder().buildUrl(settings.context, data.postId, data.reportCount, thumbnailScale);
        this.args2 = new Bundle();
        this.args2.putInt("list_pos", modelItem.position);
        this.args2.putString("post_id", data.postId);
        this.args2.putString("url", data.getImageUrl());
        this.args2.putString("lock", settings.getUrlBuilder().getLock(settings.context, data.postId));
        this.args2.putBoolean("mobile_cover", true);
    }

    @Override
    public int rowCount() {
        return 1;
    }

    @Override
    public int columnCount() {
        return 1;
    }

    @Override
    protected String[][] buildUrls(Post post, Context context) {
        return new String[][]{{this.url}};
    }

    @Override
    public Bitmap decodeBitmap(int row, int col) {
        return this.decodeBitmapAt(row, col, this.sampleSize);
    }

    @Override
    public Bitmap decodeBitmapAt(int row, int col, int sampleSize) {
        // The row, column and requested sample size are ignored.
        return ImageLoaderHelper.loadLocalImage(this.url, this.handler, this.args2, 1);
    }

    @Override
    public Bitmap createPlaceholder(int row, int col) {
        return null;
    }
}
