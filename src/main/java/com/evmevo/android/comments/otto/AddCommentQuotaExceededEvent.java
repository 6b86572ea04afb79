/*
 * Holds two public ints, count and limit, each copied unchanged from the constructor.
 */
package com.evmevo.android.comments.otto;

public class AddCommentQuotaExceededEvent {

	public int count = 0;
	public int limit = 0;		

	public AddCommentQuotaExceededEvent(int count, int limit) {
		this.count = count;
		this.limit = limit;		
	}
}
