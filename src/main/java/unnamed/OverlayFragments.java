/*
 * Builds overlay fragments for a list position. Each factory method creates a new GIF or image
 * overlay fragment and sets its arguments to a bundle holding the position under the key pos.
 */
package unnamed;

import android.os.Bundle;

import com.lordelio.android.app.ui.fragments.overlay.OverlayGifFragment;
import com.lordelio.android.app.ui.fragments.overlay.OverlayUniversalImageViewFragment;

public class OverlayFragments
{
    public static OverlayGifFragment newGifOverlay(int position) {
        OverlayGifFragment overlayGifFragment = new OverlayGifFragment();
        overlayGifFragment.setArguments(createPositionArgs(position));
        return overlayGifFragment;
    }

    public static OverlayUniversalImageViewFragment newImageOverlay(int position) {
        OverlayUniversalImageViewFragment overlayUniversalImageViewFragment = new OverlayUniversalImageViewFragment();
        Bundle args = createPositionArgs(position);

        overlayUniversalImageViewFragment.setArguments(args);

        return overlayUniversalImageViewFragment;
    }

    /**
     * A new Bundle is made on each call, so no two fragments share an arguments object.
     */
    private static Bundle createPositionArgs(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        return bundle;
    }

}
