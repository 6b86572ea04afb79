/*
 * Holds one list of strings in the public commentIds field, stored as the same list reference
 * passed to the constructor.
 */
package com.evmevo.android.comments.otto;

import java.util.ArrayList;

public class CommentDataUpdatedEvent {

	public ArrayList<String> commentIds;
	public CommentDataUpdatedEvent(ArrayList<String> commentTexts) {
		this.commentIds = commentTexts;
	}
}
