/*
 * Lets the user pick a start and an end time and returns both, in minutes, as the activity result.
 * onCreate reads the title and the two initial times from the intent extras, builds the result
 * Intent and sets it once with RESULT_OK. Each tap on a time row opens a TimePickerDialogFragment
 * tagged with a callback key. The bus event carrying that key updates the matching time, its label
 * and the result extras.
 */
package com.lordelio.android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.ui.fragments.dialogs.TimePickerDialogFragment;

import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.Subscribe;
import unnamed.NamedValue;
import unnamed.Theme;
import unnamed.TimeOfDay;
import unnamed.ViewFinder;

public class FromToTimePickerActivity extends BaseNavActivity {
	private static final String TAG = "FromToTimePickerActivity";
	private static AppManager appManager = AppManager.getInstance();
	
	/**
	 * These keys tie each picker dialog to the branch of onTimePickerChanged that stores its
	 * value, and they also serve as the dialog fragment tags.
	 */
	private static final String CALLBACK_KEY_FROM_TIME = "from_time";
	private static final String CALLBACK_KEY_TO_TIME = "to_time";

	private String mTitle;
	
	private TimeOfDay mInitFrom;
	private TimeOfDay mInitTo;
	TimeOfDay mFrom;
	TimeOfDay mTo;
	
	
	private Intent mResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = this.getIntent();
		
		mTitle = intent.getStringExtra("title");
		// A missing extra gives 0 for each time.
		mInitFrom = new TimeOfDay(intent.getIntExtra("init_from", 0));
		mInitTo = new TimeOfDay(intent.getIntExtra("init_to", 0));
		
		mFrom = mInitFrom;
		mTo = mInitTo;
		
		mResult = new Intent();
		resetResult();
		
		// RESULT_OK is set before any choice, so leaving through back or close still returns the
		// initial times; later picks are written into this same mResult object by resetResult
		// rather than by calling setResult again.
		this.setResult(Activity.RESULT_OK, mResult);
		
		setContentView(R.layout.activity_from_to_time_picker);
		
		initComponents();
		
		resetActionbar();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		bindEvent();
		
		// Labels are refreshed on every start from mFrom and mTo, which keep any value picked
		// earlier.
		setTimeText(R.id.text_from_time, mFrom);
		setTimeText(R.id.text_to_time, mTo);
		
		applyTheme();
	}
	
	private void applyTheme() {
		Theme theme = getUiState().listTheme;
		int primaryColor = getResources().getColor(theme.getTextColor());
		int accentColor = getResources().getColor(theme.getAccentColor());
		int backgroundColor = getResources().getColor(theme.getBackgroundColor());
		
		TextView tv = ViewFinder.find(this, R.id.text_from_label);
		tv.setTextColor(primaryColor);
		
		tv = ViewFinder.find(this, R.id.text_to_label);
		tv.setTextColor(primaryColor);
		
		View v = ViewFinder.find(this, R.id.from_to_time_picker_container);
		v.setBackgroundColor(backgroundColor);
	}
	
	private void bindEvent() {
		this.findViewById(R.id.time_picker_from).setOnClickListener(mOnClickListener);
		this.findViewById(R.id.time_picker_to).setOnClickListener(mOnClickListener);
	}
	
	@Override
	protected boolean showSlidingMenu() {
		return false;
	}
	
	private void resetActionbar() {
		ActionBarHelper abh = getAbHelper();
		// Returns quietly when no action bar helper is available.
		if (abh == null) return;
		abh.reset();
		abh.setTitle(mTitle);
		abh.setBackVisible(true);
		abh.setCloseVisible(true);
	}
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.time_picker_from:
					{
						// The dialog opens at the current value, not the initial one, so reopening
						// it shows the last pick.
						TimePickerDialogFragment fragment = TimePickerDialogFragment.newInstance(CALLBACK_KEY_FROM_TIME, mFrom); 
						fragment.show(getSupportFragmentManager(), CALLBACK_KEY_FROM_TIME);
					}
					break;
				case R.id.time_picker_to:
					{
						TimePickerDialogFragment fragment = TimePickerDialogFragment.newInstance(CALLBACK_KEY_TO_TIME, mTo); 
						fragment.show(getSupportFragmentManager(), CALLBACK_KEY_TO_TIME);
					}
					break;
				default:
					// do nothing
					break;
			}
			
		}
	};
	
	private void setTimeText(int viewId, TimeOfDay tod) {
		TextView tv = ViewFinder.find(this, viewId);
		
		// A missing view is skipped rather than failing.
		if (tv != null) {
			tv.setText(tod.toString());
		}
	}
	
	private void resetResult() {
		mResult.putExtra("from", mFrom.toMinutes());
		mResult.putExtra("to", mTo.toMinutes());
	}

	@Subscribe
	public void onTimePickerChanged(NamedValue event) {
		if (CALLBACK_KEY_FROM_TIME.equals(event.name)) {
			mFrom = event.value;
			setTimeText(R.id.text_from_time, mFrom);
		}
		else if (CALLBACK_KEY_TO_TIME.equals(event.name)) {
			mTo = event.value;
			setTimeText(R.id.text_to_time, mTo);
		}
				
		// Runs even when the event name matches neither key, in which case the extras are
		// rewritten with unchanged values.
		resetResult();
	}
	
	// == Otto event
	@Subscribe
	public void onAbBackClicked(AbBackClickedEvent event) {
		finish();
	}
}
