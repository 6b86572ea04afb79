/*
 * Collects recipients, subject, body and MIME type through chained setters, then turns them into
 * an ACTION_SEND intent and opens the system app chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Builds a send-mail intent and lets the user pick the mail app.
 */
public class EmailComposer {
    private final Activity activity;
    /**
     * Recipients are kept in the order they are added, and duplicates are not removed.
     */
    private final ArrayList<String> to = new ArrayList<>();
    private String subject;
    private String text;
    /**
     * The MIME type of the intent stays "text/plain" unless setType changes it.
     */
    private String type = "text/plain";

    private EmailComposer(Activity activity) {
        this.activity = activity;
    }

    public static EmailComposer from(Activity activity) {
        return new EmailComposer(activity);
    }

    public EmailComposer addEmailTo(String address) {
        to.add(address);
        return this;
    }

    public EmailComposer setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public EmailComposer setText(String text) {
        this.text = text;
        return this;
    }

    public EmailComposer setType(String type) {
        this.type = type;
        return this;
    }

    public Intent getIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_EMAIL, to.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public void startChooser() {
        // The subject also serves as the chooser's title, and it is null if setSubject was never
        // called.
        activity.startActivity(Intent.createChooser(getIntent(), subject));
    }
}
