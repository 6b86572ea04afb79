package unnamed;

/**
 * Taps in the comment listing that the hosting screen handles: reply, author and mention.
 */
public interface CommentItemActionListener {

	/**
	 * @param commentId row id of the comment replied to
	 * @param prefill text the compose box starts with, e.g. "@name "
	 */
	void onReplyClicked(long commentId, String prefill);

	void onAuthorNameClicked(String authorName);

	/**
	 * A tap on the author's avatar.
	 */
	void onAuthorClicked(String authorName);

	void onMentionClicked(String mentionedName, String mentionedAccountId);
}
