package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Bitmaps decoded from downloaded files, kept by path and sample size in an eighth of the heap,
 * and the image loader's pause and resume with the screens that show lists.
 */
public class MemoryManager {

    private static final MemoryManager instance = new MemoryManager();

    private final LruCache<String, Bitmap> bitmaps;

    private MemoryManager() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        bitmaps = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public static MemoryManager getInstance() {
        return instance;
    }

    /**
     * The bitmap of the file at path. When the file is missing the handler gets message 1 with
     * args (the url and path to download) and null comes back; while the "lock" file of args
     * exists the file is being written and null comes back too.
     */
    public Bitmap load(String path, Handler handler, Bundle args, int sampleSize) {
        String key = path + "@" + sampleSize;
        Bitmap bitmap = bitmaps.get(key);
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        }
        if (!new File(path).exists()) {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.setData(args);
                handler.sendMessage(msg);
            }
            return null;
        }
        String lock = args != null ? args.getString("lock") : null;
        if (lock != null && new File(lock).exists()) {
            return null;
        }
        bitmap = BitmapDecoder.decodeFile(path, sampleSize);
        if (bitmap != null) {
            bitmaps.put(key, bitmap);
        }
        return bitmap;
    }

    public void onPause() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.pause();
        }
    }

    public void onResume() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.resume();
        }
    }

    /**
     * A hidden screen keeps half of the bitmaps.
     */
    public void onStop() {
        bitmaps.trimToSize(bitmaps.maxSize() / 2);
    }

    public void onLowMemory() {
        bitmaps.evictAll();
        ImageCacheManager.getInstance().trimCache();
    }
}
