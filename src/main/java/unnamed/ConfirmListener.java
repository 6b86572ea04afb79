package unnamed;

/**
 * The positive button of a confirm dialog.
 */
public interface ConfirmListener {

	void onConfirm();
}
