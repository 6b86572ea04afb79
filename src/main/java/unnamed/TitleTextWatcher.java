package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.lordelio.android.library.upload.BaseUploadActivity;

/**
 * Keeps the upload screen's "left/120" counter in step with the title as it is typed. The second
 * constructor argument is unused (callers pass null).
 */
public class TitleTextWatcher implements TextWatcher {
    final BaseUploadActivity activity;

    public TitleTextWatcher(BaseUploadActivity activity, Object unused) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateTextCount(s.length());
    }
}
