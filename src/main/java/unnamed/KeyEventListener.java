package unnamed;

import android.view.KeyEvent;

/**
 * Sees the keys of a BaseNavActivity before it does (BaseNavActivity.setOnKeyListener): the
 * showing post list scrolls with the volume keys. Returning true consumes the key.
 */
public interface KeyEventListener {
    /** Called on key down. */
    boolean scrollOnVolumeKey(int keyCode, KeyEvent event);

    /** Called on key up. */
    boolean handleVolumeKey(int keyCode, KeyEvent event);
}
