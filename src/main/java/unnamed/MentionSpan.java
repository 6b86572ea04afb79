/*
 * A clickable span for a mention that hands its mention text and account id to the listener when
 * tapped, and ignores taps when the listener is null. updateDrawState is empty, so the color comes
 * from a separate span.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MentionSpan extends ClickableSpan {

    private MentionListener listener;
    private String mentionText;
    private String accountId;

    public MentionSpan(String mentionText, String accountId, MentionListener listener) {
        this.listener = listener;
        this.mentionText = mentionText;
        this.accountId = accountId;
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        // No underline or link color
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onMentionClick(mentionText, accountId);
        }
    }
}
