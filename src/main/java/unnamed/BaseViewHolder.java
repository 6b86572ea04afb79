/*
 * Caches the child views of one list row so adapters look each one up only once, in bindViews,
 * rather than on every bind. Subclasses call super.bindViews first and then fetch their own extra
 * views from the same row. The adapters then store the holder as the row view's tag.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BaseViewHolder {
    public View topRow;
    public View bottomRow;

    public View infoRow;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView avatar;
    public ImageView badgeIcon;
    public TextView extraView;
    public View menuView;
    public CheckBox checkBoxA;
    public CheckBox checkBoxB;

    public Theme item;

    public ProgressBar progress;
    public Button actionButton;
    public ImageButton moreButton;

    /**
     * Looks up each view by id under convertView. findViewById returns null for an id that is not
     * in that layout, and casting null succeeds, so any field may be null for a layout without
     * that view. Callers must check before use.
     */
    public void bindViews(View convertView) {
        // Drops any Theme from a previous binding so the holder starts with none.
        item = null;
        topRow = convertView.findViewById(R.id.topRow);
        bottomRow = convertView.findViewById(R.id.bottomRow);
        menuView = convertView.findViewById(R.id.menu);
        infoRow = convertView.findViewById(R.id.infoRow);

        titleView = (TextView) convertView.findViewById(R.id.rowTitle);
        subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
        checkBoxA = (CheckBox) convertView.findViewById(R.id.checkboxA);
        checkBoxB = (CheckBox) convertView.findViewById(R.id.checkboxB);
        avatar = (ImageView) convertView.findViewById(R.id.avatar);
        badgeIcon = (ImageView) convertView.findViewById(R.id.badgeIcon);
        extraView = (TextView) convertView.findViewById(R.id.extra);

        progress = (ProgressBar) convertView.findViewById(R.id.progressBar);
        actionButton = (Button) convertView.findViewById(R.id.btnAction);
        moreButton = (ImageButton) convertView.findViewById(R.id.btnMore);
    }
}
