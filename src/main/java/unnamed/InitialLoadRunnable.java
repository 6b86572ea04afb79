package unnamed;

import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;

/**
 * Runs once the listing has shown what the store holds: it then refreshes from the server or checks
 * for updates, as the listing's arguments asked.
 */
public class InitialLoadRunnable implements Runnable {

	private final AbstractCommentSystemListingFragment fragment;

	public InitialLoadRunnable(AbstractCommentSystemListingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.onInitialLoadDone();
	}
}
