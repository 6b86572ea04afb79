/*
 * Background thread that builds the share targets for one post and fills the dialog's adapter with
 * them. It first adds Facebook, copy-link and save entries. For a photo it then adds WhatsApp and
 * the post target set; for any other post it adds Instagram (only when the post is animated) and
 * then the fallback set. Each target then loads its resources, the whole list is sorted by the
 * session's stored share order, and the items are added to the adapter on this thread. Last, a
 * Runnable refreshes the grid on the UI thread.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.post.PostCopyLinkEvent;
import com.lordelio.android.app.otto.post.PostSaveEvent;

import unnamed.ShareToFacebookTarget;
import unnamed.PostEventTarget;
import unnamed.PostItem;
import unnamed.ShareToInstagramTarget;
import unnamed.ShareToWhatsAppTarget;
import unnamed.ShareTargetFactory;
import unnamed.Clock;
import unnamed.ShareTarget;
import unnamed.ShareTargetSorter;

class ShareActionDialogFragment$1 extends Thread {

	final ShareActionDialogFragment parent;

	ShareActionDialogFragment$1(final ShareActionDialogFragment parent) {
		this.parent = parent;
	}

	public void run() {
		Clock.init();
		List<String> order = parent.session.getShareOrder();
		ArrayList<ShareTarget> targets = new ArrayList<ShareTarget>();

		FragmentActivity activity = parent.getActivity();

		targets.add(new ShareToFacebookTarget(activity, parent.postShareData));
		targets.add(new PostEventTarget(activity, R.string.share_to_copy_link, R.drawable.share_copy_link, "copy-link", new PostCopyLinkEvent(new PostItem(parent.post))));
		targets.add(new PostEventTarget(activity, R.string.share_to_save, R.drawable.share_save, "save", new PostSaveEvent(new PostItem(parent.post))));
		if (parent.post.isPhoto()) {
			targets.add(new ShareToWhatsAppTarget(activity, parent.postShareData));
			targets.addAll(ShareTargetFactory.buildPostTargets(parent.getActivity(), parent.postShareData));
		} else {
			if (parent.post.isAnimated()) {
				targets.add(new ShareToInstagramTarget(activity, parent.postShareData));
			}
			targets.addAll(ShareTargetFactory.buildFallbackTargets(parent.getActivity(), parent.postShareData));
		}

		for (ShareTarget target : targets) {
			target.loadResources(parent.session.context);
		}

		// Sorting runs after every target is built and loaded, so the adapter receives the final
		// order in one pass.
		ShareTargetSorter sorter = new ShareTargetSorter(order, null);

		sorter.sort(targets);

		// Items go in sorted order; the six-item cap set in onCreate stays until the clear button
		// lifts it.
		for (ShareTarget item : targets) {
			parent.shareAdapter.addItem(item);
		}

		notifyAdapterOnUiThread();
	}

	/**
	 * getActivity() can be null if the fragment has detached while loading; any exception here is
	 * swallowed and the refresh is skipped.
	 */
	public void notifyAdapterOnUiThread() {
		try {
			parent.getActivity().runOnUiThread(new ShareActionDialogFragment$1$1(this));
		} catch (Exception e) {
		}
	}
}
