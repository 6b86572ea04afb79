/*
 * Two blank final int constants set in the static block, so they are read at run time.
 */
package unnamed;

public final class SnackbarIdsView {
	/* id */
	public static final int snackbar_action;
	public static final int snackbar_text;

	static {
		snackbar_action = 2131362262;
		snackbar_text = 2131362263;
	}
}
