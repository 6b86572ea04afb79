/*
 * Holds a flat table of 317 named int identifiers, with no methods and no mutable state; other
 * code reads the fields directly. Every value lies between 2130837504 and 2130838258 inclusive,
 * and values rise strictly in declaration order, so no two fields share a value. Of these fields,
 * 315 are compile-time constants whose literals are copied into any class that reads them when
 * that class is compiled. The two fields assigned in the static block at the end are not, and are
 * read from this class at run time after it has been initialized.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry no fields of its own; all data lives in the
 * static members.
 */
public final class DrawableIds2 {
    /**
     * Lowest value in the table. The first thirteen fields run one apart without a hole, from
     * 2130837504 through 2130837516, so each equals 2130837504 plus its position in this opening
     * run; for example, the sixth field below is 2130837504 + 5 = 2130837509.
     */
    public static final int ab_09c = 2130837504;
    /**
     * Fields that share a stem and differ in suffixes such as _normal and _pressed get
     * neighbouring values, but nothing in the class links them; any grouping by suffix exists only
     * in the names.
     */
    public static final int ab_btn_share = 2130837505;
    public static final int ab_btn_share_facebook = 2130837506;
    public static final int ab_btn_share_facebook_normal = 2130837507;
    public static final int ab_btn_share_facebook_pressed = 2130837508;
    public static final int ab_btn_share_normal = 2130837509;
    public static final int ab_btn_share_pressed = 2130837510;
    public static final int ab_btn_share_twitter = 2130837511;
    public static final int ab_btn_share_twitter_normal = 2130837512;
    public static final int ab_btn_share_twitter_pressed = 2130837513;
    public static final int ab_ic_facebook = 2130837514;
    public static final int ab_ic_share = 2130837515;
    public static final int ab_ic_twitter = 2130837516;
    /**
     * The sequence jumps here from 2130837516 to 2130837526, so the nine values 2130837517 to
     * 2130837525 belong to no field of this class, and a loop from lowest to highest value that
     * expects every number to be named would hit such holes. From this field, fifty-one fields run
     * consecutively to 2130837576.
     */
    public static final int abc_ab_share_pack_holo_dark = 2130837526;
    public static final int abc_ab_share_pack_holo_light = 2130837527;
    public static final int abc_btn_check_material = 2130837528;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837529;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837530;
    public static final int abc_btn_radio_material = 2130837531;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837532;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837533;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837534;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837535;
    public static final int abc_cab_background_internal_bg = 2130837536;
    public static final int abc_cab_background_top_material = 2130837537;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837538;
    public static final int abc_edit_text_material = 2130837539;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837540;
    public static final int abc_ic_clear_mtrl_alpha = 2130837541;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837542;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837543;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837544;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837545;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837546;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837547;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837548;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837549;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837550;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837551;
    public static final int abc_item_background_holo_dark = 2130837552;
    public static final int abc_item_background_holo_light = 2130837553;
    public static final int abc_list_divider_mtrl_alpha = 2130837554;
    public static final int abc_list_focused_holo = 2130837555;
    public static final int abc_list_longpressed_holo = 2130837556;
    public static final int abc_list_pressed_holo_dark = 2130837557;
    public static final int abc_list_pressed_holo_light = 2130837558;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837559;
    public static final int abc_list_selector_background_transition_holo_light = 2130837560;
    public static final int abc_list_selector_disabled_holo_dark = 2130837561;
    public static final int abc_list_selector_disabled_holo_light = 2130837562;
    public static final int abc_list_selector_holo_dark = 2130837563;
    public static final int abc_list_selector_holo_light = 2130837564;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837565;
    public static final int abc_popup_background_mtrl_mult = 2130837566;
    public static final int abc_spinner_mtrl_am_alpha = 2130837567;
    public static final int abc_switch_thumb_material = 2130837568;
    public static final int abc_switch_track_mtrl_alpha = 2130837569;
    public static final int abc_tab_indicator_material = 2130837570;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837571;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837572;
    public static final int abc_textfield_default_mtrl_alpha = 2130837573;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837574;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837575;
    public static final int abc_textfield_search_material = 2130837576;
    /**
     * These two values, 2130837577 and 2130837578, follow the previous run directly. The next two
     * fields then skip 2130837579 and 2130837580, and 2130837582 and 2130837583, respectively.
     */
    public static final int actionbar_bg = 2130837577;
    public static final int actionbar_btn_bg = 2130837578;
    public static final int activated_background_holo_light = 2130837581;
    public static final int apptheme_edit_text_holo_light = 2130837584;
    public static final int apptheme_textfield_activated_holo_light = 2130837585;
    public static final int apptheme_textfield_default_holo_light = 2130837586;
    public static final int apptheme_textfield_disabled_focused_holo_light = 2130837587;
    public static final int apptheme_textfield_disabled_holo_light = 2130837588;
    public static final int apptheme_textfield_focused_holo_light = 2130837589;
    /**
     * Eleven values, 2130837590 through 2130837600, are skipped before this field, the widest hole
     * so far.
     */
    public static final int background_tab = 2130837601;
    /**
     * Every six-field btn_ stem below (09c, 333, ccc, e4e4e4, f4f4f4, fafafa and the two _login
     * stems) lists its members in the same order: bare, _disabled, _disabled_focused, _focused,
     * _normal, _pressed. The bare name therefore always sits five below its _pressed member; for
     * this stem the values are 2130837611 and 2130837616.
     */
    public static final int btn_09c = 2130837611;
    public static final int btn_09c_disabled = 2130837612;
    public static final int btn_09c_disabled_focused = 2130837613;
    public static final int btn_09c_focused = 2130837614;
    public static final int btn_09c_normal = 2130837615;
    public static final int btn_09c_pressed = 2130837616;
    /**
     * This stem follows the previous one with no hole: 2130837617 is 2130837616 + 1.
     */
    public static final int btn_333 = 2130837617;
    public static final int btn_333_disabled = 2130837618;
    public static final int btn_333_disabled_focused = 2130837619;
    public static final int btn_333_focused = 2130837620;
    public static final int btn_333_normal = 2130837621;
    public static final int btn_333_pressed = 2130837622;
    /**
     * Two values, 2130837623 and 2130837624, are skipped. From this field, twenty fields run
     * consecutively to 2130837644, through the check and checkbox groups.
     */
    public static final int btn_ccc = 2130837625;
    public static final int btn_ccc_disabled = 2130837626;
    public static final int btn_ccc_disabled_focused = 2130837627;
    public static final int btn_ccc_focused = 2130837628;
    public static final int btn_ccc_normal = 2130837629;
    public static final int btn_ccc_pressed = 2130837630;
    /**
     * The eleven check fields hold the bare stem first, then five _off variants, then five _on
     * variants: 2130837631, then 2130837632 to 2130837636, then 2130837637 to 2130837641. The
     * radio group at 2130837703 and the toggle group at 2130837730 follow the same
     * one-plus-five-plus-five shape.
     */
    public static final int btn_check_holo_light = 2130837631;
    public static final int btn_check_off_disabled_focused_holo_light = 2130837632;
    public static final int btn_check_off_disabled_holo_light = 2130837633;
    public static final int btn_check_off_focused_holo_light = 2130837634;
    public static final int btn_check_off_holo_light = 2130837635;
    public static final int btn_check_off_pressed_holo_light = 2130837636;
    public static final int btn_check_on_disabled_focused_holo_light = 2130837637;
    public static final int btn_check_on_disabled_holo_light = 2130837638;
    public static final int btn_check_on_focused_holo_light = 2130837639;
    public static final int btn_check_on_holo_light = 2130837640;
    public static final int btn_check_on_pressed_holo_light = 2130837641;
    public static final int btn_checkbox = 2130837642;
    public static final int btn_checkbox_active = 2130837643;
    public static final int btn_checkbox_disabled = 2130837644;
    /**
     * Nine values, 2130837645 to 2130837653, lie unassigned between the last checkbox field and
     * this one.
     */
    public static final int btn_default_disabled_focused_holo_light = 2130837654;
    public static final int btn_default_disabled_holo_light = 2130837655;
    public static final int btn_default_focused_holo_light = 2130837656;
    public static final int btn_default_holo_light = 2130837657;
    public static final int btn_default_normal_holo_light = 2130837658;
    public static final int btn_default_pressed_holo_light = 2130837659;
    /**
     * After a two-value hole (2130837660 and 2130837661), thirty fields run without a gap up to
     * 2130837691, covering five six-field stems.
     */
    public static final int btn_e4e4e4 = 2130837662;
    public static final int btn_e4e4e4_disabled = 2130837663;
    public static final int btn_e4e4e4_disabled_focused = 2130837664;
    public static final int btn_e4e4e4_focused = 2130837665;
    public static final int btn_e4e4e4_normal = 2130837666;
    public static final int btn_e4e4e4_pressed = 2130837667;
    public static final int btn_f4f4f4 = 2130837668;
    public static final int btn_f4f4f4_disabled = 2130837669;
    public static final int btn_f4f4f4_disabled_focused = 2130837670;
    public static final int btn_f4f4f4_focused = 2130837671;
    public static final int btn_f4f4f4_normal = 2130837672;
    public static final int btn_f4f4f4_pressed = 2130837673;
    public static final int btn_facebook_login = 2130837674;
    public static final int btn_facebook_login_disabled = 2130837675;
    public static final int btn_facebook_login_disabled_focused = 2130837676;
    public static final int btn_facebook_login_focused = 2130837677;
    public static final int btn_facebook_login_normal = 2130837678;
    public static final int btn_facebook_login_pressed = 2130837679;
    public static final int btn_fafafa = 2130837680;
    public static final int btn_fafafa_disabled = 2130837681;
    public static final int btn_fafafa_disabled_focused = 2130837682;
    public static final int btn_fafafa_focused = 2130837683;
    public static final int btn_fafafa_normal = 2130837684;
    public static final int btn_fafafa_pressed = 2130837685;
    public static final int btn_gplus_login = 2130837686;
    public static final int btn_gplus_login_disabled = 2130837687;
    public static final int btn_gplus_login_disabled_focused = 2130837688;
    public static final int btn_gplus_login_focused = 2130837689;
    public static final int btn_gplus_login_normal = 2130837690;
    public static final int btn_gplus_login_pressed = 2130837691;
    /**
     * Eleven values, 2130837692 through 2130837702, are skipped before this field.
     */
    public static final int btn_radio_holo_light = 2130837703;
    public static final int btn_radio_off_disabled_focused_holo_light = 2130837704;
    public static final int btn_radio_off_disabled_holo_light = 2130837705;
    public static final int btn_radio_off_focused_holo_light = 2130837706;
    public static final int btn_radio_off_holo_light = 2130837707;
    public static final int btn_radio_off_pressed_holo_light = 2130837708;
    public static final int btn_radio_on_disabled_focused_holo_light = 2130837709;
    public static final int btn_radio_on_disabled_holo_light = 2130837710;
    public static final int btn_radio_on_focused_holo_light = 2130837711;
    public static final int btn_radio_on_holo_light = 2130837712;
    public static final int btn_radio_on_pressed_holo_light = 2130837713;
    /**
     * Sixteen values, 2130837714 through 2130837729, are skipped before this field.
     */
    public static final int btn_toggle_holo_light = 2130837730;
    public static final int btn_toggle_off_disabled_focused_holo_light = 2130837731;
    public static final int btn_toggle_off_disabled_holo_light = 2130837732;
    public static final int btn_toggle_off_focused_holo_light = 2130837733;
    public static final int btn_toggle_off_normal_holo_light = 2130837734;
    public static final int btn_toggle_off_pressed_holo_light = 2130837735;
    public static final int btn_toggle_on_disabled_focused_holo_light = 2130837736;
    public static final int btn_toggle_on_disabled_holo_light = 2130837737;
    public static final int btn_toggle_on_focused_holo_light = 2130837738;
    public static final int btn_toggle_on_normal_holo_light = 2130837739;
    public static final int btn_toggle_on_pressed_holo_light = 2130837740;
    /**
     * The largest hole in the table precedes this field: 85 values, 2130837741 through 2130837825,
     * are unassigned. The next field skips one more value, 2130837827.
     */
    public static final int comment_add_anoymous_checkbox = 2130837826;
    public static final int comment_system_list_item_background = 2130837828;
    public static final int comment_system_view_more_background = 2130837829;
    /**
     * Declared without an initializer, this is a blank final, and the static block at the end must
     * assign it exactly once. Because it is not initialized with a constant expression, it is not
     * a constant variable. Readers therefore fetch its value from this class at run time, which
     * triggers this class's static initialization, and it cannot be used as a case label in a
     * switch statement.
     */
    public static final int cs_dark_item_background;
    /**
     * The same blank-final rule applies as for the field above. Its value, 2130837857, is one
     * above the other field's, and both sit numerically between the comment_ fields (ending at
     * 2130837829) and the darktheme_ fields (starting at 2130837874), matching their place in name
     * order.
     */
    public static final int cs_default_item_background;
    /**
     * Twenty-two fields run consecutively from 2130837874 to 2130837895: this check set followed
     * by the radio set, each in the same one-plus-five-plus-five shape as the light groups above.
     */
    public static final int darktheme_btn_check_holo_dark = 2130837874;
    public static final int darktheme_btn_check_off_disabled_focused_holo_dark = 2130837875;
    public static final int darktheme_btn_check_off_disabled_holo_dark = 2130837876;
    public static final int darktheme_btn_check_off_focused_holo_dark = 2130837877;
    public static final int darktheme_btn_check_off_holo_dark = 2130837878;
    public static final int darktheme_btn_check_off_pressed_holo_dark = 2130837879;
    public static final int darktheme_btn_check_on_disabled_focused_holo_dark = 2130837880;
    public static final int darktheme_btn_check_on_disabled_holo_dark = 2130837881;
    public static final int darktheme_btn_check_on_focused_holo_dark = 2130837882;
    public static final int darktheme_btn_check_on_holo_dark = 2130837883;
    public static final int darktheme_btn_check_on_pressed_holo_dark = 2130837884;
    public static final int darktheme_btn_radio_holo_dark = 2130837885;
    public static final int darktheme_btn_radio_off_disabled_focused_holo_dark = 2130837886;
    public static final int darktheme_btn_radio_off_disabled_holo_dark = 2130837887;
    public static final int darktheme_btn_radio_off_focused_holo_dark = 2130837888;
    public static final int darktheme_btn_radio_off_holo_dark = 2130837889;
    public static final int darktheme_btn_radio_off_pressed_holo_dark = 2130837890;
    public static final int darktheme_btn_radio_on_disabled_focused_holo_dark = 2130837891;
    public static final int darktheme_btn_radio_on_disabled_holo_dark = 2130837892;
    public static final int darktheme_btn_radio_on_focused_holo_dark = 2130837893;
    public static final int darktheme_btn_radio_on_holo_dark = 2130837894;
    public static final int darktheme_btn_radio_on_pressed_holo_dark = 2130837895;
    /**
     * Values become sparse here: 2130837910, 2130837916 and 2130837919, then the three fastscroll
     * fields at 2130837921 to 2130837923. Each of these is separated from the one before by a
     * hole.
     */
    public static final int edit_text_holo_light = 2130837910;
    public static final int expand_crook_111 = 2130837916;
    public static final int expand_crook_f4f4f4 = 2130837919;
    public static final int fastscroll_thumb_default_holo = 2130837921;
    public static final int fastscroll_thumb_holo = 2130837922;
    public static final int fastscroll_thumb_pressed_holo = 2130837923;
    /**
     * This value, 2130837947, and the next, 2130837960, are separated by holes on both sides. The
     * _normal variant that follows takes 2130837961, directly after.
     */
    public static final int ic_ab_refresh = 2130837947;
    public static final int ic_actionbar_back = 2130837960;
    public static final int ic_actionbar_back_normal = 2130837961;
    /**
     * A three-field run, 2130837963 to 2130837965, is followed by one skipped value, 2130837966,
     * before the comment button fields.
     */
    public static final int ic_blue_btn_bg = 2130837963;
    public static final int ic_blue_btn_bg_normal = 2130837964;
    public static final int ic_blue_btn_bg_pressed = 2130837965;
    /**
     * Twenty-one fields run consecutively from 2130837967 to 2130837987, across the ic_comment
     * group and the first ic_cs fields.
     */
    public static final int ic_comment_btn_downvote = 2130837967;
    public static final int ic_comment_btn_downvote_active = 2130837968;
    public static final int ic_comment_btn_downvote_hover = 2130837969;
    public static final int ic_comment_btn_more = 2130837970;
    public static final int ic_comment_btn_more_hover = 2130837971;
    public static final int ic_comment_btn_upvote = 2130837972;
    public static final int ic_comment_btn_upvote_active = 2130837973;
    public static final int ic_comment_btn_upvote_hover = 2130837974;
    public static final int ic_comment_downvote = 2130837975;
    public static final int ic_comment_more = 2130837976;
    public static final int ic_comment_upvote = 2130837977;
    public static final int ic_cs_comment = 2130837978;
    public static final int ic_cs_comment_normal = 2130837979;
    public static final int ic_cs_comment_pressed = 2130837980;
    public static final int ic_cs_downvote = 2130837981;
    public static final int ic_cs_downvote_active = 2130837982;
    public static final int ic_cs_downvote_normal = 2130837983;
    public static final int ic_cs_downvote_pressed = 2130837984;
    public static final int ic_cs_more = 2130837985;
    public static final int ic_cs_more_normal = 2130837986;
    public static final int ic_cs_more_pressed = 2130837987;
    /**
     * One value, 2130837988, is skipped between the last _more field and this one. Eighteen fields
     * then run without a gap to 2130838006.
     */
    public static final int ic_cs_upvote = 2130837989;
    public static final int ic_cs_upvote_active = 2130837990;
    public static final int ic_cs_upvote_normal = 2130837991;
    public static final int ic_cs_upvote_pressed = 2130837992;
    /**
     * The dark v4 sets have no _active member, so each has three fields, while the light v4 sets
     * below have four. As a result, the dark block spans six values, 2130837993 to 2130837998, and
     * the light block spans eight, 2130837999 to 2130838006.
     */
    public static final int ic_cs_v4_dark_downvote = 2130837993;
    public static final int ic_cs_v4_dark_downvote_normal = 2130837994;
    public static final int ic_cs_v4_dark_downvote_pressed = 2130837995;
    public static final int ic_cs_v4_dark_upvote = 2130837996;
    public static final int ic_cs_v4_dark_upvote_normal = 2130837997;
    public static final int ic_cs_v4_dark_upvote_pressed = 2130837998;
    public static final int ic_cs_v4_light_downvote = 2130837999;
    public static final int ic_cs_v4_light_downvote_active = 2130838000;
    public static final int ic_cs_v4_light_downvote_normal = 2130838001;
    public static final int ic_cs_v4_light_downvote_pressed = 2130838002;
    public static final int ic_cs_v4_light_upvote = 2130838003;
    public static final int ic_cs_v4_light_upvote_active = 2130838004;
    public static final int ic_cs_v4_light_upvote_normal = 2130838005;
    public static final int ic_cs_v4_light_upvote_pressed = 2130838006;
    /**
     * This value, 2130838043, and the next, 2130838065, are isolated, with holes on both sides.
     */
    public static final int ic_open_09f = 2130838043;
    public static final int ic_play_gif = 2130838065;
    /**
     * Eight consecutive values, 2130838109 to 2130838116, cover the list fields and
     * load_more_progress.
     */
    public static final int list_activated_holo = 2130838109;
    public static final int list_focused_holo = 2130838110;
    public static final int list_longpressed_holo = 2130838111;
    public static final int list_pressed_holo_light = 2130838112;
    public static final int list_selector_background_transition_holo_light = 2130838113;
    public static final int list_selector_disabled_holo_light = 2130838114;
    public static final int list_selector_holo_light = 2130838115;
    public static final int load_more_progress = 2130838116;
    /**
     * A two-field run, 2130838120 and 2130838121, is followed by ten unassigned values before the
     * old_switch fields.
     */
    public static final int mobile_cover_saw_black = 2130838120;
    public static final int mobile_cover_saw_white = 2130838121;
    /**
     * These eight values, 2130838132 to 2130838139, pair each thumb state as _dark then _light. In
     * this group the dark member always holds the even value and the light member the odd one,
     * e.g. 2130838132 and 2130838133.
     */
    public static final int old_switch_thumb_activated_holo_dark = 2130838132;
    public static final int old_switch_thumb_activated_holo_light = 2130838133;
    public static final int old_switch_thumb_disabled_holo_dark = 2130838134;
    public static final int old_switch_thumb_disabled_holo_light = 2130838135;
    public static final int old_switch_thumb_holo_dark = 2130838136;
    public static final int old_switch_thumb_holo_light = 2130838137;
    public static final int old_switch_thumb_pressed_holo_dark = 2130838138;
    public static final int old_switch_thumb_pressed_holo_light = 2130838139;
    /**
     * This field is isolated at 2130838147. The two progress fields below take 2130838150 and
     * 2130838151.
     */
    public static final int post_list_loading = 2130838147;
    public static final int progress_horizontal_holo_light = 2130838150;
    public static final int progress_indeterminate_horizontal_holo_light = 2130838151;
    /**
     * The numeric suffixes 1 to 8 line up with the values: each field equals 2130838153 plus its
     * suffix, so suffix 5 gives 2130838158. The uiv_ set further down follows the same rule with
     * 2130838245 as its base.
     */
    public static final int progressbar_indeterminate_holo1 = 2130838154;
    public static final int progressbar_indeterminate_holo2 = 2130838155;
    public static final int progressbar_indeterminate_holo3 = 2130838156;
    public static final int progressbar_indeterminate_holo4 = 2130838157;
    public static final int progressbar_indeterminate_holo5 = 2130838158;
    public static final int progressbar_indeterminate_holo6 = 2130838159;
    public static final int progressbar_indeterminate_holo7 = 2130838160;
    public static final int progressbar_indeterminate_holo8 = 2130838161;
    /**
     * Five spinner fields fill 2130838182 to 2130838186 without a gap.
     */
    public static final int spinner_background_holo_light = 2130838182;
    public static final int spinner_default_holo_light = 2130838183;
    public static final int spinner_disabled_holo_light = 2130838184;
    public static final int spinner_focused_holo_light = 2130838185;
    public static final int spinner_pressed_holo_light = 2130838186;
    /**
     * Twenty switch fields run consecutively to 2130838216. Each of the ten _dark/_light pairs
     * puts the dark member first, which here is the odd value, e.g. 2130838197 and 2130838198;
     * this is the reverse of the old_switch group above.
     */
    public static final int switch_bg_disabled_holo_dark = 2130838197;
    public static final int switch_bg_disabled_holo_light = 2130838198;
    public static final int switch_bg_focused_holo_dark = 2130838199;
    public static final int switch_bg_focused_holo_light = 2130838200;
    public static final int switch_bg_holo_dark = 2130838201;
    public static final int switch_bg_holo_light = 2130838202;
    public static final int switch_inner_holo_dark = 2130838203;
    public static final int switch_inner_holo_light = 2130838204;
    public static final int switch_old_inner_holo_dark = 2130838205;
    public static final int switch_old_inner_holo_light = 2130838206;
    public static final int switch_thumb_activated_holo_dark = 2130838207;
    public static final int switch_thumb_activated_holo_light = 2130838208;
    public static final int switch_thumb_disabled_holo_dark = 2130838209;
    public static final int switch_thumb_disabled_holo_light = 2130838210;
    public static final int switch_thumb_holo_dark = 2130838211;
    public static final int switch_thumb_holo_light = 2130838212;
    public static final int switch_thumb_pressed_holo_dark = 2130838213;
    public static final int switch_thumb_pressed_holo_light = 2130838214;
    public static final int switch_track_holo_dark = 2130838215;
    public static final int switch_track_holo_light = 2130838216;
    /**
     * From 2130838240, the table ends in an unbroken run of nineteen fields up to 2130838258. The
     * highest value belongs to the last field and is 16645389 below Integer.MAX_VALUE
     * (2147483647), so values continued from it stay within int range for that many more.
     */
    public static final int textfield_activated_holo_light = 2130838240;
    public static final int textfield_default_holo_light = 2130838241;
    public static final int textfield_disabled_focused_holo_light = 2130838242;
    public static final int textfield_disabled_holo_light = 2130838243;
    public static final int textfield_focused_holo_light = 2130838244;
    /**
     * This field sits between the textfield_ and uiv_ fields both by name and by value, at
     * 2130838245, the base used by the uiv_ suffix rule.
     */
    public static final int u9_tran = 2130838245;
    public static final int uiv_progressbar_indeterminate_holo1 = 2130838246;
    public static final int uiv_progressbar_indeterminate_holo2 = 2130838247;
    public static final int uiv_progressbar_indeterminate_holo3 = 2130838248;
    public static final int uiv_progressbar_indeterminate_holo4 = 2130838249;
    public static final int uiv_progressbar_indeterminate_holo5 = 2130838250;
    public static final int uiv_progressbar_indeterminate_holo6 = 2130838251;
    public static final int uiv_progressbar_indeterminate_holo7 = 2130838252;
    public static final int uiv_progressbar_indeterminate_holo8 = 2130838253;
    /**
     * Three single fields, 2130838254 through 2130838256, precede the two universal_image_view
     * fields that close the table.
     */
    public static final int uncollapse_background = 2130838254;
    public static final int undobar = 2130838255;
    public static final int undobar_divider = 2130838256;
    public static final int universal_image_view_progress_bar_drawable = 2130838257;
    public static final int universal_image_view_progress_indeterminate_horizontal_holo_light = 2130838258;

    static {
        // Runs once, during class initialization, before any read of these two fields can see a
        // value. This value lands in the hole between 2130837829 and 2130837874, so it collides
        // with no literal above.
        cs_dark_item_background = 2130837856;
        // Removing either assignment would be a compile error, since a blank final static field
        // must be definitely assigned by the end of static initialization; assigning it a second
        // time is also rejected.
        cs_default_item_background = 2130837857;
    }
}
