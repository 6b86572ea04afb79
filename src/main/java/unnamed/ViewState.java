/*
 * Four public mutable flags, all false on construction.
 */
package unnamed;

public class ViewState {
    public boolean active = false;
    public boolean showCaptions = false;
    public boolean keepOnScreen;
    public boolean fullScreenDialog;
}
