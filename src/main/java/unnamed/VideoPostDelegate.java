/*
 * Binds video post rows from item_post2 with a VideoViewHolder. bindView ensures the player is a
 * TextureMp4PlayerView, sizes the preview and player from the item, and stops playback left from a
 * previous item. updatePlayback, called by bindView, refreshView and updateView, uses the item's
 * stateFlags and cache status to queue a download or switch between cached video and preview. Taps
 * are throttled into action events. deferRecycle stops playback and clears the image after 500 ms
 * unless the row was rebound.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.evmevo.android.lib.widget.mp4.TextureMp4PlayerView;

public class VideoPostDelegate extends BasePostDelegate {
    private AppManager prefs = AppManager.getInstance();

    View.OnClickListener clickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PostItem postItem = (PostItem) v.getTag();
            int id = v.getId();
            if (id == R.id.photoView || id == R.id.videoPlayerView) {
                sendThrottledAction(postItem);
            }
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_post2);
            findHolder(convertView);
        }
        bindView(convertView, position, (PostItem) item);
        return convertView;
    }

    private void findHolder(View convertView){
        VideoViewHolder holder = new VideoViewHolder();
        holder.bindViews(convertView);
        convertView.setTag(holder);
    }


    @Override
    protected void bindView(final View convertView, int position, final PostItem postItem) {
        
        if (postItem == null) {
            return;
        }
        
        super.bindView(convertView, position, postItem);
        postItem.loading = false;

        final VideoViewHolder holder = (VideoViewHolder) convertView.getTag();

        // The new player takes the old view's id, index and layout params, so id lookups and
        // layout are unchanged; once VideoUtils accepts the replacement, later binds of this row
        // skip the swap.
        if (!VideoUtils.isMp4PlayerView(holder.playerView)) {

            // Replace the player view with a TextureMp4PlayerView at the same position
            ViewGroup parent = (ViewGroup) holder.playerView.getParent();
            ViewGroup.LayoutParams previousLayoutParams = holder.playerView.getLayoutParams();
            View newPlayerView = new TextureMp4PlayerView(convertView.getContext());
            newPlayerView.setId(holder.playerView.getId()); // Keep the same ID

            int index = parent.indexOfChild(holder.playerView);

            // Remove old view
            parent.removeView(holder.playerView);

            parent.addView(newPlayerView, index, previousLayoutParams);
            holder.playerView = newPlayerView;
        }

        int w = postItem.data.width;
        int h = postItem.data.height;

        // Portrait videos, where width is less than height (such as 720x1280), bound the height of
        // both image and player; square and landscape videos do not.
        if (w < h) {
            holder.image.setBoundedHeight(true);
            VideoUtils.setBoundedHeight(holder.playerView, true);
        } else {
            holder.image.setBoundedHeight(false);
            VideoUtils.setBoundedHeight(holder.playerView, false);
        }

        holder.image.setDimension(w, h);

        // Force load
        holder.image.setAdapter(postItem.bitmapTask);
            holder.playerView.requestLayout();

        holder.playIcon.setVisibility(View.VISIBLE);
        holder.controlsView.setVisibility(View.VISIBLE);
        holder.image.setVisibility(View.VISIBLE);

        holder.image.requestLayout();

        VideoUtils.setSize(holder.playerView, w, h, false);

        // Stop the old item's playback if the view was recycled
        Object tag = holder.playerView.getTag();

        // When the row now shows a different item, the old item's flags are reset and its playback
        // cancelled. When the same item is rebound while playing, the icon, controls and preview
        // stay hidden so they do not cover the video.
        if (tag != null && tag instanceof PostItem) {
            PostItem oldData = (PostItem) tag;

            if (oldData != postItem) {
                oldData.stateFlags.reset();

                if (VideoUtils.isPlaying(holder.playerView)) {
                    // Force pause the old video view
                    ViewRunner.cancel(holder.playerView);
                }
            } else {

                if (VideoUtils.isPlaying(holder.playerView)) {
                    holder.playIcon.setVisibility(View.INVISIBLE);
                    holder.controlsView.setVisibility(View.INVISIBLE);
                    holder.image.setVisibility(View.INVISIBLE);
                }
            }
        }

        // These tags must be set after the comparison above, which reads the player's previous
        // tag.
        holder.image.setTag(postItem);
        holder.playerView.setTag(postItem);
        
        holder.image.setOnClickListener(clickListener3);
        holder.playerView.setOnClickListener(clickListener3);

        holder.image.setOnLongClickListener(getLongClickListener());
        holder.playerView.setOnLongClickListener(getLongClickListener());

        updatePlayback(holder, postItem);
    }

    @Override
    public boolean applyStyle(Theme appSettings, View convertView) {
        try {
            VideoViewHolder holder = (VideoViewHolder) convertView.getTag();
            holder.controlsView.setBackgroundResource(appSettings.getBackgroundRes());
        } catch (Exception ex) {
        }
        return super.applyStyle(appSettings, convertView);
    }

    public void refreshView(View view, int position, PostItem postItem) {
        try {
            VideoViewHolder holder = (VideoViewHolder) view.getTag();
            holder.image.invalidate();
            updatePlayback(holder, postItem);
        } catch (Exception ex) {
        }
    }
    
    public void updateView(View convertView, PostItem item) {
        VideoViewHolder holder = (VideoViewHolder) convertView.getTag();
        updatePlayback(holder, item);
    }    

    /**
     * Falls back to the item's width when the image has not been measured yet and reports a
     * measured width of 0.
     */
    private int resolveWidth(VideoViewHolder holder, PostItem postItem) {
        int viewWidth = holder.image.getMeasuredWidth();
        if (viewWidth == 0) {
            viewWidth = postItem.data.width;
        }
        return viewWidth;
    }

    final int resolveHeight(VideoViewHolder holder, PostItem postItem) {
        int viewHeight = holder.image.getMeasuredHeight();
        if (viewHeight == 0) {
            viewHeight = postItem.data.height;
        }
        return viewHeight;
    }

    /**
     * Changes nothing unless the flags report busy. An uncached item gets scale -1 and a download
     * queued at the quality setting. A cached item with isError locks fixed and loads the cached
     * file into the player. A cached item with isLoading unlocks and shows the preview again. Any
     * cached item ends with scale 1.
     */
    private void updatePlayback(final VideoViewHolder holder, final PostItem postItem) {

        final StateFlags state = postItem.stateFlags;
        boolean cached = postItem.isCached();

        if (state.isBusy()) {
            if (!cached) {
                postItem.scale = -1;
                int cacheQuality = prefs.getSettings().quality;
                CacheManager.getInstance().queueDownload(postItem.getId(), cacheQuality, 2, -1L);

                holder.playIcon.setVisibility(View.GONE);
            } else {

                final int delayForCachedTransition = 20;

                if (state.isError()) {

                    state.lockFixed();

                    holder.playIcon.setVisibility(View.GONE);
                    int viewWidth = resolveWidth(holder, postItem);
                    int viewHeight = resolveHeight(holder, postItem);
                    VideoUtils.setSize(holder.playerView, viewWidth, viewHeight, false);
                    VideoUtils.setSource(holder.playerView, postItem.getCachedPath());

                    // The flags may change before this task runs, so it proceeds only if still
                    // fixed and not loading. Reporting progress 1.0 hides the progress bar.
                    ViewRunner.post(holder.playerView, new Runnable() {
                        @Override
                        public void run() {

                            if (!state.isFixed() || state.isLoading()) {
                                return;
                            }

                            int viewWidth = resolveWidth(holder, postItem);
                            int viewHeight = resolveHeight(holder, postItem);
                            VideoUtils.setSize(holder.playerView, viewWidth, viewHeight, false);
                            holder.playerView.requestLayout();

                            holder.controlsView.setVisibility(View.INVISIBLE);
                            holder.image.setVisibility(View.INVISIBLE);
                            holder.playIcon.setVisibility(View.GONE);

                            updateProgress(holder, postItem, 1.0);
                        }
                    });

                } else if (state.isLoading()) {

                    state.unlockFixed();

                    holder.controlsView.setVisibility(View.VISIBLE);
                    holder.image.setVisibility(View.VISIBLE);

                    holder.playIcon.setVisibility(View.VISIBLE);

                    // Playback is cancelled now and again 20 ms later, unless by then the flags
                    // have become fixed or error.
                    ViewRunner.cancel(holder.playerView);
                    holder.playerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!state.isFixed() && !state.isError()) {
                                ViewRunner.cancel(holder.playerView);
                            }
                        }
                    }, delayForCachedTransition);

                }
            }
        }

        if (cached) {
            postItem.scale = 1;
        }
    }

    @Override
    public void deferRecycle(View convertView, Handler handler) {
        final VideoViewHolder holder = (VideoViewHolder) convertView.getTag();
        final PostItem post = (PostItem) holder.image.getTag();
        if (post == null) {
            return;
        }
        // Works like the image delegate's release, but also unlocks the fixed flag and cancels the
        // player before clearing the image.
        post.loading = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (post != holder.image.getTag()) {
                    return;
                }

                if (post.loading) {
                    post.stateFlags.unlockFixed();
                    ViewRunner.cancel(holder.playerView);
                    holder.image.setAdapter(null);
                    holder.image.setImageBitmap(null);
                    holder.image.reset();
                }
            }
        }, 500L);
    }
}
