package com.evmevo.android.lib.widget.universalimageview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evmevo.android.lib.widget.mp4.TextureMp4PlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import unnamed.CachedTileSource;
import unnamed.ImageViewCallback;
import unnamed.ImageViewHolder2;
import unnamed.LayoutIds4;
import unnamed.Mp4ImageLoadListener;
import unnamed.TileAdapter;

/**
 * One view for every kind of post media. A still image shows in the ratio image view, or, full
 * screen, in the zoomable tiling view; an animation shows its still preview and then plays its mp4
 * in the gif view (a TextureMp4PlayerView) on top. What to show comes from DisplayOptions given to
 * setAdapter; taps and long presses on the media go to the options' listeners.
 */
public class UniversalImageView extends FrameLayout {
    private ImageViewHolder2 holder;
    private DisplayOptions options;
    private ViewPager pages;
    private boolean previewLoaded;
    private boolean paused;

    public UniversalImageView(Context context) {
        super(context);
        init();
    }

    public UniversalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UniversalImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(LayoutIds4.universal_image_view, this, true);
        holder = new ImageViewHolder2(this);
        holder.bindViews(this);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options != null && options.clickListener != null) {
                    options.clickListener.onItemClick(v, options, UniversalImageView.this);
                }
            }
        };
        OnLongClickListener longClickListener = new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (options != null && options.moreActionListener != null) {
                    options.moreActionListener.onMoreAction(v, options, UniversalImageView.this);
                    return true;
                }
                return false;
            }
        };
        if (holder.imageView != null && holder.tilingView != null && holder.zoomTilingView != null
                && holder.gifView != null) {
            holder.setClickListener(clickListener);
            holder.setLongClickListener(longClickListener);
        } else {
            for (View v : new View[]{holder.imageView, holder.tilingView, holder.zoomTilingView, holder.gifView}) {
                if (v != null) {
                    v.setOnClickListener(clickListener);
                    v.setOnLongClickListener(longClickListener);
                }
            }
        }
    }

    /**
     * Shows the media the options describe, dropping what was shown before.
     */
    public void setAdapter(DisplayOptions options) {
        clear();
        this.options = options;
        if (options == null) {
            return;
        }

        if (holder.badgeView != null) {
            if (options.placeholder != 0) {
                holder.badgeView.setImageResource(options.placeholder);
                holder.badgeView.setVisibility(VISIBLE);
            } else if (!options.indicatorEnabled) {
                holder.badgeView.setVisibility(GONE);
            }
            if (options.indicatorEnabled) {
                holder.badgeView.setVisibility(VISIBLE);
                holder.badgeView.setContentDescription(options.indicatorText);
            }
        }
        setVisible(holder.tilingView, false);

        if (options.mode == DisplayMode.IMAGE && options.fullScreen) {
            // Zoomable: the whole image becomes the single tile of the zoom view.
            setVisible(holder.imageView, false);
            setVisible(holder.zoomTilingView, true);
            holder.zoomTilingView.setZoomControllerListener(options.scaleListener);
            ImageLoadListener listener = new ImageLoadListener(holder, holder.zoomTilingView, options, new ImageViewCallback(this)) {
                @Override
                public void onLoadComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null && UniversalImageView.this.options != null
                            && imageUri != null && imageUri.equals(UniversalImageView.this.options.url)) {
                        File cached = ImageLoader.getInstance().getDiskCache().get(imageUri);
                        if (UniversalImageView.this.options.height > 800 && cached != null) {
                            // A long image (taller than one 800 tile) is cut beside its cached file; tiles show as they are written.
                            getContext().startService(new Intent(getContext(), UniversalTileService.class).putExtra(UniversalTileService.EXTRA_PATH, cached.getAbsolutePath()));
                            holder.zoomTilingView.setTileAdapter(new CachedTileSource(imageUri, UniversalImageView.this.options.width, UniversalImageView.this.options.height));
                        } else {
                            holder.zoomTilingView.setTileAdapter(new BitmapTileAdapter(loadedImage));
                        }
                    }
                    super.onLoadComplete(imageUri, view, loadedImage);
                }
            };
            if (isLoaderReady() && options.url != null) {
                ImageLoader.getInstance().loadImage(options.url, null, null, listener, listener);
            }
            return;
        }

        setVisible(holder.zoomTilingView, false);
        setVisible(holder.imageView, true);
        if (holder.imageView != null) {
            holder.imageView.setDimension(options.width, options.height);
            holder.imageView.setBoundedHeight(options.portrait && !options.fullScreen);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.requestLayout();
        }
        ImageLoadListener listener;
        if (options.mode == DisplayMode.ANIMATED && holder.gifView != null) {
            listener = new Mp4ImageLoadListener(holder, options.webpUrl, this, options);
        } else {
            listener = new ImageLoadListener(holder, null, options, new ImageViewCallback(this));
        }
        if (isLoaderReady() && options.url != null && holder.imageView != null) {
            ImageLoader.getInstance().displayImage(options.url, holder.imageView, null, listener, listener);
        }
    }

    public DisplayOptions getAdapter() {
        return options;
    }

    private static boolean isLoaderReady() {
        return ImageLoader.getInstance().isInited();
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * The colour resource shown behind the media while it loads.
     */
    public void setStyle(int backgroundColorRes) {
        View background = holder.imageContainer != null ? holder.imageContainer : this;
        background.setBackgroundResource(backgroundColorRes);
    }

    /**
     * The pager this view is a page of; while zoomed in it is kept from taking the gesture.
     */
    public void setPages(ViewPager pages) {
        this.pages = pages;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pages != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN && isZoomed()) {
            pages.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isZoomed() {
        return holder.zoomTilingView != null && holder.zoomTilingView.getVisibility() == VISIBLE
                && holder.zoomTilingView.getZoomController().isZoomedIn();
    }

    private TextureMp4PlayerView getPlayer() {
        return holder.gifView instanceof TextureMp4PlayerView ? (TextureMp4PlayerView) holder.gifView : null;
    }

    /**
     * Plays the animation over its preview; the preview hides once the first frame shows.
     */
    public void startPlayback() {
        TextureMp4PlayerView player = getPlayer();
        if (player == null || options == null || options.mode != DisplayMode.ANIMATED || options.webpUrl == null) {
            return;
        }
        player.setSize(options.width, options.height, false);
        player.setSource(options.webpUrl);
        player.setLooping(options.loop);
        player.setVisibility(VISIBLE);
        setVisible(holder.playerCoverView, true);
        player.start(new Runnable() {
            @Override
            public void run() {
                setVisible(holder.playerCoverView, false);
            }
        });
    }

    public void stopPlayback() {
        TextureMp4PlayerView player = getPlayer();
        if (player != null) {
            player.stop();
            player.setVisibility(GONE);
        }
        setVisible(holder.playerCoverView, false);
    }

    /**
     * Stops playback and lets go of the loaded image.
     */
    public void release() {
        stopPlayback();
        if (isLoaderReady() && holder.imageView != null) {
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
        }
        if (holder.zoomTilingView != null) {
            holder.zoomTilingView.setTileAdapter(null);
        }
        previewLoaded = false;
    }

    public void pause() {
        paused = true;
        stopPlayback();
    }

    public void resume() {
        paused = false;
        if (previewLoaded && options != null && options.autoPlay) {
            startPlayback();
        }
    }

    /**
     * Shows its media again from the start, e.g. after the row's size changed.
     */
    public void reset() {
        setAdapter(options);
    }

    /**
     * Back to the empty state, e.g. before a recycled row shows another post.
     */
    private void clear() {
        release();
        if (holder.imageView != null) {
            holder.imageView.setAdapter(null);
            holder.imageView.reset();
        }
        setVisible(holder.progressBar, false);
        setVisible(holder.mobileCoverLayout, false);
        setVisible(holder.badgeView, false);
    }

    /**
     * A load started by this view has finished: redraw with what arrived.
     */
    public static void onCallbackFinished(UniversalImageView view) {
        view.invalidate();
        if (view.holder.zoomTilingView != null) {
            view.holder.zoomTilingView.invalidate();
        }
    }

    /**
     * The still preview of the animation is on screen; autoplay starts here unless paused.
     */
    public static void onMp4PreviewLoaded(UniversalImageView view, boolean fromCache) {
        view.previewLoaded = true;
        if (!view.paused && view.options != null && view.options.autoPlay) {
            view.startPlayback();
        }
    }

    /**
     * The whole loaded image as the one tile of the zoom view.
     */
    private static class BitmapTileAdapter extends TileAdapter {
        private final Bitmap bitmap;

        BitmapTileAdapter(Bitmap bitmap) {
            super(bitmap.getWidth(), bitmap.getHeight(), bitmap.getHeight(), bitmap.getWidth());
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap decodeBitmap(int row, int col) {
            return bitmap;
        }

        @Override
        public Bitmap decodeBitmapAt(int row, int col, int sampleSize) {
            return bitmap;
        }

        @Override
        public Bitmap createPlaceholder(int row, int col) {
            return null;
        }
    }
}
