package unnamed;

/**
 * Report and delete choices of the comment more-action dialogs.
 */
public interface MoreActionListener {

	void onReport(String commentId);

	void onDelete(String commentId);
}
