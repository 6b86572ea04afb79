/*
 * Shows a post's still image and, once the post's video file is in the cache, swaps it for a video
 * preview. onResume and the bus subscribers call startDownload, either directly or through a 500
 * ms timer. startDownload runs loadCachedMedia on a worker thread, which either shows the cached
 * file on the UI thread or queues a download and posts an indeterminate progress event. Download
 * broadcasts update progress and, on completion, run startDownload again. resetPreview clears
 * previewShown so that a later load can show the video again. Views exist only between onStart and
 * onStop, so background paths check imageView for null.
 */
package com.lordelio.android.app.ui.fragments.overlay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.broadcast.ImageDownloadCallbackEvent;
import com.lordelio.android.app.otto.overlay.CancelSlideDismissEvent;
import com.lordelio.android.app.otto.overlay.OverlayPageScrollStateChangedEvent;
import com.lordelio.android.app.otto.overlay.OverlayPageSwitchEvent;
import com.lordelio.android.app.otto.overlay.ProgressUpdateEvent;
import com.lordelio.android.app.otto.overlay.StartSlideDismissEvent;
import com.lordelio.android.app.otto.overlay.ToggleControlLayerEvent;
import com.lordelio.android.app.otto.post.MorePostActionEvent;
import com.lordelio.android.app.ui.widgets.AppAsyncImageView;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppManager;
import unnamed.CacheManager;
import unnamed.EventBus;
import unnamed.ExceptionReporter;
import unnamed.Logger;
import unnamed.Post;
import unnamed.PostItem;
import unnamed.Subscribe;
import unnamed.VideoUtils;
import unnamed.ViewRunner;
import unnamed.VisibilityUtils;

public class OverlayMp4Fragment extends BaseOverlayFragment {
	/**
	 * Application-wide manager, used both to post bus events and to reach the file manager and
	 * settings; the settings' cacheMode is part of every cache lookup here.
	 */
	AppManager eventBus = AppManager.getInstance();
	
	@Override
	public int getTouchLayerId() {
		return R.id.layout_touch;
	}
	
	/**
	 * The image and the video preview view are set in onStart and nulled in onStop, so timer,
	 * worker and UI runnables must expect null.
	 */
	AppAsyncImageView imageView;
    View previewView;
    private View touchArea;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_overlay_mp4, null);
    }

    @Override
    public void onStart() {
    	super.onStart();
    	
    	// Views are looked up on every start rather than in onCreateView, which matches onStop
    	// dropping them.
    	imageView = (AppAsyncImageView) getView().findViewById(R.id.overlayImageView);
        previewView = getView().findViewById(R.id.vg_video_preview);
        touchArea = getView().findViewById(2131362189);
        
        // A tap toggles the control layer; a long press posts MorePostActionEvent with this page's
        // wrapper and consumes the press.
        touchArea.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        eventBus.post(new ToggleControlLayerEvent());
			}
		});
        
        touchArea.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				EventBus.getDefaultBus().post(new MorePostActionEvent(getWrapper()));
				return true;
			}
		});
        
        
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	
    	// Listeners and references are dropped so pending runnables see a null imageView and stop
    	// early.
    	touchArea.setOnClickListener(null);
    	touchArea.setOnLongClickListener(null);
    	
    	touchArea = null;
    	
    	imageView = null;
    	previewView = null;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The image is refreshed first; loading the video starts only for the page that is
    	// current.
    	onActionClick();
        if (isCurrentPost()) {
            startDownload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing hides the preview and cancels any pending start, so resuming begins again from
        // the still image.
        resetPreview();
    }

    /**
     * When ready, points imageView at the post's remote URL and its local cache path; otherwise
     * hides both the image and the preview.
     */
    protected void onActionClick() {
    	if(isReady()) {
    		Post post = getGag();
    		if (post != null) {
    			String path = post.getImageUrl();
    			// This path also depends on displayMode, unlike the getFile lookup used for the
    			// video file.
    			String imagePath = eventBus.getFileManager().getPath(getActivity(), post.postId, post.reportCount, eventBus.getSettings().cacheMode, post.displayMode);
    			String url = path;
    			imageView.setImagePath(url, imagePath);
    		}
    	} else {
    		imageView.setVisibility(View.GONE);
    		previewView.setVisibility(View.GONE);
    	}
    }

    @Override
    protected void bindContent(View v, PostItem item) {
    }
    
    /**
     * Every load path checks this, and is cut short while the overlay is visible.
     */
    final boolean isReady() {
        return !isOverlayVisible();
    }

    /**
     * Last accepted download fraction in 0..1, set to 1 when a cached file is found; it is read
     * only for the log line when a download ends.
     */
    private double progress = 0;

    private void updateProgress(double val) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        // Values outside 0..1 are dropped, so 1.2 posts nothing and leaves progress unchanged.
        if (val < 0 || val > 1) {
            return;
        }
        
        // Progress update
        eventBus.post(new ProgressUpdateEvent(val));
        progress = val;
    }

    private Timer startTimer;

    /**
     * A cancelled java.util.Timer cannot schedule again, so cancelStartTimer discards it and this
     * lazily creates a new one. Each call queues one more task.
     */
    private void scheduleStartTimer() {
        if (startTimer == null) {
            startTimer = new Timer("overlay-mp4-start-timer");
        }
        // The task runs on the timer thread after 500 ms, and startDownload then moves the work to
        // a new worker thread.
        startTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startDownload();
            }
        }, 500);
    }

    private void cancelStartTimer() {
        if (startTimer != null) {
            startTimer.cancel();
            startTimer = null;
        }
    }

    /**
     * Set on the UI thread once the video source is set, and cleared only by resetPreview; it
     * stops repeated loads from setting the source again.
     */
    boolean previewShown = false;

    final void startDownload() {
        if (!isReady()) {
            return;
        }
        
        // Load the cached video or request its download off the UI thread
        if (isCurrentPost()) {
            // The cache check touches the file system, so it runs off the UI thread; any exception
            // is logged with its stack trace and reported instead of ending silently.
            Thread t = new Thread() {

                @Override
                public void run() {
                    try {
                        loadCachedMedia();
                    } catch (java.lang.Exception e) {
                        Logger.log("Exception: " + e.getMessage() + "\n Stacktrace: " + Log.getStackTraceString(e));
                        ExceptionReporter.report(e);
                    }
                }
            };
            t.start();
        }
    }

    final void loadCachedMedia() {
    	// Checked again on the worker thread because visibility or readiness can change after the
    	// thread was started.
    	if (!isVisible() || !isReady()) {
            return;
        }
        
        Post post = getGag();
        if (post == null) {
            return;
        }
        
        File path = eventBus.getFileManager().getFile(post.postId, post.reportCount, eventBus.getSettings().cacheMode);
        // A cached file marks progress as complete and ends the progress display; a missing file
        // queues a download instead.
        if (path.exists()) {
            progress = 1;
            eventBus.post(new ProgressUpdateEvent(false));
            showCachedFile(path);
        } else {
            requestDownload();
        }
        
    }

    private void showCachedFile(final File path) {
        // The same checks are repeated inside the runnable because state can change before the UI
        // thread runs it.
        if (!isReady() || !isCurrentPost()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	if (!isReady() || !isCurrentPost()) {
                    return;
                }
                if (previewShown) {
                    return;
                }
                eventBus.post(new ProgressUpdateEvent(false));
                if (imageView == null) {
                	return;
                }
                // The preview takes the image view's current size, so the image should already be
                // laid out.
                int subwayW = imageView.getWidth();
                int subwayH = imageView.getHeight();
                VideoUtils.setSize(previewView, subwayW, subwayH, false);
                VideoUtils.setSource(previewView, path.getAbsolutePath());
                previewView.setVisibility(View.VISIBLE);
                
                
                // The image is hidden only after the runnable posted on previewView runs, which
                // keeps it on screen until the preview is visible; resetPreview cancels this
                // pending runnable.
                ViewRunner.post(previewView, new Runnable() {
                    @Override
                    public void run() {
                    	if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                    	}
                        
                    }
                });
                
                previewShown = true;
               
            }
        });
    }

    /**
     * previewView is touched only under the imageView check because onStart and onStop set and
     * clear both together.
     */
    private void resetPreview() {
        previewShown = false;
        cancelStartTimer();
        if (imageView != null) {
        	imageView.setVisibility(View.VISIBLE);
        	previewView.setVisibility(View.GONE);
        	
        	ViewRunner.cancel(previewView);
        }
    }

    private void requestDownload() {
        // The event with no argument starts an indeterminate progress display, and the image is
        // shown while the download runs.
        eventBus.post(new ProgressUpdateEvent());

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });

        CacheManager.getInstance().queueDownload(getPostId(), eventBus.getSettings().cacheMode, 2, -1L);
    }

    @Subscribe
    public void onImageDownloadCallback(ImageDownloadCallbackEvent ev) {
    	// Broadcasts are ignored until a post is bound.
    	if (getPostId() == null) {
    		return;
    	}
    	
        Intent intent = ev.intent;
        
        // A missing command yields -1, which matches no case and is ignored.
        int command = intent.getIntExtra("command", -1);
        switch (command) {
            case 301:
                // Progress broadcasts for this post are forwarded only while it is the current
                // page.
                if (getGag().postId.equals(intent.getStringExtra("post_id"))) {
                    if (isCurrentPost()) {
                        double val = intent.getDoubleExtra("progress", 0);
                        updateProgress(val);
                    }
                }
                break;
            case 303:
            	if (getPostId().equals(intent.getStringExtra("post_id"))) {
                    // The file is checked again; a missing one is only logged, for example
                    // progress 0.456 prints 46%, and startDownload then queues the download again
                    // through loadCachedMedia.
                    File path = eventBus.getFileManager().getFile(getGag().postId, getGag().reportCount, eventBus.getSettings().cacheMode);
                    if (!path.exists()) {
                        Logger.log("Downloaded but does not exist - postID: " + getGag().postId + "; Version: " + getGag().reportCount + "; Progress: " + Math.round(progress * 100) + "%");
                    }
                    startDownload();
                }
                break;
            case 104: {
            	Post post = getGag();
            	// The image cache path is rebuilt, and the image reloads only if that file now
            	// exists.
            	String path = eventBus.getFileManager().getPath(getActivity(), post.postId, post.reportCount, eventBus.getSettings().cacheMode, post.displayMode);
            	File file = new File(path);
            	if (file.exists()) {
            		onActionClick();
            	}
            	break;
            }
        }
    }
    
    @Subscribe
    public void onOverlayPageSwitchCallback(OverlayPageSwitchEvent ev) {
        // The selected page starts its video after the 500 ms delay if ready; every other page
        // cancels its pending start and hides its preview.
        if (TextUtils.equals(ev.pageId, getPostId())) {
            if (isReady()) {
                scheduleStartTimer();
            }
        } else {
            cancelStartTimer();
            resetPreview();
        }
    }

    @Subscribe
    public void onOverlayPageScrollStateChangedCallback(OverlayPageScrollStateChangedEvent ev) {
        // A drag resets the preview on every page whatever its id; only the page whose id matches
        // restarts once scrolling is idle.
        if (ev.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            resetPreview();
        } else if (ev.scrollState == ViewPager.SCROLL_STATE_IDLE && TextUtils.equals(ev.pageId, getPostId())) {
            scheduleStartTimer();
        }
    }

    @Subscribe
    public void onStartSlideDismiss(StartSlideDismissEvent ev) {
        // A slide dismiss that begins resets the preview only while the video is not playing; a
        // cancelled dismiss reschedules under the same condition.
        if (TextUtils.equals(ev.pageId, getPostId()) && !VideoUtils.isPlaying(previewView)) {
            resetPreview();
        }
    }

    @Subscribe
    public void onCancelSlideDismiss(CancelSlideDismissEvent ev) {
        if (TextUtils.equals(ev.pageId, getPostId()) && !VideoUtils.isPlaying(previewView)) {
            scheduleStartTimer();
        }
    }
}
