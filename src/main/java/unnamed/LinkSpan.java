/*
 * A clickable span that posts a RequestCommentBrowserEvent with its url when tapped.
 * updateDrawState is empty, so the text gets no underline, and its color comes from a separate
 * span.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evmevo.android.comments.otto.RequestCommentBrowserEvent;

public class LinkSpan extends ClickableSpan {

    private String url;

    public LinkSpan(String url) {
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        // No underline or link color
    }

    @Override
    public void onClick(View widget) {
        EventBus.getDefaultBus().post(new RequestCommentBrowserEvent(url));
    }
}
