/*
 * Integer constants holding style resource ids, referred to by field name. The values are
 * compile-time constants and are fixed in the code rather than looked up at run time.
 */
package unnamed;

public final class StyleIds
{
	public static final int AppBaseTheme = 0x7f0c0005;
	
	public static final int FP = 0x7f0c0089;
	
	public static final int FancyDialogBackdrop = 0x7f0c008b;
	
	public static final int FancyDialogFrame = 0x7f0c008c;
	
	public static final int FancyDialogStateText = 0x7f0c008d;
	
	public static final int FancyDialogText = 0x7f0c008e;
	
	public static final int FancyDialogTheme = 0x7f0c008f;
	
	public static final int FpWc = 0x7f0c0097;
	
	public static final int HoloDialogFrame = 0x7f0c009e;
	
	public static final int HoloDialogText = 0x7f0c009f;
	
	public static final int WC = 0x7f0c0138;
	
	public static final int WcFp = 0x7f0c0139;
	
	public static final int fancy_dialog_animation = 0x7f0c0173;
	
	
}
