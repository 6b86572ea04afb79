package unnamed;

/**
 * Taps on a resolved @mention in a comment.
 */
public interface MentionListener {

	void onMentionClick(String mentionedName, String mentionedAccountId);
}
