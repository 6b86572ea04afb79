/*
 * Shows the still image of a video post in the overlay and opens the video elsewhere when tapped.
 * onStart sets the remote URL together with a local cache path built from the post id, report
 * count and the config's cacheVersion, and bindContent attaches the click handler.
 */
package com.lordelio.android.app.ui.fragments.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.widgets.AppAsyncImageView;

import unnamed.ActivityRestarter;
import unnamed.AppManager;
import unnamed.Post;
import unnamed.PostItem;

public class OverlayVideoFragment extends BaseOverlayFragment {
	private AppAsyncImageView imageView;
	private AppManager        manager = AppManager.getInstance();

	@Override
	public int getTouchLayerId() {
		return R.id.touchLayer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.view_overlay_video, null);
		imageView = (AppAsyncImageView) v.findViewById(2131361863);
		return v;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Without a post the image path is never set.
		if (hasGag()) {
			Post gag = this.getWrapper().data;
			// Setup ImageView
			String imagePath = gag.getImageUrl();
			// Including cacheVersion in the path means a changed version points at a different
			// cached file.
			String localImagePath = manager.getFileManager().getImagePath(
					getActivity(), 
					gag.postId,
					gag.reportCount,
					manager.getConfig().cacheVersion);
			imageView.setImagePath(imagePath, localImagePath);
		}
	}

	@Override
	protected void bindContent(View v, PostItem wrapper) {
		final Post gag = wrapper.data;
		// The click reads getActivity at tap time, not when the listener is attached.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new ActivityRestarter(getActivity()).openVideo(gag);
			}
		});
	}
}
