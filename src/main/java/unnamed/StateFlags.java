/*
 * Small state holder with three flags. showLoading and showError keep loading and error mutually
 * exclusive, and fixed chooses which of the two applyState turns on.
 */
package unnamed;

public class StateFlags {
    private boolean errorShown = false;
    private boolean loadingShown = false;
    private boolean fixed = false;

    /**
     * Fixed turns on loading; not fixed turns on error.
     */
    public void applyState() {
        if (fixed) {
            showLoading();

        } else {
            showError();
        }
    }

    public boolean isFixed() {
        return fixed;
    }

    public void reset() {
        errorShown = false;
        loadingShown = false;
        fixed = false;
    }

    public void showLoading() {
        loadingShown = true;
        errorShown = false;
    }

    public void showError() {
        loadingShown = false;
        errorShown = true;
    }

    /**
     * reset runs first, so locking also drops any loading or error state shown before.
     */
    public void lockFixed() {
        reset();
        fixed = true;
    }

    public void unlockFixed() {
        reset();
        fixed = false;
    }

    public boolean isBusy() {
        return loadingShown || errorShown;
    }

    public boolean isLoading() {
        return loadingShown;
    }

    public boolean isError() {
        return errorShown;
    }
}
