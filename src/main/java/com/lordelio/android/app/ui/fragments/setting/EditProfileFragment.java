/*
 * Edit-profile screen: fields are filled from the stored LoginAccount settings when the view is
 * created. Nickname, about text, birthday, gender and a checkbox are changed through dialogs or
 * other activities. On the action bar save event, the username is checked, the fields are written
 * back to the settings, and the API client is asked to update and then refresh the profile. Avatar
 * changes start from a picker dialog whose choice arrives as an IntHolder event: a random avatar,
 * a photo from ChooseAvatarActivity uploaded in onActivityResult, or a removal after confirmation.
 * While a request runs, the action bar shows progress in place of the post button, and the API
 * callback for command 701 or 107 restores the bar and shows a toast.
 */
package com.lordelio.android.app.ui.fragments.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbEditProfileSaveClickedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.otto.setting.EditProfileRemoveAvatarEvent;
import com.lordelio.android.app.ui.ChooseAvatarActivity;
import com.lordelio.android.app.ui.EditProfileActivity;
import com.lordelio.android.app.ui.fragments.BaseFragment;
import com.lordelio.android.app.ui.fragments.dialogs.ChangeAvatarPickerDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.DatePickerDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.GenderPickerDialogFragment;
import com.lordelio.android.app.ui.fragments.dialogs.RemoveAvatarConfirmDialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.BitmapSetter;
import unnamed.DataController;
import unnamed.DatePickedEvent;
import unnamed.ImageLoaderHelper;
import unnamed.IntHolder;
import unnamed.LoginAccount;
import unnamed.Logger;
import unnamed.NamedCount;
import unnamed.Subscribe;
import unnamed.RoundedBitmapDrawable;
import unnamed.ViewFinder;

public class EditProfileFragment extends BaseFragment {
    /**
     * Display format of the birthday text view; for example, 5 March 1990 shows as 05/03/1990. The
     * click handler, populateProfile, onDatePicked and the save handler all parse or format with
     * it, so a new pattern must suit all four.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    /**
     * Storage format of LoginAccount.birthday: a stored "1990-03-05 14:20:00" shows as 05/03/1990
     * and saves back as "1990-03-05 00:00:00", because the display text carries no time.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Used with matches(), so the whole username must be ASCII letters, digits or underscores:
     * "john_doe1" passes and "john.doe" fails.
     */
    private static final Pattern usernamePattern = Pattern.compile("[a-zA-Z0-9_]+");
    private AppManager profileManager = AppManager.getInstance();
    /**
     * Set when an avatar upload starts and cleared in hideProgress; the delayed runnable in
     * onActivityResult reads it.
     */
    private boolean avatarUploadPending = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.editAvatar:
                    showAvatarPicker();
                    break;
                case R.id.editNicknameRow:
                    openEditNickname();
                    break;
                case R.id.editAboutRow:
                    openEditDescription();
                    break;
                case R.id.editBirthdayTop:
                    // Defaults to now, so the date picker opens on today when the birthday text is
                    // empty or does not parse.
                    long milli = System.currentTimeMillis();
                    String data = ((TextView)v).getText().toString();
                    if(!TextUtils.isEmpty(data)){
                        try {
                            milli = dateFormat.parse(data).getTime();
                        } catch (ParseException e) {
                        }
                    }
                    // onDatePicked compares against this same tag string, so the two must stay
                    // identical.
                    DatePickerDialogFragment.newInstance("EditProfileFragment:birthday", milli).show(getChildFragmentManager(), "EditProfileFragment:birthday");
                    break;
                case R.id.editGenderTop:
                    GenderPickerDialogFragment.newInstance("EditProfileFragment:gender").show(getChildFragmentManager(), "EditProfileFragment:gender");
                    break;
                case R.id.editPremutationRow:
                    // v is the whole row here, so the checkbox is looked up inside it and toggled,
                    // which makes the full row tappable.
                    ViewFinder.findCheckBox(v, R.id.editPremutationTop).toggle();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.me_screen_edit_profile, null, false);
        bindClickListeners(root);
        // Fields are filled only when the view is created; after that, edits live only in the
        // views until the save event writes them back.
        populateProfile(root);
        return root;
    }

    private void populateProfile(View root) {
        if (root == null) {
            return;
        }

        LoginAccount profile = DataController.getInstance().getSettings();
        ViewFinder.findEditText(root, R.id.editNicknameTop).setText(profile.displayName);
        ViewFinder.findEditText(root, R.id.editUserNameTop).setText(profile.username);
        // The stored gender is a code: M and F become labels, and anything else, including null,
        // shows the not-tell label.
        ViewFinder.findTextView(root, R.id.editGenderTop).setText(genderLabelForCode(profile.gender));
        try {
            // A null or differently formatted birthday throws, and the catch below leaves the
            // birthday view with its layout text.
            Date dateTime = dateTimeFormat.parse(profile.birthday);
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTimeInMillis(dateTime.getTime());
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DATE);
            // Rebuilds the date from year, month and day only, so the stored time of day is
            // dropped before display.
            Calendar target = new GregorianCalendar(year, month, day);
            ViewFinder.findTextView(root, R.id.editBirthdayTop).setText(dateFormat.format(target.getTime()));
        } catch (Exception e) {
        }

        ViewFinder.findEditText(root, R.id.editAboutTop).setText(profile.about);
        // The flag is stored as the string "1" when checked; any other value, including null,
        // leaves the box unchecked.
        ViewFinder.findCheckBox(root, R.id.editPremutationTop).setChecked("1".equals(profile.premutation));
    }

    private void bindClickListeners(View root) {
        if (root == null) {
            return;
        }

        root.findViewById(R.id.editAvatar).setOnClickListener(clickListener);
        root.findViewById(R.id.editNicknameRow).setOnClickListener(clickListener);
        root.findViewById(R.id.editAboutRow).setOnClickListener(clickListener);
        root.findViewById(R.id.editBirthdayTop).setOnClickListener(clickListener);
        root.findViewById(R.id.editGenderTop).setOnClickListener(clickListener);
        root.findViewById(R.id.editPremutationRow).setOnClickListener(clickListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        setupActionBar();
        // The default avatar is drawn first so the view is not empty while loadAvatar fetches the
        // stored avatar URL.
        showDefaultAvatar((ImageView)getView().findViewById(R.id.avatar));
        loadAvatar();
        // Paired with unregister in onStop.
        profileManager.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        profileManager.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1999: avatar picked in ChooseAvatarActivity
        if(requestCode == 1999 && data != null){
            String photoPath = data.getStringExtra("path");
            data.getBooleanExtra("is_gif", false);
            Logger.trackEvent("EditProfile", "UpdateAvatar");
            Logger.trackAction("update-avatar");
            // Set before the upload call so the delayed runnable below sees the upload as pending.
            avatarUploadPending = true;
            profileManager.getApiClient().uploadAvatar(photoPath);
            // The action bar switches to progress after 400 ms. The bar returns to normal when the
            // upload's API callback (command 701) calls hideProgress. The switch is skipped when
            // that callback already arrived or the fragment is no longer attached.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (avatarUploadPending && getActivity() != null) {
                        showViewMode();
                    }
                }
            }, 400);
        }
    }

    private void loadAvatar() {
        LoginAccount profile = DataController.getInstance().getSettings();
        String url = profile.avatarUrl;
        // The bitmap goes through applyBlurredAvatar instead of being set directly, so a loaded
        // avatar gets the same rounded, shadowed drawable as the default one.
        ImageLoaderHelper.showImageWithCallback((ImageView)getView().findViewById(R.id.avatar), url, null, new BitmapSetter() {
            @Override
            public void setBitmap(ImageView imageView, Bitmap bitmap) {
                applyBlurredAvatar(imageView, bitmap);
            }
        });
    }

    private void showDefaultAvatar(ImageView iv) {
        Drawable d = getResources().getDrawable(R.drawable.default_avatar);
        // The cast requires the default_avatar resource to be a bitmap drawable.
        Bitmap bm = ((BitmapDrawable)d).getBitmap();
        applyBlurredAvatar(iv, bm);
    }

    final void applyBlurredAvatar(ImageView imageView, Bitmap bitmap) {
        // Returns once the fragment is detached, because getResources needs an attached activity;
        // image loader callbacks can arrive after that point.
        if(getActivity() == null){
            return;
        }
        RoundedBitmapDrawable drawable = new RoundedBitmapDrawable(bitmap);
        // Black at alpha 0x33, about 20% opacity.
        drawable.setShadowColor(0x33000000);
        drawable.setShadowRadius(getResources().getDimensionPixelSize(R.dimen.avatar_shadow_radius));
        imageView.setImageDrawable(drawable);
    }

    private void setupActionBar() {
        ActionBarHelper p = getBaseNavActivity().getAbHelper();
        if(p == null){
            return;
        }
        // The post button shown here is what showViewMode and hideProgress swap with the progress
        // indicator.
        p.reset();
        p.setTitle(getString(R.string.ab_edit_profile_title));
        p.setBackVisible(true);
        p.setTitleVisible(true);
        p.setEditMode(true);
        p.setPostVisible(true);
    }

    final void openEditNickname(){
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        // openEditNickname sends type 1 and openEditDescription sends type 2 to the same activity.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    final void openEditDescription(){
        Intent intent = new Intent(getActivity(), EditProfileActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    /**
     * Maps the numeric choice from the gender picker event: 1 gives male, 2 gives female, and any
     * other value gives the not-tell label.
     */
    public String genderLabelForId(int code){
        if(code == 1){
            return getString(R.string.gender_male);
        }
        if(code == 2){
            return getString(R.string.gender_female);
        }
        return getString(R.string.gender_nottell);
    }

    public String genderLabelForCode(String code){
        if("M".equals(code)){
            return getString(R.string.gender_male);
        }
        if("F".equals(code)){
            return getString(R.string.gender_female);
        }
        return getString(R.string.gender_nottell);
    }

    /**
     * Matches the shown label against the localized strings, so M and F round-trip through
     * genderLabelForCode. An empty label, the not-tell label or any unknown text saves as "X".
     */
    public String genderCodeForLabel(String gender){
        if(TextUtils.isEmpty(gender)){
            return "X";
        }
        if(getString(R.string.gender_male).equals(gender)){
            return "M";
        }
        if(getString(R.string.gender_female).equals(gender)){
            return "F";
        }
        return "X";
    }

    private void hideProgress(){
        // Cleared first so a pending delayed runnable no longer switches the bar to progress after
        // the callback has come.
        avatarUploadPending = false;
        ActionBarHelper p = getBaseNavActivity().getAbHelper();
        if(p == null){
            return;
        }
        p.setPostVisible(true);
        p.setProgressVisible(false);

    }

    ////// UI Mode //////
    final void showViewMode(){
        ActionBarHelper p = getBaseNavActivity().getAbHelper();
        if(p == null){
            return;
        }
        // Hides post and shows progress; hideProgress reverses both when an API callback for
        // command 701 or 107 arrives.
        p.setPostVisible(false);
        p.setProgressVisible(true);
    }

    final void showAvatarPicker() {
        ChangeAvatarPickerDialogFragment.newInstance().show(getChildFragmentManager(), "EditProfileFragment:avatar");
    }

    @Subscribe
    public void onChangeAvatarOptionPicked(IntHolder options) {
        // Picker option codes: 4 random avatar, 2 capture, 3 gallery, 1 remove. Both pick options
        // use request code 1999, which onActivityResult handles.
        switch (options.value) {
            case 4:
                Logger.trackAction("random-avatar");
                // Progress shows at once for the random avatar, unlike the upload path, which
                // waits 400 ms.
                showViewMode();
                profileManager.getApiClient().setRandomAvatar();
                break;
            case 2:
                Logger.trackAction("pick-avatar");
                Intent i1 = new Intent(getActivity(), ChooseAvatarActivity.class);
                i1.putExtra("source", "capture");
                startActivityForResult(i1, 1999);
                break;
            case 3:
                Logger.trackAction("pick-avatar");

                Intent i = new Intent(getActivity(), ChooseAvatarActivity.class);
                i.putExtra("source", "gallery");
                startActivityForResult(i, 1999);
                break;
            case 1:
                Logger.trackAction("remove-avatar");
                // No removal starts here; onEditProfileRemoveAvatar starts it when an
                // EditProfileRemoveAvatarEvent arrives.
                new RemoveAvatarConfirmDialogFragment().show(getChildFragmentManager(), "EditProfileFragment:avatar");
                break;
            default:
                break;
        }
    }
    
    
    
    @Subscribe
    public void onAbEditProfileSaveClicked(AbEditProfileSaveClickedEvent event) {
        View root = getView();
        if(root == null) {
            return;
        }
        
        String username = ViewFinder.findEditText(root, R.id.editUserNameTop).getText().toString();
        Matcher matcher = usernamePattern.matcher(username);
        // An empty username or any character outside the pattern skips saving entirely and only
        // shows a toast.
        if (!TextUtils.isEmpty(username) && matcher.matches()) {
            LoginAccount profile = DataController.getInstance().getSettings();
            profile.displayName = ViewFinder.findEditText(root, R.id.editNicknameTop).getText().toString();
            profile.username = username;
            profile.gender = genderCodeForLabel(ViewFinder.findTextView(root, R.id.editGenderTop).getText().toString());
            try {
                // If the birthday text does not parse, for example while it is still empty, the
                // stored birthday keeps its old value.
                profile.birthday = dateTimeFormat.format(dateFormat.parse(ViewFinder.findTextView(root, R.id.editBirthdayTop).getText().toString()));
            } catch (ParseException e) {
            }
            profile.about = ViewFinder.findEditText(root, R.id.editAboutTop).getText().toString();
            profile.premutation = ViewFinder.findCheckBox(root, R.id.editPremutationTop).isChecked() ? "1" : "0";
            // The local settings are saved before the update and refresh requests are sent.
            DataController.getInstance().saveSettings(profile);
            profileManager.getApiClient().updateProfile(-1L);
            profileManager.getApiClient().refreshProfile(-1L);

            Logger.trackEvent("EditProfile", "ChangeBasicProfile");
            Logger.trackAction("save-normal");
            // Progress stays until the command 107 callback calls hideProgress.
            showViewMode();
        } else {
            showToast(getString(R.string.edit_profile_invalid_username));
        }
    }

    @Subscribe
    public void onDatePicked(DatePickedEvent date) {
        if(getView() == null){
            return;
        }
        // Other pickers can post DatePickedEvent too, so only the tag set when this picker opened
        // is accepted.
        if(!"EditProfileFragment:birthday".equals(date.tag)){
            return;
        }
        ((TextView)getView().findViewById(R.id.editBirthdayTop)).setText(dateFormat.format(new GregorianCalendar(date.year, date.month, date.dayOfMonth).getTime()));

    }

    @Subscribe
    public void onGenderPicked(NamedCount gender) {
        if(getView() == null){
            return;
        }
        // The gender picker sends its tag in name and the choice in count; genderLabelForId turns
        // the count into a label.
        if(!"EditProfileFragment:gender".equals(gender.name)){
            return;
        }
        ((TextView)getView().findViewById(R.id.editGenderTop)).setText(genderLabelForId(gender.count));
    }

    @Subscribe
    public void onEditProfileRemoveAvatar(EditProfileRemoveAvatarEvent event) {
        // Progress shows before the removal request, and the command 701 callback restores the
        // bar.
        showViewMode();
        profileManager.getApiClient().removeAvatar();
    }

    @Subscribe
    public void onApiCallback(ApiCallbackEvent event) {
        Intent data = event.intent;

        // A missing command extra reads as 0, which matches neither branch, so such callbacks are
        // ignored.
        int command = data.getIntExtra("command", 0);
        // 701: avatar update, 107: general profile info update
        if (command == 701) {
            hideProgress();
            // The avatar is reloaded from the settings URL on both success and failure.
            loadAvatar();
            boolean success = data.getBooleanExtra("success", false);
            if (!success) {
                String errMessage = data.getStringExtra("error_message");
                // getStringExtra returns null when the error_message extra is absent.
                showToast(errMessage);
            } else {
                showToast(getString(R.string.edit_profile_avatar_updated));
            }
        } else if (command == 107) {
            hideProgress();
            boolean success = data.getBooleanExtra("success", false);
            if (!success) {
                String errMessage = data.getStringExtra("error_message");
                showToast(errMessage);
            } else {
                showToast(getString(R.string.edit_profile_profile_details_saved));
            }
        }
    }
}
