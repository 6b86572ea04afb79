package unnamed;

import android.content.Context;

import com.lordelio.android.app.R;

/**
 * Gives the feedback library the app's texts for the rate-on-store prompt.
 */
public class ReportTypeChooser {

    public String getRateTitle(Context context) {
        return context.getString(R.string.feedback_opt_rate);
    }

    public String getRateButtonText(Context context) {
        return context.getString(R.string.feedback_dialog_rate);
    }
}
