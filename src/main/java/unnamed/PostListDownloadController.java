/*
 * Reacts to image-download and tile-creation results that arrive as bus events, updating the
 * matching post item, its progress and the visible rows while the fragment is added. attach caches
 * the fragment's adapter, position mapper and tile controller, and detach clears them, so the
 * callbacks that use them expect to run between the two. Download progress is collected in a map
 * and flushed to the tile controller on the main thread 10 ms later through one pending runnable.
 * Storage-full failures from both paths share one counter that shows a toast on the tenth failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.broadcast.ImageDownloadCallbackEvent;
import com.lordelio.android.app.otto.broadcast.TileCreationCallbackEvent;
import com.lordelio.android.app.ui.fragments.PostListBaseFragment;

import java.util.HashMap;

public class PostListDownloadController extends PostListFragmentHolder {
    private AppManager app = AppManager.getInstance();
    PositionMapper mapper;

    /**
     * Counts storage-full failures for this controller's lifetime and is never reset here, so the
     * toast appears once, when the count reaches exactly 10.
     */
    private int storageFullCount = 0;
    
    PostListController downloadCallback;
    PostListAdapter adapter;

    /**
     * Built on the main looper in the constructor, so the progress flush runs on the UI thread
     * whichever thread delivered the event.
     */
    private Handler mainHandler;
    Runnable pendingProgressUpdate;
    /**
     * Latest progress per post id awaiting the flush; a repeated id overwrites its earlier value,
     * so only the newest value reaches the callback.
     */
    HashMap<String, Double> pendingProgress = new HashMap<String, Double>();

    public PostListDownloadController() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void attach(PostListBaseFragment fragment) {
        super.attach(fragment);
        adapter = fragment.getAdapter();
        mapper = fragment.getAdapterBinder();
        downloadCallback = fragment.getTileController();
    }

    @Override
    public void detach() {
        super.detach();
        adapter = null;
        mapper = null;
        downloadCallback = null;
    }

    @Subscribe
    public void onImageDownloadCallback(ImageDownloadCallbackEvent event) {
        handleDownloadResult(event.intent);
    }

    @Subscribe
    public void onTileCreationCallback(TileCreationCallbackEvent event) {
        handleTileCreationResult(event.intent);
    }


    private void handleDownloadResult(Intent intent)
    {
        if(getFragment().isAdded()) {
            try {
                if (isSuspended()) {
                    // A missing command extra reads as -1 and, like any command other than 301 and
                    // 303, falls to the default branch, which treats the intent as a final result
                    // by its success flag.
                    switch (intent.getIntExtra("command", -1)) {
                        case 301:
                            String postId = intent.getStringExtra("post_id");
                            double percent = intent.getDoubleExtra("progress", 0.0d);
                            setProgress(postId, percent);
                            break;
                        case 303: {
                            postId = intent.getStringExtra("post_id");
                            // Needs attach to have supplied downloadCallback; without it this call
                            // throws and the catch below logs it.
                            notifyDownloadDone(postId);

                            getFragment().getScrollController().bindVisibleItems();
                            break;
                        }
                        default: {
                            boolean success = intent.getBooleanExtra("success", false);
                            if (success) {
                                String postId2 = intent.getStringExtra("post_id");
                                PostItem postItem = getFragment().getPostItemById(postId2);
                                if (postItem != null) {
                                    // Success sets the item's timestamp to 0, while the failure
                                    // paths stamp the current time along with an error caption.
                                    postItem.timestamp = 0;
                                }
                                getFragment().getScrollController().bindVisibleItems();

                            } else {
                                String postId3 = intent.getStringExtra("post_id");
                                // The failed post goes through the same progress batch with the
                                // value 2.0.
                                setProgress(postId3, 2.0);

                                boolean isStorageFull = intent.getBooleanExtra("not_enough_space", false);
                                if (isStorageFull) {
                                    PostItem postItem = getFragment().getPostItemById(postId3);
                                    if (postItem != null) {
                                        Context c = getContext();
                                        if (c != null) {
                                            postItem.timestamp = System.currentTimeMillis();
                                            postItem.captionText = c.getString(R.string.post_error_storage_full_download);
                                            showStorageFullToast();

                                            if (isSuspended()) {
                                                getFragment().getScrollController().bindVisibleItems();
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions from this handler are logged with whether the adapter and intent were
                // null, instead of propagating to the bus.
                Logger.logError("onImageDownloadCallback: adapter: " + (adapter == null) + ";" + "intent: " + (intent == null) + ";" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Example: 0.3 then 0.5 for post A within 10 ms leave {A: 0.5}; the single runnable reports
     * onImageDownloaded(A, 0.5), then clears the map and the pending reference so the next call
     * schedules a new flush. If downloadCallback is null by then, the values are dropped.
     */
    private void setProgress(String postId, double value) {
        pendingProgress.put(postId, value);
        if (pendingProgressUpdate == null) {
            pendingProgressUpdate = new Runnable() {
                @Override
                public void run() {
                    if (downloadCallback != null) {
                        for (String key : pendingProgress.keySet()) {
                            downloadCallback.onImageDownloaded(key, pendingProgress.get(key));
                        }
                    }
                    pendingProgress.clear();
                    pendingProgressUpdate = null;
                }
            };
            mainHandler.postDelayed(pendingProgressUpdate, 10);
        }
    }

    private void notifyDownloadDone(String postId) {
        downloadCallback.refreshItem(postId);
    }

    private void showStorageFullToast() {
        storageFullCount += 1;
        if (storageFullCount == 10) {
            // Show a toast about storage
            Fragment fragment = getFragment();
            // The fragment or its activity may be gone by the tenth failure; the toast is then
            // skipped and, because the count only grows past 10, never shown.
            if (fragment != null) {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    Toast.makeText(activity, R.string.post_error_storage_full, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void handleTileCreationResult(Intent intent) {
        if(getFragment().isAdded()) {
            // One outcome is applied: success clears the timestamp, otherwise failed stamps the
            // current time and picks a caption, and an intent with neither flag leaves the item
            // untouched.
            boolean success = intent.getBooleanExtra("success", false);
            boolean failed = intent.getBooleanExtra("failed", false);
            String postId = intent.getStringExtra("post_id");
            PostItem postItem = getFragment().getPostItemById(postId);
            // When no item matches the id, the item update is skipped but the rebind below still
            // runs.
            if (postItem != null) {
                if (success) {
                    postItem.timestamp = 0;
                } else if (failed) {
                    boolean isAdultFiltered = intent.getBooleanExtra("adult_filter", false);
                    boolean isNetworkFiltered = intent.getBooleanExtra("network_filter", false);
                    boolean isFileNotFound = intent.getBooleanExtra("file_not_found", false);
                    boolean isStorageFull = intent.getBooleanExtra("not_enough_space", false);
                    postItem.timestamp = System.currentTimeMillis();
                    Context c = getContext();

                    if (c != null) {
                        // Caption precedence is storage full, then file not found, then filtered,
                        // then a generic load error; an intent with both not_enough_space and
                        // adult_filter set gets the storage-full caption and counts toward the
                        // toast.
                        if (isStorageFull) {
                            // Storage is full
                            postItem.captionText = c.getString(R.string.post_error_storage_full_download);
                            showStorageFullToast();
                        } else if (isFileNotFound) {
                            app.getFileManager().clearAll();
                            postItem.captionText = c.getString(R.string.post_error_file_not_found);
                        } else {
                            if (isAdultFiltered || isNetworkFiltered) {
                                postItem.captionText = c.getString(R.string.post_list_filtered_by_settings);

                            } else {
                                postItem.captionText = c.getString(R.string.post_error_load);
                            }
                        }
                    } else {
                        // Without an activity the caption is a fixed literal rather than a
                        // resource string.
                        postItem.captionText = "DECODE FAIL";
                    }
                }
            }

            // Unlike the download path, only this rebind depends on isSuspended; the item itself
            // is updated either way.
            if (isSuspended()) {
                getFragment().getScrollController().bindVisibleItems();
            }
        }
    }


    private Context getContext() {
        return getFragment().getActivity();
    }
}
