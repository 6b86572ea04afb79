/*
 * Grid click handler for the text share dialog: it tracks every tap, updates and saves the
 * session's share order, launches the chosen target and dismisses the dialog.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.view.View;
import android.widget.AdapterView;

import unnamed.Logger;
import unnamed.GsonHelper;

class ShareTextDialogFragment$2 implements AdapterView.OnItemClickListener {
	final ShareTextDialogFragment parent;

	ShareTextDialogFragment$2(final ShareTextDialogFragment parent) {
		this.parent = parent;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {

		final String itemKey = this.parent.shareAdapter.getItemKey(position);
		Logger.trackShare(itemKey);

		// The order is saved whatever removeTarget returns; clearTarget runs after the save, and
		// only when removeTarget returned true.
		boolean needSave = this.parent.session.removeTarget(itemKey);
		String updatedOrder = GsonHelper.toJson(this.parent.session.getShareOrder());
		this.parent.session.saveShareOrder(updatedOrder);
		if (needSave) {
			this.parent.session.clearTarget(itemKey);
		}

		this.parent.shareAdapter.launchItem(view.getContext(), position);

		this.parent.dismiss();
	}
}
