/*
 * Forwards ViewPager page selections to the TabBarController and turns off smooth scrolling on the
 * tab strip when page 2 is selected.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.lordelio.android.app.controller.tab.TabBarController;

public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final TabBarController controller;

    public TabPageChangeListener(TabBarController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        super.onPageScrollStateChanged(position);
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 2) {
            TabBarController.getTabStrip(controller).setSmoothScroll(false);
        }
        // Runs for every selected page, and for page 2 it runs after the strip change.
        TabBarController.notifyTabChanged(controller, position);
    }
}
