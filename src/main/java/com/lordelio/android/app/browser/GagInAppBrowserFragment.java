/*
 * Runs the bridged browser for one post. It loads the post by id off the main thread and uses the
 * post's text as the toolbar title in place of the page title. A fresh InAppVoteBar presenter is
 * created in each onStart and unbound and cleared in onStop. The async result is bound only to the
 * presenter that was current when the load began.
 */
package com.lordelio.android.app.browser;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;

import unnamed.AppManager;
import unnamed.AsyncTask2;
import unnamed.InAppVoteBar;
import unnamed.Post;
import unnamed.PostItem;

public class GagInAppBrowserFragment extends BridgedInAppBrowserFragment {

    static AppManager appManager = AppManager.getInstance();

    public static GagInAppBrowserFragment newInstance(String startUrl, String postId) {
        GagInAppBrowserFragment frag = new GagInAppBrowserFragment();

        Bundle b = new Bundle();
        b.putString("url", startUrl);
        b.putString("post_id", postId);
        frag.setArguments(b);

        return frag;
    }

    private String postId;
    InAppVoteBar presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls getArguments() without a null check, so the fragment has to be created through
        // newInstance.
        postId = getArguments().getString("post_id");
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter = new InAppVoteBar();
        loadPost();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unbind();
        presenter = null;
    }

    @Override
    protected void updateToolbar() {
        // Title is set from the loaded post instead
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.f_gag_inapp_browser_without_vote_bar, container, false);
    }

    private void loadPost() {
        // Keeps the presenter that existed when the load began. If onStop nulls it, or a later
        // onStart replaces it, the comparison in onPostExecute fails and the stale result is not
        // bound.
        final InAppVoteBar started = presenter;
        AsyncTask2<String, Post> task = new AsyncTask2<String, Post>() {

            @Override
            protected Post doInBackground(String... params) {
                String postId = params[0];
                // Runs on the background thread with the id passed to execute.
                Post gag = appManager.getDataController().getGagById(postId);
                return gag;
            }

            @Override
            protected void onPostExecute(Post gag) {
                super.onPostExecute(gag);

                Toolbar toolbar = getToolbar();
                // Toolbar is null once the view is gone. In that case neither the title nor the
                // presenter is touched.
                if (toolbar != null) {
                    PostItem item = new PostItem(gag);
                    toolbar.setTitle(item.getPlainText());
                    if (presenter == started) {
                        presenter.bind(getView(), item);
                    }
                }
            }
        };
        task.execute(postId);
    }
}
