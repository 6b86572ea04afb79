/*
 * Wraps a list adapter and places one header row, drawn by AdCardRenderer, in front of its rows.
 * Position 0 goes to the renderer with the current post, and every other position p goes to the
 * wrapped adapter at p - 1. View types are offset in the same way so header and list types stay
 * apart. Changes in the wrapped adapter are forwarded through dataObserver, and the theme from
 * ThemeController is pushed to the wrapped adapter on construction and on refresh.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;

public class PostHeaderAdapter extends BaseAdapter {
    private BaseAdapter wrappedAdapter;
    PostItem post;

    private ThemeController headerConfig;
    private AdCardRenderer headerHelper;
    private boolean showHeader;

    /**
     * Maps each header view returned by getView to the post it was drawn for.
     */
    private HashMap<View, Object> headerViews = new HashMap<>();
    private static PostHeaderHandler handler;
    private static AppManager settings = AppManager.getInstance();

    public PostHeaderAdapter(Context context, BaseAdapter wrappedAdapter, ThemeController headerConfig) {
        this.wrappedAdapter = wrappedAdapter;
        this.wrappedAdapter.registerDataSetObserver(dataObserver);
        this.headerConfig = headerConfig;
        this.handler = new PostHeaderHandler(this);
        this.showHeader = true;

        headerHelper = new AdCardRenderer();
        headerHelper.setContext(context);
        headerHelper.setAdData(headerConfig);
        setListener(headerConfig.listTheme);
    }

    public void setHeaderEnabled(boolean enabled) {
        headerHelper.setAutoPlay(enabled);
    }

    public void setShowHeader(boolean show) {
        this.showHeader = show;
        this.headerHelper.setShowHeader(showHeader);
    }

    public void setPost(PostItem post) {
        this.post = post;
    }

    /**
     * Takes effect only when the wrapped adapter implements ThemeChangeListener; otherwise the
     * cast fails and the exception is swallowed.
     */
    public void setListener(final Theme theme) {
        try {
            ((ThemeChangeListener) wrappedAdapter).onThemeChanged(theme);
        } catch (Exception ex) {
            return;
        }
    }

    @Override
    public int getCount() {
        // The renderer shows its footer only when the wrapped list is empty; for example, 0
        // wrapped rows gives a count of 1 with the footer shown.
        headerHelper.setShowFooter(wrappedAdapter.getCount() == 0);

        return wrappedAdapter.getCount() + 1; // +1 for the header row
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View pv = null;
        if (position == 0) {
            pv = headerHelper.getView(position, convertView, parent, post);
            headerViews.put(pv, post);
        } else {
            pv = wrappedAdapter.getView(position - 1, convertView, parent);
        }

        return pv;
    }

    @Override
    public int getViewTypeCount() {
        return headerHelper.getViewTypeCount() + wrappedAdapter.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerHelper.getItemViewType(post);
        }

        // Wrapped types are shifted past the renderer's types. With 2 header types, wrapped type 0
        // becomes 2 and wrapped type 1 becomes 3, which matches getViewTypeCount.
        return headerHelper.getViewTypeCount() + wrappedAdapter.getItemViewType(position - 1);
    }

    public void bindHeaderWithRatio(View view, PostItem post, double ratio) {
        headerHelper.updateAdRatio(view, post, ratio);
    }

    public void bindHeader(View view, PostItem post) {
        headerHelper.bindAdContent(view, post);
    }

    public void bindHeaderToCurrentPost(View view) {
        // Binds the current post, passing zero for both numeric arguments.
        headerHelper.bindAd(view, post, 0, 0);
    }

    /**
     * Re-applies the theme before redrawing, so rows rebuilt after this call use it.
     */
    public void refresh() {
        setListener(this.headerConfig.listTheme);
        this.notifyDataSetChanged();
    }

    /**
     * Opens post detail for the info group and logs out for the button container. An info group
     * click does nothing while no post is set.
     */
    private View.OnClickListener headerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.infoGroup) {
                if (post != null) {
                    Logger.logView("view-post");
                    ActivityRestarter ar = new ActivityRestarter(v.getContext());
                    ar.openPostDetail(post.data, null);
                }
            } else if (id == R.id.buttonContainer) {
                DataController.getInstance().logout();
            }
        }
    };

    /**
     * Registered on the wrapped adapter in the constructor, so any change there also redraws this
     * adapter.
     */
    DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    /**
     * Does nothing when there is no wrapped adapter; PostHeaderHandler calls this on message 0.
     */
    final void notifyWrappedChanged() {
        if (wrappedAdapter != null) {
            wrappedAdapter.notifyDataSetChanged();
        }
    }
}
