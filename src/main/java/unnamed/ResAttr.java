/*
 * Holds a flat table of named int constants and nothing else: there are no methods, no instance
 * state and no other type referenced, so the class is only ever read through its static fields.
 * Every value shares the upper 16 bits 0x7f01 and only the lower 16 bits differ, each one distinct
 * within this class, so any two names here compare unequal and all of them can appear as case
 * labels in a single switch. Each field is a static final int with a constant initializer, so the
 * Java compiler copies the number into every class that names it. A changed value here therefore
 * reaches other classes only once they are recompiled as well.
 */
package unnamed;

/**
 * Being final, the class cannot be extended, so no subclass can add names to this table or hide
 * these fields with fields of the same name.
 */
public final class ResAttr {

	/**
	 * Declaration order does not follow value order: this first field has low half 0x33 (51) while
	 * the fields after it start at 0x0c, so mapping a number back to a name needs a full scan or a
	 * map built from these fields. As a worked number, 0x7f010033 is 2,130,772,019 in decimal, and
	 * it is positive because the top byte 0x7f leaves the sign bit clear, which holds for every
	 * value in the class.
	 */
	public static final int state_highlighted = 0x7f010033;
	
	/**
	 * Apart from homeAsUpIndicator at 0xa0, this run's low halves all fall between 0x00 and 0x32,
	 * but neighbouring lines are not neighbouring values, so no single range test picks out
	 * exactly this block.
	 */
	public static final int background = 0x7f01000c;
	public static final int backgroundStacked = 0x7f01000d;
	public static final int backgroundSplit = 0x7f01000e;
	public static final int customNavigationLayout = 0x7f01000f;
	public static final int displayOptions = 0x7f010005;
	public static final int divider = 0x7f01000b;
	public static final int height = 0x7f010001;
	public static final int homeAsUpIndicator = 0x7f0100a0;
	public static final int homeLayout = 0x7f010010;
	public static final int icon = 0x7f010009;
	public static final int indeterminateProgressStyle = 0x7f010012;
	public static final int itemPadding = 0x7f010014;
	public static final int logo = 0x7f01000a;
	public static final int navigationMode = 0x7f010004;
	public static final int progressBarPadding = 0x7f010013;
	public static final int progressBarStyle = 0x7f010011;
	public static final int subtitle = 0x7f010006;
	public static final int subtitleTextStyle = 0x7f010008;
	public static final int title = 0x7f010003;
	public static final int titleTextStyle = 0x7f010007;
	/**
	 * Apart from drawerArrowStyle at 0x00, the fields from drawableSize to spinBars fill the low
	 * halves 0x2b to 0x32 with one value each, so the test value >= 0x7f01002b && value <=
	 * 0x7f010032 selects exactly those eight and nothing else in the class.
	 */
	public static final int drawableSize = 0x7f01002d;
	public static final int gapBetweenBars = 0x7f01002e;
	public static final int barSize = 0x7f010031;
	public static final int middleBarArrowSize = 0x7f010030;
	public static final int topBottomBarArrowSize = 0x7f01002f;
	public static final int thickness = 0x7f010032;
	public static final int drawerArrowStyle = 0x7f010000;
	public static final int color = 0x7f01002b;
	public static final int spinBars = 0x7f01002c;
	
	/**
	 * Masking with 0xffff recovers the low half, for example 0x7f010080 & 0xffff = 0x80 = 128 for
	 * actionBarTabTextStyle; since every low half in this class is at most 0xd8, masking with 0xff
	 * also keeps all values apart here.
	 */
	public static final int actionBarTabStyle = 0x7f01007e;
	public static final int actionBarTabBarStyle = 0x7f01007f;
	public static final int actionBarTabTextStyle = 0x7f010080;
	
	
	/**
	 * From here through actionModePopupWindowStyle the values step by one from 0x81 to 0x99 in
	 * declaration order, so a field's position in the run is its value minus 0x7f010081;
	 * actionBarSize gives 0x88 - 0x81 = 7.
	 */
	public static final int actionOverflowButtonStyle = 0x7f010081;
	public static final int actionOverflowMenuStyle = 0x7f010082;
	public static final int actionBarPopupTheme = 0x7f010083;
	public static final int actionBarStyle = 0x7f010084;
	public static final int actionBarSplitStyle = 0x7f010085;
	public static final int actionBarTheme = 0x7f010086;
	public static final int actionBarWidgetTheme = 0x7f010087;
	public static final int actionBarSize = 0x7f010088;
	public static final int actionBarDivider = 0x7f010089;
	public static final int actionBarItemBackground = 0x7f01008a;
	public static final int actionMenuTextAppearance = 0x7f01008b;
	public static final int actionMenuTextColor = 0x7f01008c;
	public static final int actionModeStyle = 0x7f01008d;
	public static final int actionModeCloseButtonStyle = 0x7f01008e;
	public static final int actionModeBackground = 0x7f01008f;
	public static final int actionModeSplitBackground = 0x7f010090;
	public static final int actionModeCloseDrawable = 0x7f010091;
	public static final int actionModeCutDrawable = 0x7f010092;
	public static final int actionModeCopyDrawable = 0x7f010093;
	public static final int actionModePasteDrawable = 0x7f010094;
	public static final int actionModeSelectAllDrawable = 0x7f010095;
	public static final int actionModeShareDrawable = 0x7f010096;
	public static final int actionModeFindDrawable = 0x7f010097;
	public static final int actionModeWebSearchDrawable = 0x7f010098;
	public static final int actionModePopupWindowStyle = 0x7f010099;
	public static final int textAppearanceLargePopupMenu = 0x7f01009a;
	public static final int textAppearanceSmallPopupMenu = 0x7f01009b;
	/**
	 * The run steps over 0x9c and 0x9e here, because those values belong to actionDropDownStyle
	 * and spinnerStyle, which are declared further down.
	 */
	public static final int dropdownListPreferredItemHeight = 0x7f01009d;
	public static final int spinnerDropDownItemStyle = 0x7f01009f;
	/**
	 * actionButtonStyle through listPreferredItemPaddingRight again step by one, from 0xa1 to
	 * 0xb8; the neighbouring 0xa0 is homeAsUpIndicator near the top and 0xb9 is
	 * dropDownListViewStyle near the bottom.
	 */
	public static final int actionButtonStyle = 0x7f0100a1;
	public static final int buttonBarStyle = 0x7f0100a2;
	public static final int buttonBarButtonStyle = 0x7f0100a3;
	public static final int selectableItemBackground = 0x7f0100a4;
	public static final int selectableItemBackgroundBorderless = 0x7f0100a5;
	public static final int dividerVertical = 0x7f0100a6;
	public static final int dividerHorizontal = 0x7f0100a7;
	public static final int activityChooserViewStyle = 0x7f0100a8;
	public static final int toolbarStyle = 0x7f0100a9;
	public static final int toolbarNavigationButtonStyle = 0x7f0100aa;
	public static final int popupMenuStyle = 0x7f0100ab;
	public static final int popupWindowStyle = 0x7f0100ac;
	public static final int editTextColor = 0x7f0100ad;
	public static final int editTextBackground = 0x7f0100ae;
	public static final int switchStyle = 0x7f0100af;
	public static final int textAppearanceSearchResultTitle = 0x7f0100b0;
	public static final int textAppearanceSearchResultSubtitle = 0x7f0100b1;
	public static final int textColorSearchUrl = 0x7f0100b2;
	public static final int searchViewStyle = 0x7f0100b3;
	public static final int listPreferredItemHeight = 0x7f0100b4;
	public static final int listPreferredItemHeightSmall = 0x7f0100b5;
	public static final int listPreferredItemHeightLarge = 0x7f0100b6;
	public static final int listPreferredItemPaddingLeft = 0x7f0100b7;
	public static final int listPreferredItemPaddingRight = 0x7f0100b8;
	public static final int listPopupWindowStyle = 0x7f0100ba;
	public static final int textAppearanceListItem = 0x7f0100bb;
	public static final int textAppearanceListItemSmall = 0x7f0100bc;
	public static final int panelBackground = 0x7f0100bd;
	public static final int panelMenuListWidth = 0x7f0100be;
	public static final int panelMenuListTheme = 0x7f0100bf;
	public static final int listChoiceBackgroundIndicator = 0x7f0100c0;
	/**
	 * The eight color fields take 0xc1 to 0xc8 in order, and the title text and margin fields
	 * carry the same one-step sequence on to 0xcf.
	 */
	public static final int colorPrimary = 0x7f0100c1;
	public static final int colorPrimaryDark = 0x7f0100c2;
	public static final int colorAccent = 0x7f0100c3;
	public static final int colorControlNormal = 0x7f0100c4;
	public static final int colorControlActivated = 0x7f0100c5;
	public static final int colorControlHighlight = 0x7f0100c6;
	public static final int colorButtonNormal = 0x7f0100c7;
	public static final int colorSwitchThumbNormal = 0x7f0100c8;
	public static final int titleTextAppearance = 0x7f0100c9;
	public static final int subtitleTextAppearance = 0x7f0100ca;
	public static final int titleMargins = 0x7f0100cb;
	public static final int titleMarginStart = 0x7f0100cc;
	public static final int titleMarginEnd = 0x7f0100cd;
	public static final int titleMarginTop = 0x7f0100ce;
	public static final int titleMarginBottom = 0x7f0100cf;
	/**
	 * theme (0xd1) and collapseIcon (0xd2) are declared before maxButtonHeight (0xd0), another
	 * place where reading order and numeric order disagree.
	 */
	public static final int theme = 0x7f0100d1;
	public static final int collapseIcon = 0x7f0100d2;
	public static final int maxButtonHeight = 0x7f0100d0;
	/**
	 * The four content inset fields hold 0x16 to 0x19, and the lowest of them is
	 * contentInsetStart, not contentInsetLeft.
	 */
	public static final int contentInsetEnd = 0x7f010017;
	public static final int contentInsetLeft = 0x7f010018;
	public static final int contentInsetRight = 0x7f010019;
	public static final int contentInsetStart = 0x7f010016;
	public static final int elevation = 0x7f01001a;
	public static final int popupTheme = 0x7f01001b;
	public static final int closeItemLayout = 0x7f01001c;
	public static final int expandActivityOverflowButtonDrawable = 0x7f01001e;
	public static final int initialActivityCount = 0x7f01001d;
	public static final int hideOnContentScroll = 0x7f010015;
	public static final int measureWithLargestChild = 0x7f010034;
	public static final int showDividers = 0x7f010035;
	public static final int dividerPadding = 0x7f010036;
	public static final int preserveIconSpacing = 0x7f01003e;
	public static final int showAsAction = 0x7f01003a;
	public static final int actionLayout = 0x7f01003b;
	public static final int actionViewClass = 0x7f01003c;
	public static final int actionProviderClass = 0x7f01003d;
	public static final int overlapAnchor = 0x7f01004c;
	/**
	 * paddingEnd at 0x7f0100d8 is the largest value in the class, so an array indexed by the low
	 * half needs 0xd8 + 1 = 217 entries to cover every field.
	 */
	public static final int paddingStart = 0x7f0100d7;
	public static final int paddingEnd = 0x7f0100d8;
	public static final int layout_ratio = 0x7f0100d6;
	public static final int navigationIcon = 0x7f0100d4;
	public static final int navigationContentDescription = 0x7f0100d5;
	
	/**
	 * The thirteen psts-prefixed fields fill 0x3f to 0x4b one step per line, so value - 0x7f01003f
	 * gives a position from 0 to 12; pstsTextAllCaps gives 0x4b - 0x3f = 12.
	 */
	public static final int pstsIndicatorColor = 0x7f01003f;
	public static final int pstsUnderlineColor = 0x7f010040;
	public static final int pstsUpperlineColor = 0x7f010041;
	public static final int pstsDividerColor = 0x7f010042;
	public static final int pstsIndicatorHeight = 0x7f010043;
	public static final int pstsUnderlineHeight = 0x7f010044;
	public static final int pstsUpperlineHeight = 0x7f010045;
	public static final int pstsDividerPadding = 0x7f010046;
	public static final int pstsTabPaddingLeftRight = 0x7f010047;
	public static final int pstsScrollOffset = 0x7f010048;
	public static final int pstsTabBackground = 0x7f010049;
	public static final int pstsShouldExpand = 0x7f01004a;
	public static final int pstsTextAllCaps = 0x7f01004b;
	
	public static final int textAllCaps = 0x7f010022;
    /**
     * state_above_anchor at 0x4d directly follows overlapAnchor at 0x4c, which in turn follows the
     * last psts value 0x4b.
     */
    public static final int state_above_anchor = 0x7f01004d;
    
    /**
     * Together with closeIcon through suggestionRowLayout declared further down, these fields fill
     * 0x61 to 0x6b with no value missing.
     */
    public static final int queryHint = 0x7f010063;
    public static final int iconifiedByDefault = 0x7f010062;
    public static final int layout = 0x7f010061;
    public static final int queryBackground = 0x7f01006a;
    public static final int submitBackground = 0x7f01006b;

    public static final int spinnerMode = 0x7f01006d;
    
	/**
	 * With switchTextAppearance, splitTrack and showText declared below, these switch-related
	 * fields cover 0x70 to 0x76 contiguously, although they are declared out of numeric order.
	 */
	public static final int thumbTextPadding = 0x7f010071;
	public static final int track = 0x7f010070;
	public static final int switchPadding = 0x7f010074;
	public static final int switchMinWidth = 0x7f010073;

    public static final int actionDropDownStyle = 0x7f01009c;
    public static final int closeIcon = 0x7f010064;
    public static final int goIcon = 0x7f010065;
    public static final int searchIcon = 0x7f010066;
    public static final int voiceIcon = 0x7f010067;
    public static final int commitIcon = 0x7f010068;
    public static final int suggestionRowLayout = 0x7f010069;
    public static final int prompt = 0x7f01006c;
    public static final int popupPromptView = 0x7f01006e;
    public static final int disableChildrenWhenDisabled = 0x7f01006f;
    public static final int switchTextAppearance = 0x7f010072;
    public static final int splitTrack = 0x7f010075;
    public static final int showText = 0x7f010076;
    public static final int spinnerStyle = 0x7f01009e;
    public static final int dropDownListViewStyle = 0x7f0100b9;
    /**
     * isLightTheme takes 0x02, the value between height (0x01) and title (0x03) near the top.
     */
    public static final int isLightTheme = 0x7f010002;
    /**
     * The seven window fields run 0x77 to 0x7d in order, ending one below actionBarTabStyle at
     * 0x7e.
     */
    public static final int windowActionBar = 0x7f010077;
    public static final int windowActionBarOverlay = 0x7f010078;
    public static final int windowActionModeOverlay = 0x7f010079;
    public static final int windowFixedWidthMajor = 0x7f01007a;
    public static final int windowFixedHeightMinor = 0x7f01007b;
    public static final int windowFixedWidthMinor = 0x7f01007c;
    public static final int windowFixedHeightMajor = 0x7f01007d;
    
}
