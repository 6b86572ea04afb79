package unnamed;

import com.evmevo.android.lib.lifecycle.LifecycleHook;

/**
 * Adds nothing; every setting comes from LifecycleHook.
 */
public class DefaultOverlayPagerConfig extends LifecycleHook {
}
