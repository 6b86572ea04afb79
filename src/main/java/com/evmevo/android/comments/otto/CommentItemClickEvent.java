/*
 * Holds one int position, copied from the constructor argument without any range check.
 */
package com.evmevo.android.comments.otto;

public class CommentItemClickEvent {

	public int position;
	public CommentItemClickEvent(int position) {
		this.position = position;
	}
}
