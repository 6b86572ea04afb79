package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbCancelClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbEditProfileSaveClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbLogoClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbMenuClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbPostClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbReloadClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbSearchBeginEvent;
import com.lordelio.android.app.otto.actionbar.AbSearchClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbSortingClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbTitleClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbWriteClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebBackClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebForwardClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebReloadClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebShareClickedEvent;
import com.lordelio.android.app.otto.iabrowser.AbWebStopClickedEvent;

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
    private View webBackView, webForwardView, webStopView, webShareView;
    /** The query field of the bar of a search (ab_search_field); its search key posts AbSearchBeginEvent. */
    private EditText searchField;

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
    /** The post button saves the edited profile (AbEditProfileSaveClickedEvent). */
    private boolean editMode;
    private int sortIcon;
    private int fontSize = 1;
    private boolean closeVisible;
    private int navigationMode;
    private boolean browserControlsVisible, stopVisible, backEnabled = true, forwardEnabled = true;
    private boolean searchMode;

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
                // In the in-app browser the reload button reloads the page.
                bus.post(browserControlsVisible ? new AbWebReloadClickedEvent() : new AbReloadClickedEvent());
            } else if (v == cancelView) {
                bus.post(new AbCancelClickedEvent());
            } else if (v == postView) {
                bus.post(editMode ? new AbEditProfileSaveClickedEvent() : new AbPostClickedEvent());
            } else if (v == writeView) {
                bus.post(new AbWriteClickedEvent());
            } else if (v == sortView) {
                bus.post(new AbSortingClickedEvent());
            } else if (v == searchView) {
                bus.post(new AbSearchClickedEvent());
            } else if (v == menuView) {
                bus.post(new AbMenuClickedEvent());
            } else if (v == webBackView) {
                bus.post(new AbWebBackClickedEvent());
            } else if (v == webForwardView) {
                bus.post(new AbWebForwardClickedEvent());
            } else if (v == webStopView) {
                bus.post(new AbWebStopClickedEvent());
            } else if (v == webShareView) {
                bus.post(new AbWebShareClickedEvent());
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
        webBackView = bind(R.id.ab_web_back);
        webForwardView = bind(R.id.ab_web_forward);
        webStopView = bind(R.id.ab_web_stop);
        webShareView = bind(R.id.ab_web_share);
        searchField = (EditText) actionBar.findViewById(R.id.ab_search_field);
        if (searchField != null) {
            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    AppManager.getInstance().post(new AbSearchBeginEvent(v.getText().toString()));
                    return true;
                }
            });
        }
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
            show(titleView, titleVisible && !searchMode);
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
        show(sortView, sortIcon != 0 || navigationMode == 1);
        show(writeView, navigationMode == 1);
        if (backView instanceof ImageView) {
            ((ImageView) backView).setImageResource(closeVisible ? R.drawable.ic_action_close : R.drawable.ab_ic_back);
        }
        show(searchField, searchMode);
        show(webBackView, browserControlsVisible);
        show(webForwardView, browserControlsVisible);
        show(webShareView, browserControlsVisible);
        show(webStopView, browserControlsVisible && stopVisible);
        if (webBackView != null) {
            webBackView.setEnabled(backEnabled);
        }
        if (webForwardView != null) {
            webForwardView.setEnabled(forwardEnabled);
        }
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
        webBackView = webForwardView = webStopView = webShareView = null;
        searchField = null;
    }

    /** Back to a bar with just the title. */
    public void reset() {
        titleVisible = true;
        logoVisible = backVisible = reloadVisible = cancelVisible = postVisible = false;
        menuVisible = searchVisible = progressVisible = false;
        postEnabled = true;
        editMode = false;
        sortIcon = 0;
        closeVisible = false;
        navigationMode = 0;
        browserControlsVisible = stopVisible = false;
        searchMode = false;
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

    /**
     * For a fragment of the screen: binds the screen's bar (vg_actionbar) if that was not done yet,
     * and sets whether the drawer button may show.
     */
    public void init(Activity activity, boolean drawerEnabled) {
        if (root == null && activity != null) {
            init(activity.findViewById(R.id.vg_actionbar), uiState);
        }
        setDrawerEnabled(drawerEnabled);
    }

    /** The back button shows as a close (X) button. */
    public void setCloseVisible(boolean visible) {
        closeVisible = visible;
        apply();
    }

    /** 1: a comment listing (write and sort buttons); 3: writing a comment; 0: none of these. */
    public void setNavigationMode(int mode) {
        navigationMode = mode;
        apply();
    }

    /** The bar of a post's comments carries the post's title. */
    public void bindPost(PostItem item, Activity activity) {
        if (item != null && item.data != null) {
            setTitle(item.data.title);
        }
    }

    /** The in-app browser's buttons: web back, forward, stop (while loading) and share. */
    public void setBrowserControlsVisible(boolean visible) {
        browserControlsVisible = visible;
        apply();
    }

    public void setStopVisible(boolean visible) {
        stopVisible = visible;
        apply();
    }

    /** Whether the browser's web back button can be tapped (the page has history). */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        apply();
    }

    public void setForwardEnabled(boolean enabled) {
        forwardEnabled = enabled;
        apply();
    }

    /** An edit screen's bar: the post button shows and saves the profile. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        postVisible = editMode;
        apply();
    }

    /** A post list's bar: logo, reload and search buttons (or just the title when disabled). */
    public void setMainModeEnabled(boolean enabled) {
        searchMode = false;
        logoVisible = reloadVisible = searchVisible = enabled;
        apply();
    }

    /** The bar of a search: the query field in place of the title. */
    public void setSearchModeEnabled(boolean enabled) {
        searchMode = enabled;
        apply();
    }

    /** Puts the cursor in the query field and opens the keyboard. */
    public void showSearchView() {
        if (searchField != null && searchMode) {
            searchField.requestFocus();
            InputMethodManager imm = (InputMethodManager) searchField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
