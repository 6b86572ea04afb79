/*
 * Wraps a FeaturedListItem and derives its display text once, turning the HTML in the post link or
 * featured title into cached plain text. getKey identifies the item by its featured image URL.
 */
package unnamed;

import android.text.Html;
import android.text.TextUtils;

public class PostTextModel extends ListItemModel {
    private static AppManager appContext;
    private FeaturedListItem source;
    public String cachedText;

    static {
        appContext = AppManager.getInstance();
    }

    public PostTextModel(FeaturedListItem source) {
        this.source = source;
    }

    public FeaturedListItem getSource() {
        return source;
    }

    public String getText() {
        if (cachedText != null) {
            return cachedText;
        }

        String raw = null;
        // Type 1 reads the post's shortLink and type 2 the featured item's title; any other type
        // leaves raw null.
        switch (source.getItemType()) {
        case 1:
            raw = source.getPost().shortLink;
            break;
        case 2:
            raw = source.getFeaturedItem().getTitle();
            break;
        }

        // Null or empty raw text is not cached, so each later call looks again and returns an
        // empty string.
        if (!TextUtils.isEmpty(raw)) {
            cachedText = Html.fromHtml(raw).toString();
        }

        return cachedText == null? "" : cachedText;
    }

    public String getKey() {
        return source.getFeaturedImageUrl();
    }
}
