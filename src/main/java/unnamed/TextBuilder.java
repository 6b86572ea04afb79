/*
 * Chainable setters for notification text that pass the title and text through
 * NotificationBuilder.limitLength before storing them.
 */
package unnamed;

public class TextBuilder extends NotificationStyle {
    CharSequence text;

    public TextBuilder withTitle(CharSequence title) {
        this.bigContentTitle = NotificationBuilder.limitLength(title);
        return this;
    }

    public TextBuilder withText(CharSequence text) {
        this.text = NotificationBuilder.limitLength(text);
        return this;
    }
}
