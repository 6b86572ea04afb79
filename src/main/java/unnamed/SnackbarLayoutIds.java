/*
 * A single int constant assigned in the static block, not a compile-time constant.
 */
package unnamed;

public final class SnackbarLayoutIds {
	/* layout */
	public static final int snackbar;

	static {
		snackbar = 2130903212;
	}
}
