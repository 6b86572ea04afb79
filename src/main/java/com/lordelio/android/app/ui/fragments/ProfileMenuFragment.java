/*
 * Builds the profile tab. onCreateView inflates the layout, binds the header for the current login
 * state, adds rows for remote-config app links and attaches one shared click listener to a fixed
 * list of menu ids. Clicks become bus events, SectionListActivity launches, dialogs or purchase
 * calls on the nav activity. Between onStart and onStop the fragment is registered on the buses
 * that refresh the dark-mode unlock row, show a toast and drive the purchase-migration progress
 * and result dialogs. onResume rebinds the header and retries the app links, and appLinksAdded
 * stops rows being added twice until the view is destroyed.
 */
package com.lordelio.android.app.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbAuthClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbEditProfileClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbSettingClickedEvent;
import com.lordelio.android.app.otto.purchase.PurchaseMigrationFinishedEvent;
import com.lordelio.android.app.otto.purchase.StartPurchaseMigrationEvent;
import com.lordelio.android.app.otto.setting.AutoDarkModeUnlockedEvent;
import com.lordelio.android.app.otto.setting.UnlockAutoDarkModeChangedEvent;
import com.lordelio.android.app.ui.SectionListActivity;
import com.lordelio.android.app.ui.fragments.dialogs.PurchaseMigrationCompleteDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.PurchaseMigrationConfirmDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.ShareTextDialogFragment;
import com.evmevo.android.feedback.otto.FeedbackTypeSelectedEvent;
import com.evmevo.android.remoteconfig.api.model.ApiAppLink;

import unnamed.ActionBarBottomHelper;
import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.EventBus;
import unnamed.Subscribe;
import unnamed.ImageLoaderHelper;
import unnamed.LoginAccount;
import unnamed.Logger;
import unnamed.PurchaseHelper;

public class ProfileMenuFragment extends BaseTabFragment {

	private View rootView;
	
	/**
	 * Static shared app manager used for account, settings, remote config and bus registration.
	 */
	private static AppManager appSettings = AppManager.getInstance();
	private LoginAccount profile;
	
	/**
	 * Makes ensureProfileLoaded act once per fragment instance.
	 */
	private boolean profileLoaded = false;
	/**
	 * Guards addAppLinks so rows are added to the placeholder once per view; onDestroyView resets
	 * it because a new view starts with an empty placeholder.
	 */
	private boolean appLinksAdded = false;
	
	public ProfileMenuFragment() {}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	public void onTabReselected() {
		// Reapplies this tab's action bar each time the tab is reselected.
		configureActionBar();
	}
	
	@Override
	public void onTabHidden() {
	}
	
	@Override
	public void scrollToTop() {
		// Does nothing before the view exists or after it is destroyed.
		if(getView() == null) return;
		((ScrollView) getView().findViewById(R.id.profile_menu_scrollview)).smoothScrollTo(0, 0);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ensureProfileLoaded();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Each registration here is undone in onStop, so the @Subscribe handlers below are
		// registered only while the fragment is started.
		appSettings.registerToBroadcastBus(this);
		appSettings.registerToActionBarBus(this);
		EventBus.register("purchase_migration", this);
	}
	
	@Override
	public void onStop(){
		super.onStop();
		appSettings.unregisterFromBroadcastBus(this);
		appSettings.unregisterFromActionBarBus(this);
		EventBus.unregister("purchase_migration", this);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// The header and links are rebound on every resume so login and remote-config changes show
		// up; addAppLinks does nothing if its rows are already in place.
		ensureProfileLoaded();
		bindProfileHeader(rootView);
		addAppLinks(rootView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.logScreen("onCreateView", this.toString());
		
		rootView = inflater.inflate(R.layout.fragment_profile, container, false);

		bindProfileHeader(rootView);
		addAppLinks(rootView);
		bindMenuClicks(rootView);
		
		// Every new view hides the main layer and shows the migration and manage-navigation rows.
		View layerMain = rootView.findViewById(R.id.layer_main);
		View migrateRow = rootView.findViewById(R.id.purchase_migration_migrate);
		View manageNavigationRow = rootView.findViewById(R.id.row_manage_navigation);
		layerMain.setVisibility(View.GONE);
		migrateRow.setVisibility(View.VISIBLE);
		manageNavigationRow.setVisibility(View.VISIBLE);
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		appLinksAdded = false; 
	}

	/**
	 * Resets the top bar to the profile title with the logo, no menu and the drawer enabled, and
	 * hides the bottom bar; a null helper is skipped.
	 */
	private void configureActionBar() {
		ActionBarHelper abHelper = getBaseNavActivity().getAbHelper();

		if (abHelper != null) {
			abHelper.reset();

			abHelper.setTitle(getString(R.string.profile));
			abHelper.setLogoVisible(true);
			abHelper.setMenuVisible(false);

			abHelper.setDrawerEnabled(true);
		}

		ActionBarBottomHelper abBottomHelper = getBaseNavActivity().getAbBottomHelper();

		if(abBottomHelper != null){
			abBottomHelper.hide();
		}
	}

	/**
	 * The first call clears the account's profile-loaded mark and sets the local flag, so the
	 * onResume call after onCreate does nothing.
	 */
	private void ensureProfileLoaded() {
		if (!profileLoaded) {
			appSettings.getAccount().setProfileLoaded(false);
			profileLoaded = true;
		}
	}

	/**
	 * Each link becomes an inflated row appended to layer_links, and the cross-promo layer is
	 * shown only when at least one row was added. With null or empty links the count stays 0, the
	 * layer is hidden and appLinksAdded stays false, so the next onResume tries again.
	 */
	private void addAppLinks(View rootView) {
		if(!appLinksAdded) {
			int actualLinks = 0;
			ApiAppLink[] links = appSettings.getRemoteConfig().getAppLinks();
			if (links != null) {
	
				View.OnClickListener listener = createAppLinkClickListener();
	
				LinearLayout linkPlaceholder = (LinearLayout) rootView.findViewById(R.id.layer_links);
				Context context = linkPlaceholder.getContext();
	
				
				for (int i = 0; i < links.length; i++) {
					View parentView = View.inflate(context, R.layout.fragment_profile_app_link, null);
					
					final TextView view = (TextView) parentView.findViewById(R.id.app_link_badge);
					// The badge appears only when showLabel is 1. It reads "open" in the positive
					// style when a non-empty installed id names an installed package, and
					// "download" in the main style otherwise.
					if (links[i].showLabel == 1) {
						view.setVisibility(View.VISIBLE);
						String installedAppId = links[i].installedAppIdentifier;
						boolean doneShowingBadge = false;
						if (installedAppId != null && !"".equals(installedAppId)) {
							if (isAppInstalled(installedAppId)) {
								view.setText(context.getText(R.string.app_link_badge_open));
								view.setBackgroundResource(R.drawable.tag_bg_selector_positive);
								view.setTextColor(getResources().getColor(R.color.un_positive_color));
	
								doneShowingBadge = true;
							}
						}
	
						if (!doneShowingBadge) {
							view.setText(context.getText(R.string.app_link_badge_download));
							view.setBackgroundResource(R.drawable.tag_bg_selector);
							view.setTextColor(getResources().getColor(R.color.un_main_color));
						}
					} else {
						view.setVisibility(View.GONE);
					}
					
					ImageView imageView = (ImageView) parentView.findViewById(R.id.app_link_image);
					ImageLoaderHelper.showImageDefault(imageView, links[i].imageUrl);
	
					linkPlaceholder.addView(parentView);
	
					final TextView titleView = (TextView) parentView.findViewById(R.id.app_link_text);
					titleView.setText(links[i].title);
					// Once the title has been measured, a title that wraps past one line hides the
					// badge, and the listener removes itself so it acts on one measured pass only.
					// Passes with zero height return early and keep the listener.
					titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (titleView.getMeasuredHeight() <= 0) {
								// not yet layout
								return;
							}
							
							if (titleView.getLineCount() > 1) {
								// 2-line title, hide badge
								view.setVisibility(View.GONE);
							}
							
							// removeOnGlobalLayoutListener exists from Jelly Bean on; older
							// releases only offer removeGlobalOnLayoutListener.
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							} else {
								titleView.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
							}
						}
					});
					
					// Badge and row share one listener, and both carry the link as their tag,
					// which the listener reads back.
					view.setOnClickListener(listener);
					view.setTag(links[i]);
	
					parentView.setOnClickListener(listener);
					parentView.setTag(links[i]);
					
					actualLinks++;
				}
			}
			
			if (actualLinks > 0) {
				appLinksAdded = true;
				rootView.findViewById(R.id.layer_cross_promo).setVisibility(View.VISIBLE);
			} else {
				rootView.findViewById(R.id.layer_cross_promo).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
	 * maps to false; a null id or a detached fragment also give false.
	 */
	private boolean isAppInstalled(String identifier) {
		if (identifier == null || getActivity() == null) {
			return false;
		}
		
		PackageManager pm = getActivity().getPackageManager();
		try {
			pm.getPackageInfo(identifier, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}
	
	/**
	 * An installed app is launched through its launch intent and logged by package id. Otherwise
	 * the link url opens with ACTION_VIEW and is logged by title. A view without a tag or a link
	 * without a url does nothing, and any exception, such as no activity for the intent, ends the
	 * click silently.
	 */
	private View.OnClickListener createAppLinkClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					ApiAppLink link = (ApiAppLink) v.getTag();
					if (link == null) {
						return;
					}
					boolean done = false;
					
					if (link.installedAppIdentifier != null && !"".equals(link.installedAppIdentifier)) {
						if (isAppInstalled(link.installedAppIdentifier)) {
							Logger.logGaEvent("Misc", "TapAppLink", link.installedAppIdentifier);
							Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(link.installedAppIdentifier);
							startActivity(intent);
							done = true;
						}
					}
					
					if (!done) {
						if (link.url == null) {
							return;
						}
						Logger.logGaEvent("Misc", "TapAppLink", link.title);
						Logger.logAppLink(link.title);

						Uri uri = Uri.parse(link.url);
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(uri);
						getActivity().startActivity(intent);
					}
				} catch (Exception e) {
				}
			}
		};
	}
	
	private View.OnClickListener createMenuClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				
				// One switch serves every id wired in bindMenuClicks; an id with no case here does
				// nothing.
				switch (view.getId()) {
				case R.id.profile_main:
					getBaseNavActivity().getNavHelper().openSection(null);
					break;

				case R.id.profile_menu_my_posts:
				case R.id.profile_menu_my_upvotes:
					int listType;
					// Upvotes use list type 7 and uploads use 6. Both open SectionListActivity
					// with group 0 and a tag made of the type plus "-0", for example "7-0".
					if (view.getId() == R.id.profile_menu_my_upvotes) {
						listType = 7;
						Logger.logSectionTap("MyUpvotes");
						Logger.logUpvotesTap();
					} else {
						listType = 6;
						Logger.logSectionTap("MyUploads");
						Logger.logUploadsTap();
					}
					Intent intent = new Intent(getActivity(), SectionListActivity.class);
					intent.putExtra("list_type", listType);
					intent.putExtra("group_id", "0");
					intent.putExtra("tag", "" + listType + "-0");
					intent.putExtra("should_log_GA", false);
					getActivity().startActivity(intent);
					break;
					
				// Comments use list type 11 with tag "11-0".
				case R.id.profile_menu_my_comments:
					Logger.logSectionTap("MyComments");
					intent = new Intent(getActivity(), SectionListActivity.class);
					intent.putExtra("list_type", 11);
					intent.putExtra("group_id", "0");
					intent.putExtra("tag", "11-0");
					intent.putExtra("should_log_GA", false);
					getActivity().startActivity(intent);
					break;
					
				// Auth buttons post AbAuthClickedEvent with code 2 for the login button and 1 for
				// register; logout posts 3.
				case R.id.button_front_login:
					Logger.logAction("Navigation", "GoSignup");
					Logger.logLoginTap();
					EventBus.getDefaultBus().post(new AbAuthClickedEvent(2));
					break;

				case R.id.button_front_register:
					Logger.logAction("Navigation", "GoLogin");
					Logger.logSignupTap();
					EventBus.getDefaultBus().post(new AbAuthClickedEvent(1));
					break;
					
				case R.id.row_auto_dark_mode_unlock:
					purchaseProIfNeeded();
					break;
					
				case R.id.share:
					Logger.logShareTap();

					// The share dialog uses the share title as both the dialog title and the email
					// subject, and appends the app URL to it for the general message.
					DialogFragment frag = new ShareTextDialogFragment();
					Bundle args = new Bundle();
					Context context = view.getContext();
					args.putString("dialog_title",  context.getString(R.string.share_app_title));
					args.putString("email_subject",  context.getString(R.string.share_app_title));
					args.putString("share_fb_message",  "http://app.example/android");
					args.putString("share_message",  context.getString(R.string.share_app_title) + " http://app.example/android");
					frag.setArguments(args);
					frag.show(getBaseActivity().getSupportFragmentManager(), null);

					break;
					
				// Feedback rows post their type as the strings "1", "2" and "3".
				case R.id.feedback_suggestion:
					Logger.logFeedbackType1Tap();
					EventBus.getDefaultBus().post(new FeedbackTypeSelectedEvent("1"));
					break;
					
				case R.id.feedback_report_bug:
					Logger.logFeedbackType2Tap();
					EventBus.getDefaultBus().post(new FeedbackTypeSelectedEvent("2"));
					break;
					
				case R.id.feedback_ask_question:
					Logger.logFeedbackType3Tap();
					EventBus.getDefaultBus().post(new FeedbackTypeSelectedEvent("3"));
					break;
					
				case R.id.profile_logout:
					Logger.logAction("Auth", "Logout");
					Logger.logLogoutTap();
					EventBus.getDefaultBus().post(new AbAuthClickedEvent(3));
					
					break;
				case R.id.row_edit_profile:
					Logger.logEditProfileTap();
					EventBus.getDefaultBus().post(new AbEditProfileClickedEvent());
					break;
				case R.id.row_settings:
				case R.id.setting:
					Logger.logSettingsTap();
					EventBus.getDefaultBus().post(new AbSettingClickedEvent());
					break;
					
				case R.id.purchase_consume:
					consumePurchases();
					break;
					
				case R.id.purchase_migration_clear:
					cleanMigration();
					break;
					
				case R.id.purchase_migration_migrate:
					showMigrationConfirm();
					break;
					
				case R.id.row_manage_navigation:
					openNavigation();
					break;
				}
			}
		};
	}
	
	/**
	 * Consumes both the auto dark mode product and the pro product through the nav activity.
	 */
	final void consumePurchases(){
		getBaseNavActivity().consume("com.lordelio.android.x.auto_dark_mode");
		getBaseNavActivity().consume("com.lordelio.android.x.pro");
	}
	
	/**
	 * Owning either product is reported only for a logged-in user. shouldMigrate comes from
	 * PurchaseHelper, given the pending-migration and legacy-purchase settings.
	 */
	final void showMigrationConfirm(){
		boolean loggedIn = appSettings.getAccount().isLoggedIn();
		boolean isPending = appSettings.getSettings().isMigrationPending();
		boolean isLegacyPure = appSettings.getSettings().hasLegacyPurchase();
		boolean shouldMigrate = PurchaseHelper.shouldMigrate("com.lordelio.android.x.pro", isPending, isLegacyPure);
		PurchaseMigrationConfirmDialogFragment.newInstance(
				loggedIn, 
				loggedIn 
					&& (
						getBaseNavActivity().isPurchased("com.lordelio.android.x.auto_dark_mode") 
						|| getBaseNavActivity().isPurchased("com.lordelio.android.x.pro")
					), 
				shouldMigrate
		).show(getChildFragmentManager(), "migration-confirm");
	}
	
	final void cleanMigration(){
		Log.d("pmf", "cleanMigration");
	}
	
	final void openNavigation( ){
		getBaseNavActivity().getNavHelper().openDrawer();
	}
	
	/**
	 * Starts the pro purchase only when the user is neither marked pro in settings nor owns either
	 * product.
	 */
	final void purchaseProIfNeeded(){
		boolean isProUser = appSettings.getSettings().isProUser();
		boolean isOwned = getBaseNavActivity().isPurchased("com.lordelio.android.x.auto_dark_mode") || getBaseNavActivity().isPurchased("com.lordelio.android.x.pro");
		if(!isProUser && !isOwned)
			getBaseNavActivity().purchase("com.lordelio.android.x.pro");
	}
	
	/**
	 * When logged in, shows the header with avatar and display name plus the logout row, and hides
	 * the auth buttons; when logged out it does the reverse. The dark-mode row is rebound in both
	 * cases.
	 */
	private void bindProfileHeader(View view) {
		if(appSettings.getAccount().isLoggedIn()) {
			
			profile = appSettings.getDataController().getSettings();
			
			ImageView avatarView = (ImageView) view.findViewById(R.id.avatar);
			ImageLoaderHelper.showImageDefault(avatarView, profile.avatarUrl);

			TextView nameView = (TextView) view.findViewById(R.id.display_name);
			nameView.setText(profile.displayName);
			
			view.findViewById(R.id.layer_profile_header).setVisibility(View.VISIBLE);
			view.findViewById(R.id.profile_logout).setVisibility(View.VISIBLE);
			view.findViewById(R.id.layer_auth_buttons).setVisibility(View.GONE);
			
		} else {
			view.findViewById(R.id.layer_profile_header).setVisibility(View.GONE);
			view.findViewById(R.id.profile_logout).setVisibility(View.GONE);
			view.findViewById(R.id.layer_auth_buttons).setVisibility(View.VISIBLE);
		}
		bindAutoDarkModeRow(view);
	}
	
	/**
	 * Also called from onUnlockAutoDarkModeChanged, so the row follows unlock changes while the
	 * view exists.
	 */
	private void bindAutoDarkModeRow(View view){
		boolean locked = this.appSettings.getAccount().isAutoDarkModeUnlocked();
		// The unlock row is hidden when the user is pro or has auto dark mode unlocked.
		if(this.appSettings.getSettings().isProUser() 
			|| locked){
			view.findViewById(R.id.layer_auto_dark_mode_unlock).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.layer_auto_dark_mode_unlock).setVisibility(View.VISIBLE);
		}
	}
	
	private void bindMenuClicks(View view) {
		
		// Every id here must exist in fragment_profile; otherwise findViewById returns null and
		// setOnClickListener throws.
		int[] viewids = new int[] { 
				R.id.profile_main, R.id.row_edit_profile,
				R.id.profile_menu_my_upvotes, R.id.profile_menu_my_posts,
				R.id.profile_menu_my_comments, 
				R.id.button_front_register,
				R.id.button_front_login,
				R.id.share,
				R.id.feedback_suggestion,
				R.id.feedback_report_bug,
				R.id.feedback_ask_question,
				R.id.row_settings,
				R.id.setting,
				R.id.profile_logout,
				R.id.row_auto_dark_mode_unlock,
				R.id.purchase_consume,
				R.id.purchase_migration_clear,
				R.id.purchase_migration_migrate,
				R.id.row_manage_navigation
		};
		
		View.OnClickListener menuClickListener = createMenuClickListener();
		
		for (int i = 0; i < viewids.length; i++) {
			view.findViewById(viewids[i]).setOnClickListener(menuClickListener);
		}
	}
	
	@Subscribe
	public void onUnlockAutoDarkModeChanged(UnlockAutoDarkModeChangedEvent e){
		View v = getView();
		if(v != null){
			bindAutoDarkModeRow(v);
		}
	}
	
	@Subscribe
	public void onAutoDarkModeUnlocked(AutoDarkModeUnlockedEvent e){
		Toast.makeText(getActivity(), R.string.auto_night_mode_unlocked, Toast.LENGTH_SHORT).show();
	}
	
	@Subscribe
	public void onStartPurchaseMigrationEvent(StartPurchaseMigrationEvent e){
		// Shows a progress dialog and asks the nav activity to refresh purchases;
		// onPurchaseMigrationFinishedEvent hides it.
		getBaseNavActivity().getNavHelper().showProgressDialog(getChildFragmentManager(), getString(R.string.purchase_migration_please_wait));
		
		getBaseNavActivity().updatePurchases();
	}
	
	@Subscribe
	public void onPurchaseMigrationFinishedEvent(PurchaseMigrationFinishedEvent e){
		getBaseNavActivity().getNavHelper().hideProgressDialog(getChildFragmentManager());
		
		// Success is read from the event's success extra, and is false when the extra is absent.
		PurchaseMigrationCompleteDialogFragment.newInstance(e.type.getBooleanExtra("success", false))
			.show(getChildFragmentManager(), "migration-complete");
	}
}
