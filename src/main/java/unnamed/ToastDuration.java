/*
 * Maps each toast length to a duration in milliseconds: 2000 for short, 3500 for long.
 */
package unnamed;

/**
 * Toast长短时间
 *
 */
public enum ToastDuration{
	LENGTH_SHORT(2000L),
	LENGTH_LONG(3500L);
	private long durationMillis;
	ToastDuration(long d) {
		durationMillis = d;
	}

	public long getDurationMillis() {
		return durationMillis;
	}
}
