/*
 * Adds a large icon and a content image to the notification style; its setters return this so
 * calls can be chained.
 */
package unnamed;

import android.graphics.Bitmap;

public class NotificationBuilder extends NotificationStyle {
    Bitmap largeIcon;
    boolean hasCustomImage;
    Bitmap contentImage;

    public NotificationBuilder setContentText(CharSequence text) {
        // The text passes through NotificationBuilder2.limitLength, and contentTextSet records
        // that it was set.
        contentText = NotificationBuilder2.limitLength(text);
        contentTextSet = true;
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap icon) {
        this.largeIcon = icon;
        return this;
    }
}
