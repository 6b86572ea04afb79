/*
 * Overlay page that shows an animated post by wrapping its cached image file in a small HTML page
 * and loading that into a WebView, with a thumbnail shown until then. On resume it wires the
 * views, points the thumbnail at the post image, and maps tap and long-press on the touch layer to
 * bus events. Loading runs on a background thread. If the cached file exists it is shown;
 * otherwise a CacheManager download is requested. Broadcasts for this post then restart loading
 * (command 300) or report progress (command 301). An OverlayPageSwitchEvent naming this post also
 * starts a load.
 */
package com.lordelio.android.app.ui.fragments.overlay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.broadcast.ImageDownloadCallbackEvent;
import com.lordelio.android.app.otto.overlay.OverlayPageSwitchEvent;
import com.lordelio.android.app.otto.overlay.ProgressUpdateEvent;
import com.lordelio.android.app.otto.overlay.ToggleControlLayerEvent;
import com.lordelio.android.app.otto.post.MorePostActionEvent;
import com.lordelio.android.app.ui.widgets.AppAsyncImageView;

import java.io.File;

import unnamed.AppManager;
import unnamed.CacheManager;
import unnamed.Subscribe;
import unnamed.ExceptionReporter;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.Post;
import unnamed.PostItem;

public class OverlayGifFragment extends BaseOverlayFragment
{

    /**
     * webView and thumbnailView are set in onResume and cleared in onPause, so posted runnables
     * check them for null before use.
     */
    WebView webView;
    /**
     * Set by the one-shot layout listener in onResume and reset to false on every resume.
     */
    boolean imageLoaded;
    AppAsyncImageView thumbnailView;
    private View touchArea;
    /**
     * Last download fraction accepted by updateProgress, or 1.0 once the file is found on disk;
     * the command-300 log message reads it.
     */
    private double progress = 0;

    /**
     * Hides the inherited eventBus field inside this class; both hold AppManager.getInstance().
     */
    static AppManager eventBus = AppManager.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // With no parent passed, the layout root's own layout_ attributes are not turned into
        // layout params.
        return inflater.inflate(R.layout.overlay_gif_pager_fragment, null);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Registers again on the same AppManager instance the base class used in its onStart, and
        // onStop pairs this with a second unregister.
        eventBus.register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        eventBus.unregister(this);
    }


    @Override
    public void onResume()
    {
        super.onResume();

        // The views are looked up again on every resume because onPause sets these fields to null.
        thumbnailView = (AppAsyncImageView)getView().findViewById(R.id.overlayImageView);
        webView = (WebView) getView().findViewById(R.id.overlayWebView);
        touchArea = getView().findViewById(R.id.touchLayer);


        // The WebView uses no HTTP cache and has its cache cleared. A background color of 0 is
        // fully transparent, so content behind it shows through.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.setBackgroundColor(0);



        Post gag = getGag();
        if(gag != null)
        {
            String url = gag.getImageUrl();
            // The thumbnail gets the remote URL plus a local path built from post id, reportCount
            // and the config's cacheVersion, the same inputs loadImage uses to find the file.
            thumbnailView.setImagePath(url, eventBus.getFileManager().getImagePath(getActivity(), gag.postId, gag.reportCount, eventBus.getConfig().cacheVersion));
        }

        // On the first global layout pass, the listener sets imageLoaded and removes itself, using
        // the older method name below API 16. The flag stops repeat callbacks that arrive before
        // the removal takes effect, and any exception is logged rather than thrown.
        imageLoaded = false;
        ViewTreeObserver vto = getView().findViewById(R.id.contentLayer).getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                @SuppressLint("NewApi")
                public void onGlobalLayout() {
                    try {
                        if (imageLoaded) {
                            return;
                        }
                        imageLoaded = true;
                        ViewTreeObserver obs = getView().findViewById(R.id.contentLayer).getViewTreeObserver();
                        if (obs != null) {
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                obs.removeGlobalOnLayoutListener(this);
                            } else {
                                obs.removeOnGlobalLayoutListener(this);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("OverlayGifFragment", e);
                    }
                }

            });
        }


        // A tap toggles the control layer through the static bus. A long press posts a
        // more-actions event for this item on EventBus's default bus and consumes the press by
        // returning true.
        touchArea.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                OverlayGifFragment.eventBus.post(new ToggleControlLayerEvent());
            }
        });

        touchArea.setOnLongClickListener(new View.OnLongClickListener(){

            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefaultBus().post(new MorePostActionEvent(getWrapper()));
                return true;
            }
        });

    }

    @Override
    public void onPause()
    {
        super.onPause();

        if(progress < 1f)
        {

        }

        // The listeners are removed before the views are dropped, so the touch layer keeps no
        // callbacks into this fragment.
        touchArea.setOnClickListener(null);
        touchArea.setOnLongClickListener(null);

        touchArea = null;
        thumbnailView = null;
        webView = null;
    }

    private void updateProgress(double progress)
    {
        // Calls made after detachment and values outside 0..1 are dropped without touching the
        // field. For example, 0.42 is posted and stored, while 1.5 is ignored.
        if(isDetached() || getActivity() == null || progress < 0 || progress > 1.0) return;

        eventBus.post(new ProgressUpdateEvent(progress));
        this.progress = progress;
    }

    private void startLoadThread()
    {
        // Loading runs off the UI thread. Any exception is logged with its stack trace and
        // reported, so the thread does not crash.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    loadImage();
                }
                catch (Exception e)
                {
                    Logger.error("Exception: " + e.getMessage() + "\n Stacktrace: " + Log.getStackTraceString(e));
                    ExceptionReporter.report(e);
                }
            }
        }.start();
    }

    final void loadImage()
    {
        // Returns at once unless the fragment is visible, so a page that is off screen neither
        // shows nor downloads.
        if(!isVisible()) return;

        final Post gag = getGag();
        File file = eventBus.getFileManager().getImageFile(gag.postId, gag.reportCount, eventBus.getConfig().cacheVersion);
        // A cached file skips the network: progress is marked complete, the overlay is hidden and
        // the file is shown. Otherwise a download starts, and its broadcasts drive the rest.
        if (file.exists())
        {
            progress = 1.0;

            // reset progress, hide overlay ...
            eventBus.post(new ProgressUpdateEvent(false));
            // UI Update must be done in UI thread
            showImage(file);

        }
        else
        {
            startDownload();
        }
    }

    private void showImage(File file)
    {
        // getActivity() must be non-null when this is reached from the load thread, since the UI
        // work goes through runOnUiThread.
        final String path = file.getAbsolutePath();
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Checked again on the UI thread, because the page may have left the screen since
                // the background check.
                if(!isVisible()) return;

                final Post gag = getGag();
                try
                {
                    // Only posts with MP4 media metadata get this display path; for other posts
                    // the block does nothing.
                    if(gag.getMp4Media() != null && getView() != null)
                    {
                        int w = gag.getMp4Media().width;
                        int h = gag.getMp4Media().height;
                        // Media dimensions under 50 on either side are replaced by the post's
                        // image dimensions; for example, 0x0 metadata falls back to the image
                        // size.
                        if(w < 50 || h < 50)
                        {
                            w = gag.getImageWidth();
                            h = gag.getImageHeight();
                        }
                        View contentContainer = getView().findViewById(R.id.contentLayer);
                        // requestLayout only schedules a pass, so the sizes read next come from
                        // the current layout.
                        contentContainer.requestLayout();
                        int targetW = contentContainer.getWidth();
                        int targetH = contentContainer.getHeight();



                        // Fit to width first. Container 1080x1500 with media 400x300 gives height
                        // 1080*300/400 = 810. For a container 1080x700 that is too tall, so the
                        // width becomes 700*400/300 = 933 (integer division) and the height 700. A
                        // width of 0 throws ArithmeticException, which the catch below logs.
                        int calculatedHeight = targetW * h / w;

                        if(calculatedHeight > targetH)
                        {
                            targetW = targetH * w / h;
                            calculatedHeight = targetH;
                        }

                        // The image file goes into a minimal HTML page at 100% width on a dark
                        // background. %% produces a literal percent sign in String.format.
                        final String html = String.format("<!DOCTYPE html><html><body style=\"width:100%%; margin:0; padding:0; background:#222;\"><img src=\"file://%s\" style=\"width:100%%;\"/></body></html>", path);
                        final WebView webView = OverlayGifFragment.this.webView;

                        // onPause may have cleared these fields while this runnable was waiting,
                        // so the method stops before touching them.
                        if(thumbnailView == null || webView == null || webView.getLayoutParams() == null)
                        {
                            return;
                        }

                        // The new params copy the existing ones, then take the fitted size and
                        // centre the WebView in its RelativeLayout parent.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(webView.getLayoutParams());
                        params.width = targetW;
                        params.height = calculatedHeight;
                        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        webView.setLayoutParams(params);



                        webView.setHorizontalScrollBarEnabled(false);
                        webView.setVerticalScrollBarEnabled(false);
                        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);


                        webView.loadDataWithBaseURL("file://", html, "text/html", null, null);
                        webView.setVisibility(View.VISIBLE);

                        // The thumbnail is hidden 200 ms later, and the progress overlay is reset,
                        // but only if the view and thumbnail still exist then.
                        thumbnailView.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if(getView() != null && thumbnailView != null)
                                {
                                    thumbnailView.setVisibility(View.GONE);

                                    // reset progress, hide overlay ...
                                    eventBus.post(new ProgressUpdateEvent(false));
                                }

                            }
                        }, 200);


                        getView().findViewById(R.id.contentLayer).requestLayout();


                    }
                }
                catch (Exception e)
                {
                    // Failures are logged, and the progress overlay is still reset.
                    Logger.error("OverlayGifFragment", e);
                    eventBus.post(new ProgressUpdateEvent(false));
                }
            }
        });
    }

    private void startDownload()
    {
        eventBus.post(new ProgressUpdateEvent());  // Purposely pop up progress bar

        // The view is captured locally because onPause may null the field before the runnable
        // runs. View.post queues the runnable on the UI thread even when the caller is the load
        // thread.
        final View thumb = thumbnailView;
        if(thumb != null)
        {
            thumb.post(new Runnable()
            {
                @Override
                public void run()
                {
                    thumb.setVisibility(View.VISIBLE);
                }
            });
        }


        Post gag = getGag();
        // Requests the download keyed by post id and cacheVersion; the broadcast handler below
        // reacts to results naming this post.
        CacheManager.getInstance().download(gag.postId, eventBus.getConfig().cacheVersion, 2, false, true, false, -1L);
    }

    @Subscribe
    public void onImageDownloadCallback(ImageDownloadCallbackEvent event)
    {
        Intent intent = event.intent;
        // A missing command reads as -1 and falls to default. Both handled commands act only when
        // post_id matches this page and the list's current post is this one, so neighbouring pages
        // ignore them.
        int command = intent.getIntExtra("command", -1);
        final Post gag = getGag();
        if(gag == null) return;
        switch (command)
        {
            case 300:
            {
                if(gag.postId.equals(intent.getStringExtra("post_id")) && isCurrentPost())
                {
                    final File file = eventBus.getFileManager().getImageFile(gag.postId, gag.reportCount, eventBus.getConfig().cacheVersion);
                    // A missing file after command 300 is only logged, with progress as a whole
                    // percent (0.875 logs 88%). Loading restarts anyway, and if the page is
                    // visible and still finds no file, it requests the download again.
                    if(!file.exists())
                    {
                        long progressRound = Math.round(progress * 100);
                        Logger.error("Downloaded but does not exist - postID: "+gag.postId+"; Version: "+gag.reportCount+"; Progress: "+progressRound+"%");
                    }
                    startLoadThread();
                }
                break;
            }

            case 301:
            {
                if(gag.postId.equals(intent.getStringExtra("post_id"))  && isCurrentPost())
                {
                    // A missing progress value reads as 0, and updateProgress then range-checks
                    // it.
                    double progress = intent.getDoubleExtra("progress", 0);
                    updateProgress(progress);
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public int getTouchLayerId()
    {
        // Swipe-dismiss detection is bound to the content container id.
        return R.id.overlayContentContainer;
    }

    @Subscribe
    public void onOverlayPageSwitchCallback(OverlayPageSwitchEvent event)
    {
        // A switch event with no page id is ignored. A match with this page's post id starts a
        // load, which still needs the page to be visible.
        if(event.pageId == null) return;
        if(event.pageId.equals(getPostId()))
        {
            startLoadThread();
        }
    }

    @Override
    protected void bindContent(View contentView, PostItem wrapper)
    {

    }
}
