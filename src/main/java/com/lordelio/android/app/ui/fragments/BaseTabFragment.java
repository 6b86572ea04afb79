/*
 * Adds tab awareness to BaseFragment. A TabSelectionTracker built in onCreate, with this fragment
 * passed as both arguments, is registered on the main bus and the action bar bus while the
 * fragment is started. onStop unregisters it from both and resets its selection, so isTabSelected
 * reflects only the current start. The TabListener callbacks and scrollToTop are left empty for
 * subclasses to override.
 */
package com.lordelio.android.app.ui.fragments;

import android.os.Bundle;

import unnamed.AppManager;
import unnamed.TabListener;
import unnamed.TabSelectionTracker;

public class BaseTabFragment extends BaseFragment implements TabListener{

    private TabSelectionTracker tabHelper;
    private static AppManager bus = AppManager.getInstance();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracker must exist before onStart registers it; the lifecycle order makes onCreate
        // run first.
        tabHelper = new TabSelectionTracker(this, this);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        bus.register(tabHelper);
        bus.registerToActionBarBus(tabHelper);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(tabHelper);
        bus.unregisterFromActionBarBus(tabHelper);
        tabHelper.resetSelection();
    }
    
    public boolean isTabSelected() {
        return tabHelper.isSelected();
    }

    @Override
    public void onTabReselected() {
        
    }

    @Override
    public void onTabHidden() {
        
    }

    @Override
    public void onReloadRequested() {
        
    }

    /**
     * Scrolls the tab's content back to its top; nothing unless a subclass overrides it.
     */
    public void scrollToTop() {
    }
    
    

}
