package unnamed;

/**
 * The side drawer of a screen. The screens of this version have no drawer
 * (BaseNavActivity.getDrawerController returns null); the action bar's drawer button is set with
 * ActionBarHelper.setDrawerEnabled.
 */
public class DrawerController {
}
