/*
 * Runs on the UI thread after the text share targets are loaded: it refreshes the grid's adapter,
 * then shows the clear button if hasMore() is true and hides it otherwise.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.view.View;

class ShareTextDialogFragment$1$1 implements Runnable {

	final ShareTextDialogFragment$1 parent;

	ShareTextDialogFragment$1$1(final ShareTextDialogFragment$1 parent) {
		this.parent = parent;
	}

	public void run() {
		parent.parent.shareAdapter.notifyDataSetChanged();
		if (parent.parent.shareAdapter.hasMore()) {
			parent.parent.clearButton.setVisibility(View.VISIBLE);
		} else {
			parent.parent.clearButton.setVisibility(View.GONE);
		}
	}
}
