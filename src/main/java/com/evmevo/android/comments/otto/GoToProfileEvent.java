/*
 * Holds one user id string; the constructor always replaces the empty default.
 */
package com.evmevo.android.comments.otto;

public class GoToProfileEvent {

	public String userId = "";
	public GoToProfileEvent(String userId) {
		this.userId = userId;
	}
}
