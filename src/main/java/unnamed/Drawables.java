/*
 * Drawable resource ids as inlined int constants; the morpheus notif item entries reach
 * NotifAdapter through the theme classes and are loaded as row backgrounds.
 */
package unnamed;

public final class Drawables {
  public static final int abc_ab_share_pack_holo_dark = 0x7f020016;
  public static final int abc_ab_share_pack_holo_light = 0x7f020017;
  public static final int abc_item_background_holo_dark = 0x7f020030;
  public static final int abc_item_background_holo_light = 0x7f020031;
  public static final int abc_list_focused_holo = 0x7f020033;
  public static final int abc_list_longpressed_holo = 0x7f020034;
  public static final int abc_list_pressed_holo_dark = 0x7f020035;
  public static final int abc_list_pressed_holo_light = 0x7f020036;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f020037;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f020038;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f020039;
  public static final int abc_list_selector_disabled_holo_light = 0x7f02003a;
  public static final int abc_list_selector_holo_dark = 0x7f02003b;
  public static final int abc_list_selector_holo_light = 0x7f02003c;
  /**
   * DarkTheme2's normal and highlighted row backgrounds; NotifAdapter picks one per row from
   * NotifListItem.isHighlighted.
   */
  public static final int morpheus_darktheme_notif_item_bg = 0x7f02026c;
  public static final int morpheus_darktheme_notif_item_highlight_bg = 0x7f02026d;
  public static final int morpheus_ic_comment = 0x7f02026e;
  public static final int morpheus_ic_people = 0x7f02026f;
  public static final int morpheus_ic_upvote = 0x7f020270;
  /**
   * LightTheme's matching pair; each id must name an existing drawable, since
   * Resources.getDrawable throws Resources.NotFoundException for an unknown id when a row is
   * bound.
   */
  public static final int morpheus_theme_notif_item_bg = 0x7f020271;
  public static final int morpheus_theme_notif_item_highlight_bg = 0x7f020272;
  public static final int u9_tran = 0x7f0202e5;
}
