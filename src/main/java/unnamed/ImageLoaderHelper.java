/*
 * Shows images in ImageViews through Universal Image Loader, using a bitmap already in the memory
 * cache and starting a load only on a miss. showImage and showImageWith both funnel into
 * showImageWithCallback, which tags the view with its URL so that a late async result is applied
 * only if the view still wants that URL. preloadImage and isImageCached work on the disk cache
 * alone. loadLocalImage returns a bitmap only when one is already cached in memory; otherwise it
 * starts a background load or reports a missing file to a Handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.FailReason.FailType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

public class ImageLoaderHelper {

    public static void showImage(ImageView imageView, String imageUrl) {
        showImageWithCallback(imageView, imageUrl, null, new BitmapSetter() {
            @Override
            public void setBitmap(ImageView imageView, Bitmap bitmap) {
                // Wraps the bitmap in ImageBitmapDrawable instead of setting it directly; passing
                // a setter also sends showImageWithCallback down its listener path with null
                // options.
                imageView.setImageDrawable(new ImageBitmapDrawable(bitmap));
            }
        });
    }

    public static void showImageDefault(ImageView imageView, String url) {
        showImageFrom(imageView, url, ImageLoader.getInstance());
    }

    public static void showImageFrom(ImageView imageView, String url, ImageLoader appGraph) {
        if (url != null) {
            List<Bitmap> cachedBitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, appGraph.getMemoryCache());
            if (cachedBitmaps.size() > 0) {
                imageView.setImageBitmap(cachedBitmaps.get(0));
            } else {
                appGraph.displayImage(url, imageView);
            }
        }
    }

    public static boolean isImageCached(String imageUrl, ImageLoader appGraph) {
        // Only the disk cache is checked, so an image held in memory but not on disk counts as not
        // cached.
        File cachedFile = appGraph.getDiskCache().get(imageUrl);
        return cachedFile != null && cachedFile.exists();
    }

    public static void preloadImage(String url, ImageLoader appGraph) {
        if (!isImageCached(url, appGraph)) {
            DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
            // Memory caching is turned off so that a prefetch only fills the disk cache.
            DisplayImageOptions.Builder imageOptionsBuilder2 = imageOptionsBuilder.cacheInMemory(false);
            DisplayImageOptions.Builder imageOptionsBuilder3 = imageOptionsBuilder2.cacheOnDisk(true);
            DisplayImageOptions options = imageOptionsBuilder3.build();
            appGraph.loadImage(url, null, options, null);
        }
    }

    public static void showImageWith(final ImageView imageView, String imageUrl, final DisplayImageOptions options) {
        showImageWithCallback(imageView, imageUrl, options, null);
    }

    public static void showImageWithCallback(final ImageView imageView, String imageUrl, final DisplayImageOptions options, final BitmapSetter bitmapSetter) {
        // the tag is compared with the loaded uri when an async load completes
        imageView.setTag(imageUrl);
        if (imageUrl != null) {
            List<Bitmap> bitmapList = MemoryCacheUtils.findCachedBitmapsForImageUri(imageUrl, ImageLoader.getInstance().getMemoryCache());
            if (bitmapList.size() > 0) {
                if (bitmapSetter == null) {
                    imageView.setImageBitmap(bitmapList.get(0));
                } else {
                    bitmapSetter.setBitmap(imageView, bitmapList.get(0));
                }
            } else {
                // On a memory miss the disk entry for this URL is removed first, so the load below
                // fetches the image again instead of reading the disk copy; the view is cleared so
                // a recycled view does not show its previous image in the meantime.
                DiskCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getDiscCache());
                imageView.setImageBitmap(null);
                if (bitmapSetter == null) {
                    ImageLoader.getInstance().displayImage(imageUrl, imageView);
                } else {
                    ImageLoader.getInstance().loadImage(imageUrl, options, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            Object tag = imageView.getTag();
                            // Drops results for a URL the view no longer shows, e.g. view tagged
                            // with A, then with B by a later call: when A completes it is ignored.
                            if ((tag instanceof String) && imageUri.equals(tag)) {
                                bitmapSetter.setBitmap(imageView, bitmap);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }
        }
    }

    // returns local bitmap
    public static Bitmap loadLocalImage(String imagePath, Handler handler, Bundle msgData, int msgWhat) {
        Bitmap localBitmap = null;
        List<Bitmap> bitmapList = MemoryCacheUtils.findCachedBitmapsForImageUri("file://" + imagePath, ImageLoader.getInstance().getMemoryCache());
        if (bitmapList.size() == 0) {
            File localFile = new File(imagePath);
            if (localFile.exists()) {
                if (msgData != null) {
                    String lockFilepath = msgData.getString("lock");
                    if (lockFilepath != null) {
                        File lockFile = new File(lockFilepath);
                        // An existing lock file, named by the "lock" entry of msgData, makes the
                        // method return null without loading.
                        if (lockFile.exists()) {
                            return localBitmap;
                        }
                    }
                }
                // The async load fills the memory cache, so this call returns null and a later
                // call finds the bitmap; only decoding and out-of-memory failures are logged.
                ImageLoader.getInstance().loadImage("file://" + imagePath, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        FailType failType = failReason.getType();
                        if (failType == FailType.DECODING_ERROR || failType == FailType.OUT_OF_MEMORY) {
                            Logger.logError("onLoadingFailed: " + failReason.getType() + ";", failReason.getCause());
                        }

                    }
                });
            } else if (handler != null) {
                // Missing file: the caller's Handler gets a message with what set to 1, carrying
                // msgData.
                Message msg = Message.obtain();
                msg.setData(msgData);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        } else {
            // A memory hit lets loadImageSync return the cached bitmap; this is the only path that
            // returns non-null.
            localBitmap = ImageLoader.getInstance().loadImageSync("file://" + imagePath);
        }
        return localBitmap;
    }
}
