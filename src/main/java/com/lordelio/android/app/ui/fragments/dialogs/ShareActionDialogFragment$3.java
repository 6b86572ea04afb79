/*
 * Clear button handler: it lifts the adapter's item limit, hides the button itself and redraws the
 * grid without the limit.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.view.View;

class ShareActionDialogFragment$3 implements View.OnClickListener {

	final ShareActionDialogFragment parent;

	ShareActionDialogFragment$3(final ShareActionDialogFragment parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		parent.shareAdapter.disableLimit();
		v.setVisibility(View.GONE);
		parent.shareAdapter.notifyDataSetChanged();
	}
}
