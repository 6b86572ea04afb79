/*
 * Supplies fixed resource ids for the list screens' light look, grouped into text, backgrounds,
 * post cards and the comment box. No method keeps state or takes arguments, so a subclass can
 * change any single resource by overriding just that getter. A caller must resolve each id as the
 * right kind, a color or a drawable, because the two kinds sit side by side in the same groups.
 */
package unnamed;

import com.lordelio.android.app.R;

/**
 * The light theme of the post lists and of the screens around them (ThemeController.listTheme);
 * DarkListTheme overrides it for the dark theme. Every getter returns a resource id: the *Color
 * getters color resources, the others drawables, resolved by the caller against its resources.
 */
public class Theme {

    // ===========================================================
    // Text

    public int getTextColor() {
        // Main text color; the secondary, title and subtitle getters below return their own color
        // resources.
        return R.color.list_theme_text;
    }

    public int getSecondaryTextColor() {
        return R.color.list_theme_text_secondary;
    }

    public int getTitleTextColor() {
        return R.color.list_theme_title;
    }

    public int getSubtitleTextColor() {
        return R.color.list_theme_subtitle;
    }

    public int getAccentColor() {
        return R.color.list_theme_accent;
    }

    // ===========================================================
    // Backgrounds

    public int getBackgroundColor() {
        // A color id, while getBackgroundRes just below gives a drawable id; resolving one as the
        // other's type fails.
        return R.color.list_theme_background;
    }

    public int getBackgroundRes() {
        return R.drawable.list_theme_background;
    }

    public int getRowBackground() {
        return R.drawable.list_theme_row_background;
    }

    public int getHeaderBackground() {
        return R.drawable.list_theme_header_background;
    }

    public int getBodyBackground() {
        return R.drawable.list_theme_body_background;
    }

    public int getButtonBackground() {
        return R.drawable.list_theme_button_background;
    }

    /**
     * A color id, unlike the drawable backgrounds around it.
     */
    public int getFooterColor() {
        return R.color.list_theme_footer;
    }

    public int getOverlayColor() {
        return R.color.list_theme_overlay;
    }

    public int getOverlayBackgroundRes() {
        return R.drawable.list_theme_overlay_background;
    }

    /**
     * Color id of the divider; getDividerBackground gives a drawable id for it instead.
     */
    public int getDividerColor() {
        return R.color.list_theme_divider;
    }

    public int getDividerBackground() {
        return R.drawable.list_theme_divider;
    }

    public int getCheckBoxDrawable() {
        return R.drawable.list_theme_checkbox;
    }

    /**
     * The colour shown behind a media view while its image is loading.
     */
    public int getMediaStyle() {
        // Returns a color id despite the name, so it must be resolved as a color, not a drawable.
        return R.color.list_theme_media_background;
    }

    // ===========================================================
    // Post cards

    public int getCardBackgroundRes() {
        // Card background is a drawable, while the card text just below is a color id.
        return R.drawable.list_theme_card_background;
    }

    public int getCardTextColor() {
        return R.color.list_theme_card_text;
    }

    public int getCardTextBackground() {
        return R.drawable.list_theme_card_text_background;
    }

    public int getCarouselBackgroundColor() {
        return R.color.list_theme_carousel_background;
    }

    public int getProgressRes() {
        return R.drawable.list_theme_progress;
    }

    public int getUpIconRes() {
        return R.drawable.list_theme_ic_upvote;
    }

    public int getDownIconRes() {
        return R.drawable.list_theme_ic_downvote;
    }

    public int getMoreIconRes() {
        return R.drawable.list_theme_ic_more;
    }

    public int getVoteBackgroundRes() {
        return R.drawable.list_theme_vote_background;
    }

    // ===========================================================
    // Comment box under a post

    public int getCommentBoxColor() {
        // Both comment box getters here return color ids, not drawables.
        return R.color.list_theme_comment_box;
    }

    public int getCommentBgColor() {
        return R.color.list_theme_comment_background;
    }

    public int getCommentHintBackground() {
        return R.drawable.list_theme_comment_hint_background;
    }

    /**
     * A color id, paired with the drawable id from getCommentHintBackground.
     */
    public int getCommentHintTextColor() {
        return R.color.list_theme_comment_hint_text;
    }
}
