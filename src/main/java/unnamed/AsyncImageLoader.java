/*
 * Supplies bitmaps to an AppAsyncImageView from a local path. loadBitmap asks MemoryManager for
 * the image and passes along this loader's handler and an args bundle holding url and path. The
 * handler acts on messages. A message with what 1 starts a CacheManager fetch of the url and is
 * throttled through the view's loadTime. Any other what reloads the bitmap and sets it on the
 * view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evmevo.android.lib.widget.aiv.BitmapAdapter;

import com.lordelio.android.app.ui.widgets.AppAsyncImageView;

public class AsyncImageLoader
extends BitmapAdapter {
    String url;
    String path;
    Bundle args;
    Bundle extras;
    final AppAsyncImageView imageView;
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                long current = System.currentTimeMillis();
                // request a new download at most once every 10 seconds
                if (AsyncImageLoader.this.imageView.loadTime + 10000L < current) {
                    AsyncImageLoader.this.imageView.loadTime = current;
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String url = bundle.getString("url");
                        String path = bundle.getString("path");
                        if (url != null) {
                            CacheManager.getInstance().fetch(url, path, 0, -1L, AsyncImageLoader.this.extras);
                        }
                    }
                }
            } else {
                AsyncImageLoader.this.imageView.setImageBitmap(AsyncImageLoader.this.loadBitmap());
            }
        }
    };

    public AsyncImageLoader(AppAsyncImageView view, String url, String path) {
        this.imageView = view;
        this.url = url;
        this.path = path;
        this.args = new Bundle();
        this.args.putString("url", this.url);
        this.args.putString("path", this.path);
        this.extras = new Bundle();
        this.extras.putString("rlog.extraKey", "from:AsyncImageView");
    }

    @Override
    public Bitmap loadBitmap() {
        Bitmap bitmap = null;
        if (!StringUtils.isEmpty(this.path)) {
            bitmap = MemoryManager.getInstance().load(this.path, this.handler, this.args, this.imageView.getSampleSize());
        }
        return bitmap;
    }

}
