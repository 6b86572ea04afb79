/*
 * Shows a post as a zoomable tiled image and keeps it repainted. bindContent sets up the tiling
 * view's adapter, zoom state and touch handling, mapping taps and pinches to control-layer events.
 * Every repaint goes through onActionClick, which calls postInvalidate. It runs every 500 ms from
 * a timer that lives between onStart and onStop, and also on tile, download, tile-creation,
 * page-switch and scroll events. Subclasses override getAnalyticsKey to supply their own tile
 * adapter.
 */
package com.lordelio.android.app.ui.fragments.overlay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.broadcast.ImageDownloadCallbackEvent;
import com.lordelio.android.app.otto.broadcast.TileCreationCallbackEvent;
import com.lordelio.android.app.otto.overlay.HideControlLayerEvent;
import com.lordelio.android.app.otto.overlay.OverlayPageScrollStateChangedEvent;
import com.lordelio.android.app.otto.overlay.OverlayPageSwitchEvent;
import com.lordelio.android.app.otto.overlay.ProgressUpdateEvent;
import com.lordelio.android.app.otto.overlay.ShowControlLayerEvent;
import com.lordelio.android.app.otto.overlay.TileInvalidateEvent;
import com.lordelio.android.app.otto.overlay.ToggleControlLayerEvent;
import com.lordelio.android.app.otto.post.MorePostActionEvent;
import com.lordelio.android.common.imagetile.ZoomTilingView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppManager;
import unnamed.Clock;
import unnamed.PostItem;
import unnamed.Subscribe;
import unnamed.TileAdapter;
import unnamed.VisibilityUtils;
import unnamed.ScaleListener;

public class OverlayTileFragment extends BaseOverlayFragment {

	AppManager eventBus2 = AppManager.getInstance();
	@Override
	public int getTouchLayerId() {
		return R.id.layout_touch;
	}
	
	ZoomTilingView tilingView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_overlay_tile, null);
        // Set once here and never cleared, so the null check in onActionClick only covers calls
        // made before the view is created.
        tilingView = (ZoomTilingView) v.findViewById(R.id.zoomTilingView);
        return v;
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	// Subscribers receive events only between this registration and the unregister call in
    	// onStop.
    	eventBus2.register(this);
    	
    	tileTimer = new Timer("overlay-tile-timer");
    	// Repaints start at once and repeat every 500 ms on the timer thread, which is why
    	// onActionClick uses postInvalidate.
    	tileTimer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				onActionClick();
			}
		}, 0, 500);
    	
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	// A new timer is made on every start, because a cancelled Timer cannot be reused.
    	if (tileTimer != null) {
    		tileTimer.cancel();
    		tileTimer = null;
    	}
    	eventBus2.unregister(this);
    }
    
    @Override
    protected void bindContent(View v, PostItem item) {
        if (v == null) {
            return;
        }
        
        Clock.now();
        boolean isSafeMode = isSafeModeEnabled();
        // Zoom mode is 1 on tablets and 0 otherwise.
        int zoomMode = VisibilityUtils.isTablet(getActivity()) ? 1 : 0;
        // With safe mode on and favoriteCount equal to 1, the view is hidden and no adapter or
        // listeners are set.
        if (isSafeMode && item.data.favoriteCount == 1) {
            tilingView.setVisibility(View.GONE);
        } else {
            tilingView.setVisibility(View.VISIBLE);
            tilingView.setTileAdapter(getAnalyticsKey(item));
            tilingView.setZoomMode(zoomMode);
            // Zoom and scroll reset to 0 on every bind, so a rebound page starts unzoomed.
            tilingView.getZoomController().setZoomLevel(0);
            tilingView.getZoomController().setScrollPosition(0);
            tilingView.setZoomControllerListener(new ScaleListener() {
                
                @Override
                public void onScaleEnd() {
                	// The control layer is shown or hidden only when the view is not zoomed in at
                	// the end or start of the pinch.
                	if (!tilingView.getZoomController().isZoomedIn()) {
                		eventBus2.post(new ShowControlLayerEvent());
                	}
                }
                @Override
                public void onScaleBegin() {
                	if (!tilingView.getZoomController().isZoomedIn()) {
                		eventBus2.post(new HideControlLayerEvent());
                	}
                }
            });
            
            tilingView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A tap while zoomed in always shows the controls; otherwise it toggles them.
					if (tilingView.getZoomController().isZoomedIn()) {
						eventBus2.post(new ShowControlLayerEvent());
					} else {
						eventBus2.post(new ToggleControlLayerEvent());
					}
				}
			});
            
            tilingView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					eventBus2.post(new MorePostActionEvent(getWrapper()));
					return true;
				}
			});
            
            // Do first paint if possible
            onActionClick();
        }
    }
    
    /**
     * By default the item's callback serves as the adapter.
     */
    protected TileAdapter getAnalyticsKey(PostItem item) {
        return item.callback;
    }
    

    
    private void updateProgress(double val) {
        if (isDetached() || getActivity() == null) {
            return;
        }
        
        // Fractions outside 0..1 are dropped without posting.
        if (val < 0 || val > 1) {
            return;
        }
        eventBus2.post(new ProgressUpdateEvent(val));
    }
    
	private Timer tileTimer;

    
    /**
     * Schedules a redraw, so it can be called from the timer thread and from bus callbacks.
     */
    final void onActionClick() {
    	if(tilingView != null) {
    		tilingView.postInvalidate();
    	}
    }
    
    @Subscribe
    public void onTileInvalidate(TileInvalidateEvent ev) {
    	// A redraw event repaints every page; otherwise only the page whose id equals tileId
    	// repaints.
    	if (ev.redraw) {
    		onActionClick();
    	} else {
    		if (ev.tileId != null && ev.tileId.equals(getPostId())) {
        		onActionClick();
        	}
    	}
    }
    
    @Subscribe
    public void onImageDownloadCallback(ImageDownloadCallbackEvent ev) {
        Intent intent = ev.intent;
        
        int command = intent.getIntExtra("command", -1);
        String postId = intent.getStringExtra("post_id");

        // TextUtils.equals treats two nulls as equal, so a broadcast without post_id still passes
        // when no post is bound.
        if (!TextUtils.equals(postId, getPostId())) {
        	return;
        }
        
        switch (command) {
        	case 301:
                if (isCurrentPost()) {
                    double val = intent.getDoubleExtra("progress", 0);
                    updateProgress(val);
                }
                break;
            // Either command ends the progress display for the current page and repaints this page
            // in every case.
            case 102:
            case 302:
                if (isCurrentPost()) {
                	eventBus2.post(new ProgressUpdateEvent(false));
                }
                onActionClick();
                break;
        }
    }
    
    @Subscribe
    public void onTileCreationCallback(TileCreationCallbackEvent ev) {
    	Intent intent = ev.intent;
        String postId = getPostId();
        // Broadcasts are ignored while no post is bound or when the id differs.
        if (postId == null || !postId.equals(intent.getStringExtra("post_id"))) {
            return;
        }
    	onActionClick();
    }
    
    @Subscribe
    public void onOverlayPageSwitchCallback(OverlayPageSwitchEvent ev) {
		// Every page repaints on a switch; the selected page ends its progress display if its post
		// is cached and starts an indeterminate one if it is not.
		onActionClick();
        if (TextUtils.equals(ev.pageId, getPostId())) {
            if (eventBus2.getFileManager().isCached(getGag(), eventBus2.getSettings().cacheMode)) {
                eventBus2.post(new ProgressUpdateEvent(false));
            } else {
                eventBus2.post(new ProgressUpdateEvent());
            }
        }
    }

    @Subscribe
    public void onOverlayPageScrollStateChangedCallback(OverlayPageScrollStateChangedEvent ev) {
        // Any change of scroll state triggers a repaint.
        onActionClick();
    }
    
}
