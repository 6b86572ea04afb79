/*
 * Click handler that the dialog sets on its share grid; it reads the item key for the tapped
 * position and keeps the session's stored share order in step with the choice.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.view.View;
import android.widget.AdapterView;

import unnamed.Logger;
import unnamed.GsonHelper;

/**
 * Tap on a share target: tracks it, stores the updated share order, launches the target, then
 * calls dismiss().
 */
class ShareActionDialogFragment$2 implements AdapterView.OnItemClickListener {

	final ShareActionDialogFragment parent;

	ShareActionDialogFragment$2(final ShareActionDialogFragment parent) {
		this.parent = parent;
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		final String itemKey = this.parent.shareAdapter.getItemKey(position);
		// Tracking fires only when the tapped key is not in the session's enabled targets.
		if (!this.parent.session.getEnabledTargets().contains(itemKey)) {
			Logger.trackShare(itemKey);
		}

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
