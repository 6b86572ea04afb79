/*
 * Backs a list with three fixed rows for a FeedbackDialogFragment. Each row is an item_menu_list
 * view whose item_title shows one of three feedback option strings. Views are inflated through the
 * fragment's layoutInflater and reused when the list passes one back. getItem returns null and
 * getItemId returns 0, so rows can be told apart only by position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.fragments.dialogs.FeedbackDialogFragment;

public class FeedbackAdapter extends BaseAdapter{
    final FeedbackDialogFragment fragmentRef;

    private FeedbackAdapter(FeedbackDialogFragment fragment) {
        this.fragmentRef = fragment;
    }

    /**
     * The extra argument is ignored.
     */
    public FeedbackAdapter(FeedbackDialogFragment fragment, Object marker) {
        this(fragment);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            // Inflating with a null parent means the layout params of the XML root are not
            // applied.
            v = fragmentRef.layoutInflater.inflate(R.layout.item_menu_list, null);
        }
        ((TextView)v.findViewById(R.id.item_title)).setText(this.getLabel(position));
        return v;
    }

    private String getLabel(int position) {
        String label = null;
        switch (position) {
            case 0: {
                label = fragmentRef.getString(R.string.feedback_opt_error);
                break;
            }
            case 1: {
                label = fragmentRef.getString(R.string.feedback_opt_feature);
                break;
            }
            case 2: {
                label = fragmentRef.getString(R.string.feedback_opt_rate);
                break;
            }
            // Any position outside 0 to 2 falls back to the rate label.
            default: {
                label = fragmentRef.getString(R.string.feedback_opt_rate);
            }
        }
        return label;
    }
}
