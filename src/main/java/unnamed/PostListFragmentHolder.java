/*
 * Keeps a reference to the current list fragment together with attached and suspended flags. It
 * reports the fragment ready only while one is held and its tab is selected.
 */
package unnamed;

import com.lordelio.android.app.ui.fragments.PostListBaseFragment;

public class PostListFragmentHolder {


    private PostListBaseFragment fragment;
    private boolean attached;
    private boolean suspended;

    public void attach(PostListBaseFragment fragment) {
        this.fragment = fragment;
        this.attached = true;
    }

    /**
     * Dropping the reference makes isFragmentReady return false until the next attach.
     */
    public void detach() {
        this.fragment = null;
        this.attached = false;
    }

    public void suspend() {
        suspended = true;
    }

    public void resume() {
        suspended = false;
    }

    public void onFragmentStart() {

    }

    public void onFragmentStop() {

    }

    protected PostListBaseFragment getFragment() {
        return fragment;
    }



    public boolean isSuspended() {
        return suspended;
    }

    public boolean isFragmentReady() {
        if (fragment != null) {
            return fragment.isTabSelected();
        }
        return false;
    }




}
