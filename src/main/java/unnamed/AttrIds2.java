/*
 * Holds a flat table of named int constants with no behavior, ordered by name rather than by
 * value. Every field except state_highlighted has a literal initializer, which makes it a
 * compile-time constant. The Java compiler copies such a value into each class that uses it, so a
 * changed value reaches those classes only once they are recompiled. state_highlighted is set in
 * the static block instead, so it is read at run time.
 */
package unnamed;

public final class AttrIds2 {
    /**
     * Values do not follow the name order. For example, actionBarSize (2130772104) sits between
     * actionBarItemBackground (2130772106) and actionBarSplitStyle (2130772101), so look a
     * constant up by name, not by scanning for a value.
     */
    public static final int actionBarDivider = 2130772105;
    public static final int actionBarItemBackground = 2130772106;
    public static final int actionBarSize = 2130772104;
    public static final int actionBarSplitStyle = 2130772101;
    public static final int actionBarStyle = 2130772100;
    public static final int actionBarTabBarStyle = 2130772095;
    public static final int actionBarTabStyle = 2130772094;
    public static final int actionBarTabTextStyle = 2130772096;
    public static final int actionBarWidgetTheme = 2130772103;
    public static final int actionButtonStyle = 2130772129;
    public static final int actionDropDownStyle = 2130772124;
    public static final int actionLayout = 2130772027;
    public static final int actionMenuTextAppearance = 2130772107;
    public static final int actionMenuTextColor = 2130772108;
    /**
     * The thirteen actionMode fields take every value from 2130772109 (actionModeStyle) to
     * 2130772121 (actionModePopupWindowStyle) exactly once, so any new value in that span would
     * equal one of them.
     */
    public static final int actionModeBackground = 2130772111;
    public static final int actionModeCloseButtonStyle = 2130772110;
    public static final int actionModeCloseDrawable = 2130772113;
    public static final int actionModeCopyDrawable = 2130772115;
    public static final int actionModeCutDrawable = 2130772114;
    public static final int actionModeFindDrawable = 2130772119;
    public static final int actionModePasteDrawable = 2130772116;
    public static final int actionModePopupWindowStyle = 2130772121;
    public static final int actionModeSelectAllDrawable = 2130772117;
    public static final int actionModeShareDrawable = 2130772118;
    public static final int actionModeSplitBackground = 2130772112;
    public static final int actionModeStyle = 2130772109;
    public static final int actionModeWebSearchDrawable = 2130772120;
    public static final int actionOverflowButtonStyle = 2130772097;
    public static final int actionProviderClass = 2130772029;
    public static final int actionViewClass = 2130772028;
    public static final int activityChooserViewStyle = 2130772136;
    /**
     * background, backgroundStacked and backgroundSplit belong to a gap-free block of twenty
     * fields, from height at 2130771969 to itemPadding at 2130771988, spread across the
     * alphabetical list.
     */
    public static final int background = 2130771980;
    public static final int backgroundSplit = 2130771982;
    public static final int backgroundStacked = 2130771981;
    public static final int buttonBarButtonStyle = 2130772131;
    public static final int buttonBarStyle = 2130772130;
    public static final int customNavigationLayout = 2130771983;
    public static final int disableChildrenWhenDisabled = 2130772079;
    public static final int displayOptions = 2130771973;
    public static final int divider = 2130771979;
    public static final int dividerHorizontal = 2130772135;
    public static final int dividerPadding = 2130772022;
    public static final int dividerVertical = 2130772134;
    public static final int dropDownListViewStyle = 2130772153;
    public static final int dropdownListPreferredItemHeight = 2130772125;
    public static final int expandActivityOverflowButtonDrawable = 2130771998;
    public static final int height = 2130771969;
    public static final int homeAsUpIndicator = 2130772128;
    public static final int homeLayout = 2130771984;
    /**
     * icon and title also exist in ViewIds4 with different values. If both classes are statically
     * imported on demand, a bare icon or title will not compile, and a qualified name shows which
     * one is meant.
     */
    public static final int icon = 2130771977;
    public static final int iconifiedByDefault = 2130772066;
    public static final int indeterminateProgressStyle = 2130771986;
    public static final int initialActivityCount = 2130771997;
    public static final int isLightTheme = 2130771970;
    public static final int itemPadding = 2130771988;
    public static final int layout_ratio = 2130772182;
    public static final int listChoiceBackgroundIndicator = 2130772160;
    public static final int listPopupWindowStyle = 2130772154;
    /**
     * The five listPreferredItem fields run from 2130772148 to 2130772152 in the order Height,
     * HeightSmall, HeightLarge, PaddingLeft, PaddingRight, which differs from their order here.
     */
    public static final int listPreferredItemHeight = 2130772148;
    public static final int listPreferredItemHeightLarge = 2130772150;
    public static final int listPreferredItemHeightSmall = 2130772149;
    public static final int listPreferredItemPaddingLeft = 2130772151;
    public static final int listPreferredItemPaddingRight = 2130772152;
    public static final int logo = 2130771978;
    public static final int navigationMode = 2130771972;
    public static final int paddingEnd = 2130772184;
    public static final int paddingStart = 2130772183;
    public static final int panelMenuListTheme = 2130772159;
    public static final int panelMenuListWidth = 2130772158;
    public static final int popupMenuStyle = 2130772139;
    public static final int popupPromptView = 2130772078;
    public static final int progressBarPadding = 2130771987;
    public static final int progressBarStyle = 2130771985;
    public static final int prompt = 2130772076;
    /**
     * The thirteen psts fields take each value from 2130772031 to 2130772043 once. The four colors
     * come first (indicator, underline, upperline, divider), then the three heights, then the
     * remaining six.
     */
    public static final int pstsDividerColor = 2130772034;
    public static final int pstsDividerPadding = 2130772038;
    public static final int pstsIndicatorColor = 2130772031;
    public static final int pstsIndicatorHeight = 2130772035;
    public static final int pstsScrollOffset = 2130772040;
    public static final int pstsShouldExpand = 2130772042;
    public static final int pstsTabBackground = 2130772041;
    public static final int pstsTabPaddingLeftRight = 2130772039;
    public static final int pstsTextAllCaps = 2130772043;
    public static final int pstsUnderlineColor = 2130772032;
    public static final int pstsUnderlineHeight = 2130772036;
    public static final int pstsUpperlineColor = 2130772033;
    public static final int pstsUpperlineHeight = 2130772037;
    public static final int queryHint = 2130772067;
    public static final int selectableItemBackground = 2130772132;
    public static final int showAsAction = 2130772026;
    public static final int showDividers = 2130772021;
    public static final int spinnerDropDownItemStyle = 2130772127;
    public static final int spinnerMode = 2130772077;
    public static final int spinnerStyle = 2130772126;
    /**
     * This field has no initializer, so it is a blank final. The static block must assign it
     * exactly once or the class fails to compile, and as a non-constant it cannot be a switch case
     * label.
     */
    public static final int state_highlighted;
    public static final int subtitle = 2130771974;
    public static final int subtitleTextStyle = 2130771976;
    public static final int textAllCaps = 2130772002;
    public static final int textAppearanceLargePopupMenu = 2130772122;
    public static final int textAppearanceListItem = 2130772155;
    public static final int textAppearanceListItemSmall = 2130772156;
    public static final int textAppearanceSearchResultSubtitle = 2130772145;
    public static final int textAppearanceSearchResultTitle = 2130772144;
    public static final int textAppearanceSmallPopupMenu = 2130772123;
    public static final int textColorSearchUrl = 2130772146;
    public static final int title = 2130771971;
    public static final int titleTextStyle = 2130771975;
    public static final int windowActionBar = 2130772087;
    public static final int windowActionBarOverlay = 2130772088;
    /**
     * The four windowFixed fields take 2130772090 to 2130772093 in the order WidthMajor,
     * HeightMinor, WidthMinor, HeightMajor.
     */
    public static final int windowFixedHeightMajor = 2130772093;
    public static final int windowFixedHeightMinor = 2130772091;
    public static final int windowFixedWidthMajor = 2130772090;
    public static final int windowFixedWidthMinor = 2130772092;

    static {
        // Runs when AttrIds2 is first initialized, which a read of state_highlighted from another
        // class triggers. Reading a literal-initialized field does not trigger it, since that
        // value is already copied into the reader.
        state_highlighted = 2130772019;
    }
}
