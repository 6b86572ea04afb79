/*
 * Integer constants holding layout resource ids, referred to by field name.
 */
package unnamed;

public final class LayoutIds
{
	public static final int activity_test = 2130903093;
	
	public static final int fancy_dialog_loading_state = 0x7f03005c;
	
	public static final int fancy_dialog_progress = 0x7f03005d;
	
	public static final int holo_dialog_progress = 0x7f030079;
	
	
}
