/*
 * Supplies the dark list look by overriding each Theme getter with a fixed Android resource id, so
 * every call gives the same value and the class keeps no state. Getters ending in Color return
 * R.color ids and getters ending in Res or Background return R.drawable ids, so a caller must
 * resolve each through the matching resource lookup rather than use the int as a colour value.
 */
package unnamed;

import com.lordelio.android.app.R;

/**
 * The dark variant of the list theme: the same getters, each giving the dark resource.
 */
public class DarkListTheme extends Theme {
    /**
     * The four text getters map one-to-one onto the primary, secondary, title and subtitle dark
     * colours.
     */
    @Override
    public int getTextColor() {
        return R.color.list_darktheme_text;
    }

    @Override
    public int getSecondaryTextColor() {
        return R.color.list_darktheme_text_secondary;
    }

    @Override
    public int getTitleTextColor() {
        return R.color.list_darktheme_title;
    }

    @Override
    public int getSubtitleTextColor() {
        return R.color.list_darktheme_subtitle;
    }

    @Override
    public int getAccentColor() {
        return R.color.list_darktheme_accent;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.list_darktheme_background;
    }

    /**
     * Unlike getBackgroundColor above, this returns a drawable id, so it suits a view background
     * and not a colour setter.
     */
    @Override
    public int getBackgroundRes() {
        return R.drawable.list_darktheme_background;
    }

    @Override
    public int getRowBackground() {
        return R.drawable.list_darktheme_row_background;
    }

    @Override
    public int getHeaderBackground() {
        return R.drawable.list_darktheme_header_background;
    }

    @Override
    public int getBodyBackground() {
        return R.drawable.list_darktheme_body_background;
    }

    @Override
    public int getButtonBackground() {
        return R.drawable.list_darktheme_button_background;
    }

    @Override
    public int getFooterColor() {
        return R.color.list_darktheme_footer;
    }

    @Override
    public int getOverlayColor() {
        return R.color.list_darktheme_overlay;
    }

    @Override
    public int getOverlayBackgroundRes() {
        return R.drawable.list_darktheme_overlay_background;
    }

    /**
     * The divider comes in two forms: a colour id here and a drawable id in getDividerBackground,
     * for callers that set a background.
     */
    @Override
    public int getDividerColor() {
        return R.color.list_darktheme_divider;
    }

    @Override
    public int getDividerBackground() {
        return R.drawable.list_darktheme_divider;
    }

    @Override
    public int getCheckBoxDrawable() {
        return R.drawable.list_darktheme_checkbox;
    }

    /**
     * The name reads as a style, but the value is a color resource id for the media area's
     * background.
     */
    @Override
    public int getMediaStyle() {
        return R.color.list_darktheme_media_background;
    }

    @Override
    public int getCardBackgroundRes() {
        return R.drawable.list_darktheme_card_background;
    }

    @Override
    public int getCardTextColor() {
        return R.color.list_darktheme_card_text;
    }

    @Override
    public int getCardTextBackground() {
        return R.drawable.list_darktheme_card_text_background;
    }

    @Override
    public int getCarouselBackgroundColor() {
        return R.color.list_darktheme_carousel_background;
    }

    @Override
    public int getProgressRes() {
        return R.drawable.list_darktheme_progress;
    }

    /**
     * The vote and more icons are dark-specific drawables, so swapping themes also swaps these
     * images.
     */
    @Override
    public int getUpIconRes() {
        return R.drawable.list_darktheme_ic_upvote;
    }

    @Override
    public int getDownIconRes() {
        return R.drawable.list_darktheme_ic_downvote;
    }

    @Override
    public int getMoreIconRes() {
        return R.drawable.list_darktheme_ic_more;
    }

    @Override
    public int getVoteBackgroundRes() {
        return R.drawable.list_darktheme_vote_background;
    }

    /**
     * The comment box, comment background and hint text are color ids, while the hint background
     * is a drawable id.
     */
    @Override
    public int getCommentBoxColor() {
        return R.color.list_darktheme_comment_box;
    }

    @Override
    public int getCommentBgColor() {
        return R.color.list_darktheme_comment_background;
    }

    @Override
    public int getCommentHintBackground() {
        return R.drawable.list_darktheme_comment_hint_background;
    }

    @Override
    public int getCommentHintTextColor() {
        return R.color.list_darktheme_comment_hint_text;
    }
}
