package unnamed;

/**
 * A fragment shown as a tab of the home screen, told by its TabSelectionTracker when its tab
 * becomes the selected one, stops being it, and when the user taps it again while selected.
 */
public interface TabListener {
    void onTabReselected();

    void onTabHidden();

    void onReloadRequested();
}
