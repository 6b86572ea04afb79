/*
 * Background thread that builds text share targets from the dialog's message, Facebook message and
 * email subject. Each target loads its resources, the list is sorted by the session's stored share
 * order, and the items are added to the adapter. It then posts a Runnable that refreshes the grid
 * on the UI thread.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareTargetFactory;
import unnamed.ShareTarget;
import unnamed.ShareTargetSorter;

class ShareTextDialogFragment$1 extends Thread {
	final ShareTextDialogFragment parent;

	ShareTextDialogFragment$1(final ShareTextDialogFragment parent) {
		this.parent = parent;
	}

	public void run() {
		PackageManager pm = parent.getActivity().getPackageManager();

		List<String> order = parent.session.getShareOrder();

		ArrayList<ShareTarget> targets = new ArrayList<ShareTarget>();

		Activity activity = parent.getActivity();

		targets.addAll(ShareTargetFactory.buildTextTargets(parent.getActivity(), parent.shareMessage, parent.shareFbMessage, parent.emailSubject));

		for (ShareTarget target : targets) {
			target.loadResources(parent.session.context);
		}

		ShareTargetSorter sorter = new ShareTargetSorter(order,
				null);

		sorter.sort(targets);

		for (ShareTarget item : targets) {
			parent.shareAdapter.addItem(item);
		}

		notifyAdapterOnUiThread();
	}

	/**
	 * Any exception, such as a null activity after the fragment detaches, is swallowed and the
	 * refresh is skipped.
	 */
	public void notifyAdapterOnUiThread() {
		try {
			parent.getActivity().runOnUiThread(new ShareTextDialogFragment$1$1(this));
		} catch (Exception e) {
		}
	}
}
