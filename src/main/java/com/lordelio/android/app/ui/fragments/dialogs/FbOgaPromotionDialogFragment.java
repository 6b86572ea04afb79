/*
 * Frameless promotion dialog built from its own layout. Four views share one click listener, which
 * posts OgaTryNowEvent for the try-now button or OgaLaterEvent for the other three, then dismisses
 * the dialog. Other code reacts to those events through EventBus.
 */
package com.lordelio.android.app.ui.fragments.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.social.OgaLaterEvent;
import com.lordelio.android.app.otto.social.OgaTryNowEvent;

import unnamed.EventBus;
import unnamed.Logger;

public class FbOgaPromotionDialogFragment extends BaseDialogFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setStyle has to run before the dialog is created, which is why it sits in onCreate;
		// STYLE_NO_FRAME removes the standard dialog frame around the inflated layout.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.OgaPromotionDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d("onCreateView", this.toString());

		// Inflated with no parent, because the dialog window holds the returned view.
		View view = inflater.inflate(R.layout.fragment_page_dialog_oga_promotion, null);

		View.OnClickListener listener = createClickListener();

		view.findViewById(R.id.try_now_later).setOnClickListener(listener);
		view.findViewById(R.id.try_now_button).setOnClickListener(listener);
		view.findViewById(R.id.close).setOnClickListener(listener);
		view.findViewById(R.id.not_now_text).setOnClickListener(listener);
		return view;
	}

	private View.OnClickListener createClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One listener serves all four views, so it tells them apart by view id; an id
				// outside those four is ignored.
				int id = v.getId();

				// "later", "not now" and close post OgaLaterEvent. Each event is posted before
				// dismiss().
				if (id == R.id.try_now_later) {
					EventBus.getDefaultBus().post(new OgaLaterEvent());
					dismiss();
				} else if (id == R.id.try_now_button) {
					EventBus.getDefaultBus().post(new OgaTryNowEvent());
					dismiss();
				} else if (id == R.id.not_now_text || id == R.id.close) {
					EventBus.getDefaultBus().post(new OgaLaterEvent());
					dismiss();
				}
			}

		};
	}
}
