/*
 * Collects notification settings through chained setters and then hands the builder to
 * NotificationBuilderImpl.impl, which produces the Notification. Icon, ticker, sound, defaults and
 * flag bits are written straight into the Notification held in notification. Title, text,
 * progress, intents, large icon, style and actions are kept in fields for that build step to read.
 * Text values pass through limitLength before they are stored.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationBuilder2 {
    Notification cachedNotification;
    Context context;
    ArrayList<NotificationAction> actions;
    boolean actionsAdded;
    int defaults;
    PendingIntent contentIntent;
    RemoteViews contentView;
    PendingIntent deleteIntent;
    int number;
    int priority;
    CharSequence contentTitle;
    CharSequence contentText;
    CharSequence subtitle;
    CharSequence contentInfo;
    int progressMax;
    int progress;
    boolean progressIndeterminate;
    String group;
    String sortKey;
    boolean localOnly;
    Bitmap largeIcon;
    NotificationStyle style;
    Bundle extras;
    String category;
    public ArrayList<String> people;
    Notification notification;
    boolean visible;
    boolean ongoing;
    int visibility;

    /**
     * Starts the timestamp at construction time and sets audioStreamType to -1, the same value
     * setSound writes.
     */
    public NotificationBuilder2(Context context) {
        actions = new ArrayList();
        actionsAdded = false;
        priority = 0;
        visible = true;
        visibility = 0;
        notification = new Notification();
        this.context = context;
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
        this.defaults = 0;
        this.people = new ArrayList();
    }

    public NotificationBuilder2 setSmallIcon(int icon) {
        this.notification.icon = icon;
        return this;
    }

    public NotificationBuilder2 setContentTitle(CharSequence title) {
        this.contentTitle = limitLength(title);
        return this;
    }

    public NotificationBuilder2 setContentText(CharSequence text) {
        this.contentText = limitLength(text);
        return this;
    }

    public NotificationBuilder2 setProgress(int max, int progress, boolean indeterminate) {
        this.progressMax = max;
        this.progress = progress;
        this.progressIndeterminate = indeterminate;
        return this;
    }

    public NotificationBuilder2 setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    public NotificationBuilder2 setTicker(CharSequence tickerText) {
        this.notification.tickerText = limitLength(tickerText);
        return this;
    }

    public NotificationBuilder2 setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }

    public NotificationBuilder2 setSound(Uri sound) {
        this.notification.sound = sound;
        this.notification.audioStreamType = -1;
        return this;
    }

    public NotificationBuilder2 setAutoCancel(boolean autoCancel) {
        // Sets or clears bit 16 of the flags through setFlag.
        setFlag(16, autoCancel);
        return this;
    }

    /**
     * Replaces the defaults; when bit 4 is set in them, bit 1 of the flags is also set. That flag
     * bit is never cleared here, so a later call without bit 4 leaves it set.
     */
    public NotificationBuilder2 setDefaults(int defaults) {
        this.notification.defaults = defaults;
        if((defaults & 4) != 0) {
            notification.flags |= 1;
        }

        return this;
    }

    /**
     * Sets the mask bits when value is true and otherwise clears exactly those bits, leaving all
     * other flags untouched.
     */
    private void setFlag(int mask, boolean value) {
        if(value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }

    }

    public NotificationBuilder2 addAction(int icon, CharSequence title, PendingIntent intent) {
        actions.add(new NotificationAction(icon, title, intent));
        return this;
    }

    /**
     * Passing the style already held does nothing. A different non-null style is linked back to
     * this builder through setBuilder.
     */
    public NotificationBuilder2 setStyle(NotificationStyle style) {
        if(this.style != style) {
            this.style = style;
            if(this.style != null) {
                this.style.setBuilder(this);
            }
        }

        return this;
    }

    /**
     * Each call builds through the shared implementation from the current field values.
     */
    public Notification build() {
        return NotificationBuilderImpl.impl.build(this);
    }



    /**
     * Caps text at 5120 characters and lets null through. A 6000-character title keeps its first
     * 5120 characters, while a 200-character title is returned unchanged.
     */
    protected static CharSequence limitLength(CharSequence cs) {
        if(cs != null && cs.length() > 5120) {
            cs = cs.subSequence(0, 5120);
        }

        return cs;
    }
}
