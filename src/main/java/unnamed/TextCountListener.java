package unnamed;

/**
 * Told on every change of the compose text.
 */
public interface TextCountListener {

	/**
	 * @param remaining characters left before the limit; negative when over it
	 * @param overLimit true when remaining is below 0
	 * @param textLength length of the typed text
	 */
	void onTextCountChanged(int remaining, boolean overLimit, int textLength);
}
