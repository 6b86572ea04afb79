/*
 * Caches the profile header's child views, found once in ProfileAdapter.getView, for bindProfile
 * and the theming step.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ProfileViewHolder {
    View header;
    View body;
    View divider;

    ImageView avatar;
    TextView aboutView;
    TextView nameView;

    View chatButton;
}
