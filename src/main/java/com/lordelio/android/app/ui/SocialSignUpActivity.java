/*
 * Runs the email sign-up screen, whose Facebook and Google+ buttons call the inherited login
 * methods and whose two underlined links open web pages. onCreate and onResume both return early
 * when quitIfLoggedIn reports true. doSignUp checks the three form fields, registers a
 * ResultCallback with getPRM() and then starts the request through CacheManager with that
 * callback's key. Results arrive as broadcasts on the API_CALLBACK action, and mReceiver hands
 * them to getPRM().dispatchResult, the same object the callback was registered with. On success
 * the callback stores the token and login type and opens home; on failure it hides the progress
 * dialog and shows the error.
 */
package com.lordelio.android.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;

import unnamed.AppManager;
import unnamed.AccountPrefs;
import unnamed.ActionBarHelper;
import unnamed.Logger;
import unnamed.AppSettings;
import unnamed.CacheManager;
import unnamed.CryptoUtils;
import unnamed.DataController;
import unnamed.LoginAccount;
import unnamed.Subscribe;
import unnamed.PostDialogs;
import unnamed.ResultCallback;
import unnamed.UserSettings;

public class SocialSignUpActivity extends SocialAuthActivity implements View.OnClickListener
{
    private static final String TAG = "SocialSignUpActivity";

    /**
     * Time of the last accepted click in epoch milliseconds; it starts at 0, so the first click
     * passes the 100 ms check in onClick.
     */
    private long mLastClickEventTime;

    /**
     * Static handle to the AppSettings singleton, read by the sign-up callback to store the login
     * type, token and refresh flags.
     */
    static AppSettings appComponent = AppSettings.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Returning here skips the layout and listeners entirely when quitIfLoggedIn reports true.
        if (quitIfLoggedIn())
        {
            return;
        }

        setContentView(R.layout.activity_sign_up);

        Logger.trackScreen("Signup");

        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_fb).setOnClickListener(this);
        findViewById(R.id.btn_gplus).setOnClickListener(this);

        // Form and link setup both call findViewById, so they depend on setContentView above
        // having run first.
        initForm();
        super.initComponents();
        initViews();
    }

    private void initViews()
    {
        // Each link keeps its URL as the view tag, and onClick reads it back to open it with
        // ACTION_VIEW.
        linkify(R.id.txt_terms, R.string.sign_up_tos_statement, "http://app.example/tos");
        linkify(R.id.txt_privacy, R.string.sign_up_privacy_statement, "http://app.example/privacy");
    }

    private void linkify(int viewId, int stringId, String url)
    {
        TextView tv = (TextView) findViewById(viewId);
        SpannableString str = new SpannableString(getString(stringId));
        // Underlines the whole string, from index 0 to its length, with no span flags.
        str.setSpan(new UnderlineSpan(), 0, str.length(), 0);

        tv.setText(str);

        tv.setTag(url);
        tv.setClickable(true);
        tv.setOnClickListener(this);
    }

    private void initForm()
    {
        EditText editText = (EditText) findViewById(R.id.et_username);
        editText.setTypeface(Typeface.DEFAULT);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView tv, int id, KeyEvent k)
            {
                boolean handled = false;
                // Only the Go action submits the form; other editor actions return false, so the
                // default handling still takes place.
                if (id == EditorInfo.IME_ACTION_GO)
                {
                    doSignUp();
                    handled = true;
                }
                return handled;
            }
        });

        final String email = AccountPrefs.getSavedEmail(this);
        // Prefills the email field with the saved account email, or with an empty string when none
        // is stored.
        String savedEmail = (email != null ? email : "");
        ((EditText) findViewById(R.id.et_email)).setText(savedEmail);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (quitIfLoggedIn())
        {
            return;
        }

        // Clears the pending sign-up flag on every resume before choosing between closing the
        // screen and rebuilding the action bar.
        UserSettings.getInstance().setSignUpPending(false);
        if (getGagAccount().isLoggedIn())
        {
            finish();
        }
        else
        {
            initActionbar();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Paired with unregisterReceiver in onStop, so API result broadcasts only reach this
        // receiver while the activity is started.
        registerAppReceiver(this, mReceiver, new IntentFilter("com.lordelio.android.app.API_CALLBACK"));
    }

    @Override
    public void onStop()
    {
        super.onStop();

        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    protected boolean showSlidingMenu()
    {
        return false;
    }

    private void initActionbar()
    {
        ActionBarHelper abHelper = getAbHelper();

        // Resets the action bar before this screen applies its own title and back button.
        abHelper.reset();

        abHelper.setTitle(getString(R.string.sign_up_title));
        abHelper.setBackVisible(true);
        abHelper.setBackVisible(true);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Hands every API callback broadcast to getPRM(), where doSignUp registered its
            // ResultCallback.
            getPRM().dispatchResult(intent);
        }
    };

    @Override
    public void onClick(View v)
    {
        //Preventing multiple clicks, using threshold of 100 ms
        long now = System.currentTimeMillis();
        // Drops a click that arrives less than 100 ms after the last accepted one: with the last
        // at 5000 ms, a click at 5080 is ignored, while one at 5100 is handled and becomes the new
        // reference.
        if (now - mLastClickEventTime < 100L)
        {
            return;
        }
        mLastClickEventTime = now;

        int viewId = v.getId();

        if (viewId == R.id.btn_login)
        {
            doSignUp();
        }
        else if (viewId == R.id.btn_fb)
        {
            doFacebookLogin();
        }
        else if (viewId == R.id.btn_gplus)
        {
            doGplusLogin();
        }
        else if (viewId == R.id.txt_terms || viewId == R.id.txt_privacy)
        {
            // The tag holds the page URL that linkify stored.
            final String url = (String) v.getTag();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    final void doSignUp()
    {
        String email = getInput(R.id.et_email);
        String password = getInput(R.id.et_password);
        String username = getInput(R.id.et_username);

        // Fields are checked in the order password, email, username, and only the first empty one
        // gets a toast; both null and an empty string count as empty.
        if (TextUtils.isEmpty(password))
        {
            showToast(getString(R.string.error_signup_empty_password));
        }
        else if (TextUtils.isEmpty(email))
        {
            showToast(getString(R.string.error_signup_empty_email));
        }
        else if (TextUtils.isEmpty(username))
        {
            showToast(getString(R.string.error_signup_empty_username));
        }
        else
        {
            // The progress dialog appears only when canShowDialog allows it, but the request is
            // sent either way.
            if (canShowDialog())
                getNavHelper().showProgressDialog(getSupportFragmentManager(), getString(R.string.wait_signing_up));

            ResultCallback cb = new ResultCallback()
            {
                @Override
                public void run()
                {
                    Intent intent = getIntent();

                    // A result without a success extra counts as a failure.
                    boolean success = intent.getBooleanExtra("success", false);

                    if (success)
                    {
                        UserSettings userSettings = appComponent.getUserSettings();
                        LoginAccount account = DataController.getInstance().getSettings();

                        // The token comes from the data extra, and the username comes from
                        // DataController's settings rather than from the form field.
                        appComponent.setLoginType(1);
                        appComponent.setToken(intent.getStringExtra("data"));
                        userSettings.setUsername(account.username);

                        AppManager.getInstance().refreshUser(getApplicationContext());
                        Logger.trackLogin(1);

                        // The last update is set to -1 and the refresh flag is cleared before home
                        // opens and the activity's own launch intent is passed to
                        // PostDialogs.resumeAfterLogin.
                        appComponent.setLastUpdate(-1L);
                        appComponent.setNeedsRefresh(false);
                        getNavHelper().openHome();
                        PostDialogs.resumeAfterLogin(getActivity(), getActivity().getIntent());
                        showToast(getString(R.string.sign_in_done));
                    }
                    else
                    {
                        // Only the failure path hides the progress dialog inside this callback.
                        getNavHelper().hideProgressDialog(getSupportFragmentManager());
                        Logger.trackEvent("Auth", "EmailSignupFail");
                        String errorMessage = intent.getStringExtra("error_message");
                        // Falls back to the generic sign-in failure text when the result has no
                        // error_message extra.
                        errorMessage = (errorMessage != null ? errorMessage : getString(R.string.sign_in_fail_msg));
                        showToast(errorMessage);
                    }
                }
            };

            // The callback is registered before the request starts, and its key travels with the
            // request.
            getPRM().register(cb);

            Logger.trackEvent("Auth", "EmailSignup");
            // The request body is built from the three form values plus the device id.
            String formData = CryptoUtils.buildSignUpBody(email, password, username, appComponent.getDeviceId());
            CacheManager.getInstance().signUp(formData, cb.getKey());
        }
    }

    /**
     * Closes the screen when the action bar back event is posted.
     */
    @Subscribe
    public void onAbBackClicked(AbBackClickedEvent e)
    {
        finish();
    }
}
