/*
 * Shows a popup menu of the share targets that ShareTargetHelper supplies, with item icons forced
 * to show. The menu of the PopupMenu base is wrapped in a separate MenuPopupHelper, which has this
 * object as its presenter callback, and show is overridden to open through that helper.
 * populateMenu rebuilds the menu on each call. It adds one item per target with its label, intent
 * and icon, may cap the count with a More entry, and then shows the menu.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lordelio.android.app.R;

import java.util.ArrayList;

public class PopupMenuHelper
extends PopupMenu implements MenuPresenter.Callback {
    /**
     * The id of the More entry. Target items are added with the default id, so only More can be
     * picked out by id.
     */
    public static int MENU_ID_MORE = -999;
    private ShareTargetHelper model;
    private MenuPopupHelper menuHelper;

    public PopupMenuHelper(Context context, View anchor, ShareTargetHelper model) {
        super(context, anchor);
        this.model = model;
        this.menuHelper = new MenuPopupHelper(context, (MenuBuilder)this.getMenu(), anchor);
        this.menuHelper.setPresenterCallback(this);
        this.menuHelper.setForceShowIcon(true);
    }

    /**
     * maxTargets caps the number of targets; e.g. 3 with 5 targets shows 3 plus a More entry, while
     * 0 shows all with no More entry.
     */
    public void populateMenu(Context context, int maxTargets) {
        ArrayList<ActivityTarget> shareTargets = this.model.getShareTargets(context);
        Menu menu = this.getMenu();
        // Clearing first keeps repeated calls from stacking up duplicate items.
        menu.clear();
        int size = shareTargets.size();
        int index = 0;
        // a limit of 0 shows every target
        while (index < size) {
            if (maxTargets != 0 && index >= maxTargets) break;
            ActivityTarget activityTarget = shareTargets.get(index);
            MenuItem menuItem = menu.add(activityTarget.getLabel());
            menuItem.setIntent(activityTarget.getIntent());
            menuItem.setIcon(activityTarget.getIcon());
            menuItem.setVisible(true);
            ++index;
        }
        // This mirrors the loop limit. With 4 targets and a limit of 4, all four fit and no More
        // entry is added. With 5 targets and a limit of 4, More follows the fourth item.
        if (shareTargets.size() > maxTargets && maxTargets != 0) {
            menu.add(0, MENU_ID_MORE, 0, context.getString(R.string.menu_more)).setVisible(true);
        }
        this.show();
    }

    @Override
    public void show() {
        this.menuHelper.show();
    }

    // The menu has no submenus; closing needs nothing more.
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        return false;
    }

}
