/*
 * Composes one comment or reply. It reads the target url, parent id, order and two op values from
 * its arguments, restores typed text and the secret flag across recreation, and shows a live
 * remaining-character count against a limit from AppSettings. The host calls submit, which stores
 * a pending comment in CommentDatabase and enqueues its id on the CommentManager's post manager.
 * That manager is attached only between onStart and onStop.
 */
package com.evmevo.android.comments.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;

import unnamed.AppSettings;
import unnamed.CommentDatabase;
import unnamed.Logger;
import unnamed.CommentManager;
import unnamed.ResColor;
import unnamed.ViewIds3;
import unnamed.LayoutIds3;
import unnamed.StringIds3;
import unnamed.TextCountListener;

public class CommentSystemAddFragment extends Fragment {

	private CommentManager commentManager;	
	private String url;
	private long parentId;
	/**
	 * Secret checkbox state kept as a string, "on" when checked and "" otherwise; it is carried
	 * across pause and instance-state saves and applied only when there is no parent comment.
	 */
	private String secretState;
	/**
	 * Text shown when the view is built: the prefill argument on first creation, otherwise the
	 * text saved in onSaveInstanceState.
	 */
	private String text;
	private TextCountListener listener;
	/**
	 * Limit read from the max_message_length setting with 500 passed as the default; going past it
	 * is reported through the listener and colour, not blocked.
	 */
	private int maxLength;
	private String opClientId;
	private String opSignature;
	private int order;	
	
	/**
	 * Lets a tap on the label toggle the checkbox, but only while updateSecretVisibility has left
	 * the box enabled.
	 */
	private View.OnClickListener secretLabelClickListener = new View.OnClickListener() {				
		@Override
		public void onClick(View view) {			
			CheckBox checkbox = (CheckBox)getView().findViewById(ViewIds3.markAsSecertCheckbox);
			if (checkbox.isEnabled()) {
				checkbox.setChecked(!checkbox.isChecked());
			}
		}
	};
	
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Recounts on every edit, once the Editable holds its final content.
			updateCharCount(s.toString());
		}
	};

	public CommentSystemAddFragment() {

	}
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		url = getArguments().getString("url");
		parentId = getArguments().getLong("parent");		
		order = getArguments().getInt("order");
		opClientId = getArguments().getString("opClientId");
		opSignature = getArguments().getString("opSignature");
		
		// A null saved state means first creation, so the prefill is used and the secret flag
		// starts unset; otherwise the values saved in onSaveInstanceState are restored.
		if (savedInstanceState == null) {
			text = getArguments().getString("prefill");
			secretState = "";
		} else {
			text = savedInstanceState.getString("filledText");
			secretState = savedInstanceState.getString("markAsSecret");
		}
		
		maxLength = AppSettings.getInstance().getInt("max_message_length", 500);
				
		commentManager = new CommentManager();
		
		Logger.trackScreen("compose");
	}
				
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		View rootView = inflater.inflate(LayoutIds3.comment_system_add_fragment, container, false);		
		
		EditText editText = (EditText)rootView.findViewById(ViewIds3.commentEditText);
		editText.addTextChangedListener(textWatcher);
		// setText triggers the watcher attached just above, so updateCharCount runs here too, but
		// it does nothing until setListener has been called.
		editText.setText(text);
		
		CheckBox checkbox = (CheckBox)rootView.findViewById(ViewIds3.markAsSecertCheckbox);
		// Starts unchecked; the real state is applied in onResume by updateSecretVisibility.
		checkbox.setChecked(false);
		
		TextView remainNum = (TextView)rootView.findViewById(ViewIds3.commentEditTextCharRemaining);
		// Shows the full limit at first; onResume recomputes the count from the typed text.
		remainNum.setText("" + maxLength);
		
		rootView.findViewById(ViewIds3.markAsSecertLabel).setOnClickListener(secretLabelClickListener);
				
		return rootView;
	}
	
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
		// Detaches the shared watcher from this EditText, because onCreateView adds the same
		// instance to the next EditText it builds.
		getEditText().removeTextChangedListener(textWatcher);
    }
		
	@Override
	public void onStart() {
		super.onStart();
				
		this.commentManager.attach(getActivity());				
	}
	
	@Override
	public void onStop() {
		super.onStop();
				
		this.commentManager.detach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filledText", getTypedText());
		// Both values are saved under the keys that onCreate reads back when savedInstanceState is
		// non-null.
		outState.putString("markAsSecret", getSecretValue());
	}
		
	@Override
	public void onResume() {		
		super.onResume();
				
		final EditText editText = getEditText();
		editText.requestFocus();
		// The keyboard is requested 200 ms after focus is taken; any failure inside, such as
		// getActivity returning null after detaching, is swallowed.
		editText.postDelayed(new Runnable() {			
			@Override
			public void run() {				
				try {
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
				} catch (Exception e) {
					
				}
			}
		}, 200);
		
		// The secret option and the count are read again from AppSettings, CommentDatabase and the
		// EditText on every resume, not just once.
		updateSecretVisibility();			
		updateCharCount(getTypedText());
	}
	
	@Override
	public void onPause() {
		super.onPause();

		// Captures the checkbox now so that the next resume can restore it when there is no parent
		// comment.
		secretState = getSecretValue();

		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		EditText editText = getEditText();
		if (editText != null) {
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}

	public void setListener(TextCountListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows or hides the secret option and sets the checkbox state from the settings and the parent comment.
	 */
	private void updateSecretVisibility() {
		TextView secretLabel = (TextView)getView().findViewById(ViewIds3.markAsSecertLabel);
		View secretContainerView = getView().findViewById(ViewIds3.secretCommentContainer);
		if (secretContainerView == null || secretLabel == null) {
			return;
		}

		// A null result takes the top-level branch; when no parent key was passed, getLong yields
		// 0 and the lookup for that id decides the branch.
		Comment parent = CommentDatabase.getInstance().getComment(parentId);
		CheckBox checkbox = (CheckBox)getView().findViewById(ViewIds3.markAsSecertCheckbox);
		
		if (AppSettings.getInstance().isSecretEnabled()) {			
			secretContainerView.setVisibility(View.VISIBLE);
						
			if (parent == null) {
				// Only a top-level comment lets the user choose, and the state saved on pause or
				// recreation is restored here.
				checkbox.setChecked("on".equals(secretState));
				checkbox.setEnabled(true);			
								
				if (Build.VERSION.SDK_INT >= 14) {
					// Full opacity marks the option as editable; the reply branch dims it to 0.5
					// instead.
					secretLabel.setAlpha(1.0f);
				}
				
			} else {
				// this is reply
				if (Boolean.TRUE.equals(parent.getIsAnonymous())
						&& CommentWrapper.isCommentCreator(parent, AppSettings.getInstance().getUserId())) {					
					
					// Forced on only when the parent is anonymous and its creator matches the
					// current user id.
					checkbox.setChecked(true);
					
				} else {					
					checkbox.setChecked(false);						
				}
				
				// A reply gets a fixed choice, so the box is locked and its label dimmed.
				checkbox.setEnabled(false);
				if (Build.VERSION.SDK_INT >= 14) {
					secretLabel.setAlpha(0.5f);
				}
			}
		} else {
			secretContainerView.setVisibility(View.GONE);
			// With the feature off, the box is also unchecked, so getSecretValue yields "" and
			// submit sends a non-secret comment.
			checkbox.setChecked(false);
			checkbox.setEnabled(false);
		}
	}
	
	private EditText getEditText() {
		return (EditText)getView().findViewById(ViewIds3.commentEditText);
	}

	private String getTypedText() {
		String ret = "";
		try {
			EditText editText = getEditText();
			// Returns "" instead of null so callers can measure and save it; any exception, such
			// as a missing view, also gives "".
			ret = (editText == null || editText.getText() == null) ? "" : editText.getText().toString();
		} catch(Exception e) {
			
		}
		return ret;
	}
	
	private String getSecretValue() {
		// Normally returns "on" or ""; "0" remains only if reading the checkbox throws, and submit
		// then treats the comment as non-secret because only "on" counts.
		String ret = "0";
		try {
			CheckBox checkbox = (CheckBox)getView().findViewById(ViewIds3.markAsSecertCheckbox);
			ret = checkbox.isChecked() ? "on" : "";
		} catch(Exception e) {
			
		}
		return ret;
	}

	/**
	 * Returns true only when a non-empty comment was stored and enqueued. Empty text shows a toast
	 * if the activity is still alive, and text over the limit is not rejected here.
	 */
	public boolean submit() {
		boolean ret = false;
		EditText editText = getEditText();
		if (editText != null) {
			Editable editable = editText.getText();
			
			if (editable != null) {
				if (editable.length() == 0) {
					if (getActivity() != null && !getActivity().isFinishing()) {
						Toast.makeText(getActivity(), StringIds3.empty_content_not_allowed, Toast.LENGTH_LONG).show();
					}
				} else {
					
					// Appending "" turns the Editable into a String; the id of the stored pending
					// item is what the post manager queue receives.
					PendingCommentListItem pending = CommentDatabase.getInstance().createPendingComment(url, order, parentId, editText.getText() + "", getSecretValue().equals("on"), opClientId, opSignature);
					this.commentManager.getPostManager().enqueue(pending.getId(), null);
					ret = true;
				}
			}
		}
		return ret;
	}

	///////////////////////////////////////////////////////////////////////////
	// character count display
	///////////////////////////////////////////////////////////////////////////
	
	private TextView getCharRemainingView() {
		// Returns null while onCreateView is still building the layout, because getView is not set
		// yet; the setText call there reaches this case.
		return getView() == null ? null : (TextView)getView().findViewById(ViewIds3.commentEditTextCharRemaining);
	}
	
	private void updateCharCount(String text) {
		// Does nothing without a listener, so even the on-screen count waits for setListener.
		// Example: with maxLength 500 and 503 characters typed, remaining is -3 and isReachedLimit
		// is true, the text turns the warning colour, and the listener receives (-3, true, 503).
		if (listener != null) {			
			int textLength = text.length();
			int remaining = maxLength - textLength;
			
			boolean isReachedLimit = false;
			if (remaining < 0) {
				isReachedLimit = true;
			}

			TextView remainCountTv = getCharRemainingView();
			if (remainCountTv != null) {
				
				if (isReachedLimit) {								
					remainCountTv.setTextColor(getActivity().getResources().getColor(ResColor.cs_meta_text_warning_color));
				} else {					
					remainCountTv.setTextColor(getActivity().getResources().getColor(ResColor.cs_meta_text_color));
				}
				
				remainCountTv.setText("" + remaining);
			}
			
			listener.onTextCountChanged(remaining, isReachedLimit, textLength);						
		}
	}
}
