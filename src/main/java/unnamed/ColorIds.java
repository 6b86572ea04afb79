/*
 * Gathers named int constants, one per color entry, in a final class that holds nothing else. Each
 * field is a static final int set from a literal, so it is a compile-time constant: javac copies
 * the number into every class that reads it, and such names can serve as switch case labels. An
 * edited value therefore reaches a class only when that class is recompiled. Values rise through
 * most of the list, but the source order is not the numeric order and the numbers are not
 * consecutive, so code should refer to them by name only.
 */
package unnamed;

public final class ColorIds{
  
  public final static int abc_input_method_navigation_guard = 2131230720;

  public final static int abc_search_url_text_normal = 2131230721;
  public final static int abc_search_url_text_pressed = 2131230722;
  public final static int abc_search_url_text_selected = 2131230723;
  /**
   * Dark and light variants here sit one apart, 2131230724 and 2131230725, but only the shown
   * pairs bear that out, and holo_dialog_text_dark has no light partner at all.
   */
  public final static int accent_material_dark = 2131230724;
  public final static int accent_material_light = 2131230725;
  /**
   * The value jumps from 2131230725 to 2131230727 here, skipping 2131230726, one of many gaps in
   * this list.
   */
  public final static int actionbar_bg_color = 2131230727;
  public final static int actionbar_btn_bg_normal = 2131230728;
  public final static int actionbar_btn_bg_pressed = 2131230729;
  public final static int actionbar_divider_color = 2131230730;
  public final static int actionbar_text_color = 2131230731;
  public final static int actionbar_text_color_disabled = 2131230732;
  public final static int actionbar_text_limit_exceeding = 2131230733;
  public final static int actionbar_text_limit_normal = 2131230734;
  public final static int background_floating_material_dark = 2131230740;
  public final static int background_floating_material_light = 2131230741;
  public final static int background_material_dark = 2131230742;
  public final static int background_material_light = 2131230743;
  public final static int bright_foreground_disabled_material_dark = 2131230746;
  public final static int bright_foreground_disabled_material_light = 2131230747;
  public final static int bright_foreground_inverse_material_dark = 2131230748;
  public final static int bright_foreground_inverse_material_light = 2131230749;
  public final static int bright_foreground_material_dark = 2131230750;
  public final static int bright_foreground_material_light = 2131230751;
  public final static int button_material_dark = 2131230754;
  public final static int button_material_light = 2131230755;
  /**
   * A larger gap comes here: button_material_light is 2131230755 and this is 2131230839, so a
   * value cannot be found by counting positions in the file.
   */
  public final static int dim_foreground_disabled_material_dark = 2131230839;
  public final static int dim_foreground_disabled_material_light = 2131230840;
  public final static int dim_foreground_material_dark = 2131230841;
  public final static int dim_foreground_material_light = 2131230842;
  public final static int fancy_dialog_backdrop_color = 2131230846;
  public final static int fancy_dialog_color = 2131230847;
  public final static int highlighted_text_material_dark = 2131230856;
  public final static int highlighted_text_material_light = 2131230857;
  public final static int hint_foreground_material_dark = 2131230858;
  public final static int hint_foreground_material_light = 2131230859;
  public final static int holo_dialog_text_dark = 2131230860;
  public final static int link_text_material_dark = 2131230865;
  public final static int link_text_material_light = 2131230866;
  public final static int material_blue_grey_800 = 2131230870;
  public final static int material_blue_grey_900 = 2131230871;
  public final static int material_blue_grey_950 = 2131230872;
  public final static int material_deep_teal_200 = 2131230873;
  public final static int material_deep_teal_500 = 2131230874;
  public final static int primary_dark_material_dark = 2131230913;
  public final static int primary_dark_material_light = 2131230914;
  public final static int primary_material_dark = 2131230915;
  public final static int primary_material_light = 2131230916;
  public final static int primary_text_default_material_dark = 2131230918;
  public final static int primary_text_default_material_light = 2131230919;
  public final static int primary_text_disabled_material_dark = 2131230920;
  public final static int primary_text_disabled_material_light = 2131230921;
  public final static int ripple_material_dark = 2131230933;
  public final static int ripple_material_light = 2131230934;
  public final static int secondary_text_default_material_dark = 2131230936;
  public final static int secondary_text_default_material_light = 2131230937;
  public final static int secondary_text_disabled_material_dark = 2131230938;
  public final static int secondary_text_disabled_material_light = 2131230939;
  public final static int switch_thumb_normal_material_dark = 2131230954;
  public final static int switch_thumb_normal_material_light = 2131230955;
  public final static int theme_blue = 2131230959;
  public final static int theme_blue_pressed = 2131230960;
  public final static int uploadlib_bg_color = 2131230963;
  public final static int uploadlib_title_normal = 2131230964;
  public final static int uploadlib_title_warning = 2131230965;
  /**
   * This group runs from 2131230972 to 2131230978 with no gap, and abc_search_url_text,
   * 2131230976, sits between the dark/light pairs by number rather than beside
   * abc_search_url_text_normal.
   */
  public final static int abc_primary_text_disable_only_material_dark = 2131230972;
  public final static int abc_primary_text_disable_only_material_light = 2131230973;
  public final static int abc_primary_text_material_dark = 2131230974;
  public final static int abc_primary_text_material_light = 2131230975;
  public final static int abc_search_url_text = 2131230976;
  public final static int abc_secondary_text_material_dark = 2131230977;
  public final static int abc_secondary_text_material_light = 2131230978;
  
  /**
   * These two, 2131230970 and 2131230971, are listed last but are smaller than every value in the
   * group above, so the file's order does not follow the values.
   */
  public final static int abc_background_cache_hint_selector_material_dark = 2131230970;
  public final static int abc_background_cache_hint_selector_material_light = 2131230971;
  
}
