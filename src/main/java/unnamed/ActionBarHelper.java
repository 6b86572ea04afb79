package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbCancelClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbLogoClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbMenuClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbPostClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbReloadClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbSearchClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbSortingClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbTitleClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbWriteClickedEvent;

/**
 * The screen's own action bar (the view vg_actionbar): title, logo, back/drawer button and the
 * action buttons. A tap on a button posts its otto.actionbar event on the app bus, where the
 * screen showing it subscribes. Buttons that the layout lacks are skipped. The setters may be
 * called before init; the state is then applied when init finds the views.
 */
public class ActionBarHelper {
    /** Bar states (setAbState): idle, and busy while something is being saved. */
    public static final int STATE_SAVING = 2;
    public static final int STATE_IDLE = 3;

    private View root;
    private ThemeController uiState;

    private TextView titleView;
    private View logoView, backView, drawerView, reloadView, cancelView, postView, writeView,
            sortView, searchView, menuView, progressView;

    private String title;
    private boolean titleVisible = true;
    private boolean logoVisible;
    private boolean backVisible;
    private boolean drawerEnabled;
    private boolean reloadVisible;
    private boolean cancelVisible;
    private boolean postVisible;
    private boolean postEnabled = true;
    private boolean menuVisible;
    private boolean searchVisible;
    private boolean progressVisible;
    private int sortIcon;
    private int fontSize = 1;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppManager bus = AppManager.getInstance();
            if (v == backView || v == drawerView) {
                bus.post(new AbBackClickedEvent());
            } else if (v == logoView) {
                bus.post(new AbLogoClickedEvent());
            } else if (v == titleView) {
                bus.post(new AbTitleClickedEvent());
            } else if (v == reloadView) {
                bus.post(new AbReloadClickedEvent());
            } else if (v == cancelView) {
                bus.post(new AbCancelClickedEvent());
            } else if (v == postView) {
                bus.post(new AbPostClickedEvent());
            } else if (v == writeView) {
                bus.post(new AbWriteClickedEvent());
            } else if (v == sortView) {
                bus.post(new AbSortingClickedEvent());
            } else if (v == searchView) {
                bus.post(new AbSearchClickedEvent());
            } else if (v == menuView) {
                bus.post(new AbMenuClickedEvent());
            }
        }
    };

    public void init(View actionBar, ThemeController uiState) {
        this.root = actionBar;
        this.uiState = uiState;
        if (actionBar == null) {
            return;
        }
        titleView = (TextView) actionBar.findViewById(R.id.ab_title);
        logoView = bind(R.id.ab_logo);
        backView = bind(R.id.ab_back);
        drawerView = bind(R.id.ab_drawer);
        reloadView = bind(R.id.ab_reload);
        cancelView = bind(R.id.ab_cancel);
        postView = bind(R.id.ab_post);
        writeView = bind(R.id.ab_write);
        sortView = bind(R.id.ab_sort);
        searchView = bind(R.id.ab_search);
        menuView = bind(R.id.ab_menu);
        progressView = actionBar.findViewById(R.id.ab_progress);
        if (titleView != null) {
            titleView.setOnClickListener(clickListener);
        }
        apply();
    }

    private View bind(int id) {
        View v = root.findViewById(id);
        if (v != null) {
            v.setOnClickListener(clickListener);
        }
        return v;
    }

    private static void show(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void apply() {
        if (root == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(title);
            show(titleView, titleVisible);
            // font sizes 0 small, 1 normal, 2 large
            titleView.setTextSize(16 + 2 * (fontSize - 1));
        }
        show(logoView, logoVisible);
        show(backView, backVisible);
        show(drawerView, drawerEnabled && !backVisible);
        show(reloadView, reloadVisible);
        show(cancelView, cancelVisible);
        show(postView, postVisible);
        if (postView != null) {
            postView.setEnabled(postEnabled);
        }
        show(menuView, menuVisible);
        show(searchView, searchVisible);
        show(progressView, progressVisible);
        show(sortView, sortIcon != 0);
        if (sortView instanceof ImageView && sortIcon != 0) {
            ((ImageView) sortView).setImageResource(sortIcon);
        }
    }

    public void release() {
        root = null;
        uiState = null;
        titleView = null;
        logoView = backView = drawerView = reloadView = cancelView = postView = writeView = null;
        sortView = searchView = menuView = progressView = null;
    }

    /** Back to a bar with just the title. */
    public void reset() {
        titleVisible = true;
        logoVisible = backVisible = reloadVisible = cancelVisible = postVisible = false;
        menuVisible = searchVisible = progressVisible = false;
        postEnabled = true;
        sortIcon = 0;
        apply();
    }

    public void setVisible(boolean visible) {
        show(root, visible);
    }

    public void setTitle(String title) {
        this.title = title;
        apply();
    }

    public void setTitleVisible(boolean visible) {
        titleVisible = visible;
        apply();
    }

    public void setLogoVisible(boolean visible) {
        logoVisible = visible;
        apply();
    }

    /** The back (up) button; when hidden the drawer button shows if the drawer is enabled. */
    public void setBackVisible(boolean visible) {
        backVisible = visible;
        apply();
    }

    public void setDrawerEnabled(boolean enabled) {
        drawerEnabled = enabled;
        apply();
    }

    public void setReloadVisible(boolean visible) {
        reloadVisible = visible;
        apply();
    }

    public void setCancelVisible(boolean visible) {
        cancelVisible = visible;
        apply();
    }

    /** The post/send/save button. */
    public void setPostVisible(boolean visible) {
        postVisible = visible;
        apply();
    }

    public void setPostEnabled(boolean enabled) {
        postEnabled = enabled;
        apply();
    }

    public void setMenuVisible(boolean visible) {
        menuVisible = visible;
        apply();
    }

    public void setSearchVisible(boolean visible) {
        searchVisible = visible;
        apply();
    }

    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
        apply();
    }

    /** The sorting button's icon; 0 hides the button. */
    public void setSortIcon(int iconRes) {
        sortIcon = iconRes;
        apply();
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        apply();
    }

    /** STATE_SAVING shows the progress and disables the post button; STATE_IDLE undoes it. */
    public void setAbState(int state) {
        progressVisible = state == STATE_SAVING;
        postEnabled = state != STATE_SAVING;
        apply();
    }
}
