/*
 * The image loader calls these methods over one load: onLoadingStarted, then progress updates,
 * then completion, failure or cancellation. Each of those three endings goes through finish, so
 * the bar is hidden and onFinish and the callback run whatever the outcome. Subclasses change what
 * happens on success by overriding onLoadComplete, since onLoadingComplete is final.
 */
package com.evmevo.android.lib.widget.universalimageview;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

import unnamed.ImageViewHolder2;

/**
 * Follows one image load of a UniversalImageView: shows the holder's progress bar while loading,
 * forwards the progress to the options' ProgressListener, and on the end hides the bar, reveals
 * the target view (the holder's image view when none is given) and tells the callback. The holder
 * is held weakly, so a pending load does not keep a recycled row alive.
 */
public class ImageLoadListener extends SimpleImageLoadingListener implements ImageLoadingProgressListener {
    /**
     * Protected so subclasses can reach the holder through the same weak reference.
     */
    protected final WeakReference<ImageViewHolder2> holderRef;
    private final WeakReference<View> targetRef;
    private final DisplayOptions options;
    private final ResultCallback2 callback;

    /**
     * Target may be null, in which case completion reveals the holder's image view; options and
     * callback may also be null.
     */
    public ImageLoadListener(ImageViewHolder2 holder, View target, DisplayOptions options, ResultCallback2 callback) {
        this.holderRef = new WeakReference<>(holder);
        this.targetRef = new WeakReference<>(target);
        this.options = options;
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        ImageViewHolder2 holder = holderRef.get();
        if (holder != null && holder.progressBar != null) {
            holder.progressBar.setVisibility(View.VISIBLE);
        }
        // Progress calls are forwarded only when options carry a ProgressListener.
        if (options != null && options.progressListener != null) {
            options.progressListener.onStart();
        }
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        if (options != null && options.progressListener != null) {
            // The loader's int byte counts widen to the listener's long parameters.
            options.progressListener.onProgress(current, total);
        }
    }

    /**
     * Final so that subclasses override onLoadComplete instead; an override must call super for
     * the bar to hide and the callback to run.
     */
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onLoadComplete(imageUri, view, loadedImage);
    }

    public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
        ImageViewHolder2 holder = holderRef.get();
        if (holder != null) {
            // Falls back to the holder's image view when no target was given or it has been
            // collected.
            View target = targetRef.get() != null ? targetRef.get() : holder.imageView;
            if (target != null) {
                target.setVisibility(View.VISIBLE);
            }
            // The mobile cover is hidden only on success; failure and cancellation leave it as it
            // was.
            if (holder.mobileCoverLayout != null) {
                holder.mobileCoverLayout.setVisibility(View.GONE);
            }
        }
        finish();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure and cancellation reveal nothing; the target keeps its visibility and only the
        // shared ending runs.
        finish();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        finish();
    }

    private void finish() {
        ImageViewHolder2 holder = holderRef.get();
        if (holder != null && holder.progressBar != null) {
            holder.progressBar.setVisibility(View.GONE);
        }
        if (options != null && options.progressListener != null) {
            options.progressListener.onFinish();
        }
        // Called last, after the bar is hidden and the progress listener is told.
        if (callback != null) {
            callback.onFinished();
        }
    }
}
