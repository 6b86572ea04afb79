/*
 * Style and theme ids as compile-time int constants grouped by name family. The compiler copies
 * each value into the classes that read it, so edits reach callers only when they are recompiled.
 * In most groups declaration order differs from value order, so nearby lines are not nearby ids.
 */
package unnamed;

public final class StyleRes {
    /**
     * AppBaseTheme 2131492869 is the only value here below 2131493000.
     */
    public static final int AppBaseTheme = 2131492869;

	/**
	 * Each Inverse entry in this group is one above its base entry, for example ActionBar_Title
	 * 2131493144 and ActionBar_Title_Inverse 2131493145; the group's values span 2131493126 to
	 * 2131493154.
	 */
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131493142;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131493147;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131493144;
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131493154;
	/**
	 * Light variants sit below their plain counterparts here: Light_PopupMenu_Large is 2131493128
	 * against PopupMenu_Large at 2131493151.
	 */
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131493128;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131493152;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131493127;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131493126;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131493133;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131493145;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131493129;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131493150;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131493148;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131493149;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131493151;
	public static final int TextAppearance_AppCompat_SearchResult_Title = 2131493134;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131493146;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131493143;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131493141;

	public static final int WC = 2131493176;
	public static final int FP = 2131493001;
	/**
	 * FpWc 2131493015 and WcFp 2131493177 are separate entries, so the letter order in the name
	 * picks a different id.
	 */
	public static final int FpWc = 2131493015;
	public static final int WcFp = 2131493177;

	/**
	 * Theme_AppCompat entries are mixed into this widget block; their values, 2131493157 to
	 * 2131493164, lie below every Widget_AppCompat value here.
	 */
	public static final int Widget_AppCompat_ActionBar_Solid = 2131493183;
	public static final int Widget_AppCompat_DropDownItem_Spinner = 2131493195;
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131493199;
	public static final int Widget_AppCompat_ActionMode = 2131493190;
	public static final int Widget_AppCompat_AutoCompleteTextView = 2131493192;
	public static final int Widget_AppCompat_Light_ListView_DropDown = 2131493214;
	/**
	 * ProgressBar_Horizontal 2131493226 is one above ProgressBar 2131493225, although the two are
	 * declared in separate blocks.
	 */
	public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131493226;
	public static final int Theme_AppCompat = 2131493157;
	public static final int Widget_AppCompat_Light_ListPopupWindow = 2131493213;
	public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131493164;
	public static final int Widget_AppCompat_ListView_Menu = 2131493221;
	public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131493208;
	public static final int Widget_AppCompat_PopupMenu = 2131493222;
	/**
	 * The plain ActionBar family is consecutive: ActionBar, Solid, TabBar, TabText and TabView
	 * take 2131493182 to 2131493186 in that name order.
	 */
	public static final int Widget_AppCompat_ActionBar = 2131493182;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131493200;
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131493230;
	public static final int Theme_AppCompat_Light_DarkActionBar = 2131493162;
	public static final int Widget_AppCompat_Light_ActionButton = 2131493206;
	public static final int Widget_AppCompat_ActionButton = 2131493187;
	public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131493204;
	public static final int Theme_AppCompat_CompactMenu = 2131493158;
	public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131493211;
	public static final int Theme_AppCompat_Light = 2131493161;
	public static final int Widget_AppCompat_ActionButton_Overflow = 2131493189;
	public static final int Widget_AppCompat_ActionButton_CloseMode = 2131493188;
    public static final int Widget_AppCompat_ListView_DropDown = 2131493220;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131493202;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131493201;
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131493207;
	public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131493209;

    public static final int Widget_AppCompat_ActionBar_TabText = 2131493185;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131493203;
    public static final int Widget_AppCompat_ProgressBar = 2131493225;
	public static final int Widget_AppCompat_ListPopupWindow = 2131493219;
	public static final int Widget_AppCompat_Light_ActivityChooserView = 2131493210;
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131493205;
	public static final int Theme_AppCompat_DialogWhenLarge = 2131493160;
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131493218;
	public static final int Widget_AppCompat_Light_PopupMenu = 2131493215;
	public static final int Widget_AppCompat_ActivityChooserView = 2131493191;
	public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131493198;
	public static final int Widget_AppCompat_ActionBar_TabBar = 2131493184;
	public static final int Widget_AppCompat_ActionBar_TabView = 2131493186;
	/**
	 * The Light ActionBar family follows the same pattern from 2131493197 to 2131493205, each
	 * Inverse directly after its base, such as Solid 2131493198 and Solid_Inverse 2131493199.
	 */
	public static final int Widget_AppCompat_Light_ActionBar = 2131493197;
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131493212;

    // Fancy dialogs
    public static final int FancyDialogFrame = 2131493004;
    /**
     * Backdrop, Frame, StateText, Text and Theme take 2131493003 to 2131493007 in alphabetical
     * order.
     */
    public static final int FancyDialogTheme = 2131493007;
    public static final int FancyDialogBackdrop = 2131493003;
    public static final int FancyDialogText = 2131493006;
    /**
     * fancy_dialog_animation, at 2131493235, stands outside the run of the other dialog styles and
     * is the highest value in the class.
     */
    public static final int fancy_dialog_animation = 2131493235;
    public static final int FancyDialogStateText = 2131493005;
    /**
     * The Holo pair follows the same name order, with the adjacent values 2131493022 and
     * 2131493023.
     */
    public static final int HoloDialogFrame = 2131493022;
    public static final int HoloDialogText = 2131493023;

    /**
     * The poster button and texts take the consecutive values 2131493065 to 2131493067.
     */
    public static final int RCBroadcastPosterButton = 2131493065;
    public static final int RCBroadcastPosterText1 = 2131493066;
    public static final int RCBroadcastPosterText2 = 2131493067;

}
