package unnamed;

import com.lordelio.android.app.controller.tab.TabBarController;

public class TabPageChangeListener extends ky {
    final TabBarController controller;

    private TabPageChangeListener(TabBarController controller) {
        this.controller = controller;
    }

    @Override
    public void a(int position) {
        super.a(position);
    }

    /**
     * Position 2 is the explore tab. For that tab, the strip call runs before the controller is
     * told about the change.
     */
    @Override
    public void b(int position) {
        if (position == 2) {
            TabBarController.getTabStrip(controller).a(false);
        }
        TabBarController.notifyTabChanged(controller, position);
    }
}
