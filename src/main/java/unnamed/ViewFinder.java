/*
 * Wraps findViewById so that callers get a typed view without writing the cast. For the generic
 * find overloads the type is inferred from the assignment, and the cast to T erases to View. A
 * view of another class therefore fails with ClassCastException where the caller uses the result,
 * not inside this class.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * findViewById with the cast done here. Each returns null when no view has the id.
 */
public class ViewFinder
{
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        return (T) view.findViewById(id);
    }

    /**
     * The named helpers cast here, so a view of the wrong class throws on this line. A missing id
     * still gives null, since casting null succeeds.
     */
    public static TextView findTextView(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    public static EditText findEditText(View view, int id) {
        return (EditText) view.findViewById(id);
    }

    public static ImageView findImageView(View view, int id) {
        return (ImageView) view.findViewById(id);
    }

    public static ImageButton findImageButton(View view, int id) {
        return (ImageButton) view.findViewById(id);
    }

    public static Button findButton(View view, int id) {
        return (Button) view.findViewById(id);
    }

    public static CheckBox findCheckBox(View view, int id) {
        return (CheckBox) view.findViewById(id);
    }
}
