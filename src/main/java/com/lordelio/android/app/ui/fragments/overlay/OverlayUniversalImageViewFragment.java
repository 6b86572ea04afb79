/*
 * Shows one post inside the overlay pager through a UniversalImageView, picking animated, video,
 * album or full-screen display options from the post type. Clicks, pinch scaling, the more-action
 * button and load progress become events posted on the shared AppManager bus. Bus events for page
 * switches, pager scroll state and tile invalidation come back in to start or stop playback and to
 * redraw. onStart registers on the bus and starts a 500 ms repaint timer, and onStop cancels both
 * timers, stops and releases the view and unregisters. Animated posts start playing through a
 * one-shot 500 ms timer that checks the page state again on the UI thread before playing.
 */
package com.lordelio.android.app.ui.fragments.overlay;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.overlay.HideControlLayerEvent;
import com.lordelio.android.app.otto.overlay.ClickedAlbumEvent;
import com.lordelio.android.app.otto.overlay.ClickedVideoEvent;
import com.lordelio.android.app.otto.overlay.OverlayPageScrollStateChangedEvent;
import com.lordelio.android.app.otto.overlay.OverlayPageSwitchEvent;
import com.lordelio.android.app.otto.overlay.ProgressUpdateEvent;
import com.lordelio.android.app.otto.overlay.ShowControlLayerEvent;
import com.lordelio.android.app.otto.overlay.TileInvalidateEvent;
import com.lordelio.android.app.otto.overlay.ToggleControlLayerEvent;
import com.lordelio.android.app.otto.post.MorePostActionEvent;
import com.evmevo.android.lib.widget.universalimageview.DisplayMode;
import com.evmevo.android.lib.widget.universalimageview.DisplayOptions;
import com.evmevo.android.lib.widget.universalimageview.DisplayOptionsBuilder;
import com.evmevo.android.lib.widget.universalimageview.ItemClickListener;
import com.evmevo.android.lib.widget.universalimageview.MoreActionListener;
import com.evmevo.android.lib.widget.universalimageview.ProgressListener;
import com.evmevo.android.lib.widget.universalimageview.UniversalImageView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppManager;
import unnamed.Clock;
import unnamed.Subscribe;
import unnamed.LoadState;
import unnamed.Post;
import unnamed.PostItem;
import unnamed.ScaleListener;
import unnamed.VisibilityUtils;

public class OverlayUniversalImageViewFragment extends BaseOverlayFragment {
	/**
	 * Set in onCreateView; the listeners, timers and bus handlers call it, and only invalidateTile
	 * checks it for null.
	 */
	UniversalImageView imageView;
	AppManager eventBus4 = AppManager.getInstance();

	/**
	 * Last load state and fraction, written by progressListener and read by onActionClick; 250 of
	 * 1000 bytes stores PROGRESS and 0.25.
	 */
	LoadState progressState = LoadState.FINISH;
	double     progress     = 0.0;

	@Override
	public int getTouchLayerId() {
		return R.id.touchLayer;
	}

	/**
	 * While zoomed, scaling leaves the control layer as it is; otherwise a pinch hides it at the
	 * start and shows it again at the end.
	 */
	private ScaleListener controlLayerListener = new ScaleListener() {

		@Override
		public void onScaleEnd() {
			if (!imageView.isZoomed()) {
				eventBus4.post(new ShowControlLayerEvent());
			}
		}

		@Override
		public void onScaleBegin() {
			if (!imageView.isZoomed()) {
				eventBus4.post(new HideControlLayerEvent());
			}
		}
	};

	private ProgressListener progressListener = new ProgressListener() {

		// Progress is posted only while this fragment is attached, has an activity and holds the
		// current post, so pages other than the current one do not post it.
		private boolean canUpdateProgress() {
			return !isDetached() && getActivity() != null && isCurrentPost();
		}

		@Override
		public void onProgress(long current, long total) {
			// The state is stored even when nothing is posted, so a later onActionClick, such as
			// on a page switch, reports the latest value.
			progressState = LoadState.PROGRESS;
			progress = (double) (current) / total;
			if (canUpdateProgress()) {
				onActionClick();
			}
		}

		@Override
		public void onFinish() {
			progressState = LoadState.FINISH;
			if (canUpdateProgress()) {
				onActionClick();
			}
		}

		@Override
		public void onStart() {
			progressState = LoadState.START;
			if (canUpdateProgress()) {
				onActionClick();
			}
		}
	};

	private MoreActionListener moreActionListener = new MoreActionListener() {
		@Override
		public void onMoreAction(View v, DisplayOptions options, UniversalImageView view) {
			eventBus4.post(new MorePostActionEvent(getWrapper()));
		}
	};

	private ItemClickListener clickListener = new ItemClickListener() {
		@Override
		public void onItemClick(View v, DisplayOptions options, UniversalImageView view) {
			if (options.getType() == DisplayMode.IMAGE) {
				// Relies on bindContent having set the PostItem as the view's tag; the events
				// still carry getWrapper().
				PostItem wrapper = (PostItem) view.getTag();
				if (wrapper.isVideo()) {
					eventBus4.post(new ClickedVideoEvent(getWrapper()));
				} else if (wrapper.isAlbum()) {
					eventBus4.post(new ClickedAlbumEvent(getWrapper()));
				} else {
					// A tap while zoomed only ever shows the control layer, never hides it.
					if (imageView.isZoomed()) {
						eventBus4.post(new ShowControlLayerEvent());
					} else {
						eventBus4.post(new ToggleControlLayerEvent());
					}
				}
			} else if (options.getType() == DisplayMode.ANIMATED) {
				eventBus4.post(new ToggleControlLayerEvent());
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.view_overlay_animated_universal_image_view, null);
		imageView = (UniversalImageView) v.findViewById(R.id.imageView);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		eventBus4.register(this);

		// A new Timer each time, because onStop cancels and clears it and a cancelled Timer cannot
		// schedule again; it fires at once and then every 500 ms, and postInvalidate may be called
		// from the timer thread.
		tileTimer = new Timer("overlay-tile-timer");
		tileTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				invalidateTile();
			}
		}, 0, 500);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The pending start is cancelled first so the delayed task does not start playback after
		// it has been stopped and the view released.
		cancelMp4Timer();
		imageView.stopPlayback();
		imageView.release();

		if (tileTimer != null) {
			tileTimer.cancel();
			tileTimer = null;
		}

		eventBus4.unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers returning to an animated post that is already the current page, since no
		// page-switch event arrives then.
		if (isAnimatedPage() && isCurrentPost()) {
			startMp4Timer();
		}
	}

	@Override
	protected void bindContent(View v, PostItem wrapper) {
		if (v != null) {
			Clock.now();

			boolean isSafeModeImage = isSafeModeEnabled();
			// Return value is not used
			VisibilityUtils.isTablet(getActivity());

			// In safe mode a post whose favoriteCount is exactly 1 is hidden and nothing else is
			// bound.
			if (isSafeModeImage && wrapper.data.favoriteCount == 1) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				Post gag = wrapper.data;
				// isVideoPost is tested before isVideo; the first match picks animated autoplay
				// without loop, play placeholder, album placeholder, or full screen.
				if (wrapper.isVideoPost()) {
					DisplayOptions options = new DisplayOptionsBuilder()
							.setSize(gag.imageWidth, gag.imageHeight)
							.setUrl(gag.imageUrl)
							.setWebpUrl(gag.getWebpUrl())
							.setMode(DisplayMode.ANIMATED)
							.setClickListener(clickListener)
							.setMoreActionListener(moreActionListener)
							.setScaleListener(controlLayerListener)
							.setProgressListener(progressListener)
							.setAutoPlay(true)
							.setLoop(false)
							.build();
					imageView.setAdapter(options);
				} else if (wrapper.isVideo()) {
					DisplayOptions options = new DisplayOptionsBuilder()
							.setSize(gag.imageWidth, gag.imageHeight)
							.setUrl(gag.imageUrl)
							.setPlaceholder(R.drawable.play)
							.setClickListener(clickListener)
							.setMoreActionListener(moreActionListener)
							.setScaleListener(controlLayerListener)
							.setProgressListener(progressListener)
							.build();
					imageView.setAdapter(options);
				} else if (wrapper.isAlbum()) {
					DisplayOptions options = new DisplayOptionsBuilder()
							.setSize(gag.imageWidth, gag.imageHeight)
							.setUrl(gag.imageUrl)
							.setPlaceholder(R.drawable.album)
							.setClickListener(clickListener)
							.setMoreActionListener(moreActionListener)
							.setScaleListener(controlLayerListener)
							.setProgressListener(progressListener)
							.build();
					imageView.setAdapter(options);
				} else {
					DisplayOptions options = new DisplayOptionsBuilder()
							.setSize(gag.imageWidth, gag.imageHeight)
							.setUrl(gag.imageUrl)
							.setFullScreen(true)
							.setClickListener(clickListener)
							.setMoreActionListener(moreActionListener)
							.setScaleListener(controlLayerListener)
							.setProgressListener(progressListener)
							.build();
					imageView.setAdapter(options);
				}

				// The tag is read back by clickListener, and the pager is handed to the view.
				imageView.setTag(wrapper);
				imageView.setPages(this.getPageManager().getViewPager());
				invalidateTile();
			}
		}
	}

	/**
	 * Maps the load state to an event: START sends the no-argument event, FINISH sends false and
	 * PROGRESS sends the stored fraction.
	 */
	final void onActionClick() {
		if (progressState == LoadState.START) {
			eventBus4.post(new ProgressUpdateEvent());
		} else if (progressState == LoadState.FINISH) {
			eventBus4.post(new ProgressUpdateEvent(false));
		} else {
			eventBus4.post(new ProgressUpdateEvent(progress));
		}
	}

	private Timer tileTimer;

	final void invalidateTile() {
		// Guards calls from the bus or timer that arrive before the view is inflated.
		if (imageView != null) {
			imageView.postInvalidate();
		}
	}

	@Subscribe
	public void onTileInvalidate(TileInvalidateEvent event) {
		// A redraw event repaints every page; otherwise only the page whose post id equals tileId
		// repaints, and a null tileId repaints nothing.
		if (event.redraw) {
			invalidateTile();
		} else {
			if (event.tileId != null && event.tileId.equals(getPostId())) {
				invalidateTile();
			}
		}
	}

	private Timer mp4Timer;

	private void startMp4Timer() {
		// The Timer is reused, so each call adds another one-shot task after 500 ms until
		// cancelMp4Timer drops them all.
		if (mp4Timer == null) {
			mp4Timer = new Timer("overlay-mp4-start-timer");
		}
		mp4Timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the timer thread, so it hops to the UI thread and checks again that the
				// page is animated, visible and current, since this may have changed during the
				// delay.
				if (getActivity() != null) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isAnimatedPage() && isVisible() && isCurrentPost()) {
								imageView.startPlayback();
							}
						}
					});
				}
			}
		}, 500);
	}

	private void cancelMp4Timer() {
		if (mp4Timer != null) {
			mp4Timer.cancel();
			// Cleared so the next start builds a fresh Timer.
			mp4Timer = null;
		}
	}

	final boolean isAnimatedPage() {
		PostItem wrapper = getWrapper();
		// False whenever the overlay is visible, the wrapper is null or the post is not a video
		// post.
		return !isOverlayVisible() && wrapper != null && wrapper.isVideoPost();
	}

	@Subscribe
	public void onOverlayPageSwitchCallback(OverlayPageSwitchEvent event) {
		if (isAnimatedPage()) {
			// The page that became current refreshes the progress indicator and schedules
			// playback; every other animated page stops.
			if (TextUtils.equals(event.pageId, getPostId())) {
				onActionClick();
				startMp4Timer();
			} else {
				cancelMp4Timer();
				imageView.stopPlayback();
			}
		}
	}

	@Subscribe
	public void onOverlayPageScrollStateChangedCallback(OverlayPageScrollStateChangedEvent event) {
		// Every scroll state repaints; dragging stops playback, idle on this post restarts it and
		// other states change nothing else.
		invalidateTile();
		if (isAnimatedPage()) {
			if (event.scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
				cancelMp4Timer();
				imageView.stopPlayback();
			} else if (event.scrollState == ViewPager.SCROLL_STATE_IDLE && TextUtils.equals(event.pageId, getPostId())) {
				startMp4Timer();
			}
		}
	}
}
