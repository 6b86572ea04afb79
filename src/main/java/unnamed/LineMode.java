/*
 * Gives each mode a height and a line count; MULTI_LINE's height is 56 + 32 - 8 = 80.
 */
package unnamed;

/**
 * 单行多行模式
 * 
 */
public enum LineMode{
	SINGLE_LINE(56, 1),
	MULTI_LINE(56 + 32 - 8, 2);
	private int height;
	private int lineCount;
	LineMode(int h, int c) {
		height = h;
		lineCount = c;
	}

	public int getHeight() {
		return height;
	}

	public int getLineCount() {
		return lineCount;
	}
}
