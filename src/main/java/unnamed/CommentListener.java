package unnamed;

/**
 * Row actions of the comment adapter, each with the row position. The listing fragment forwards
 * reply, profile, avatar and mention taps to its screen and runs the votes and the more-action menu
 * itself.
 */
public interface CommentListener {

	/**
	 * Open the profile of the author with this name.
	 */
	void onStatus(String authorName);

	/**
	 * A tap on an author's avatar.
	 */
	void onError(String authorName);

	/**
	 * A tap on a mention: the mentioned name and its account id.
	 */
	void onPair(String mentionedName, String mentionedAccountId);

	/**
	 * Reply to the comment with this row id, prefilling the text.
	 */
	void onIdAndText(int position, long commentRowId, String prefill);

	void onMoreAction(int position, String commentId, String authorName);

	void onLike(int position, String commentId);

	void onDislike(int position, String commentId);

	void onUnvote(int position, String commentId);
}
