/*
 * Abstract screen where the user titles an image and sets two checkbox options before handing the
 * upload to a service. onCreate fixes an upload id and temp path, from the launch intent or saved
 * state, and stores an entry for them. Each onResume loads a preview bitmap on a background
 * thread, which then sends the image upload intent. The upload button validates the title, saves
 * metas and sends the meta intent. Results come back by broadcast through mReceiver, registered
 * between onStart and onStop. Subclasses supply the upload id and the service intent.
 */
package com.lordelio.android.library.upload;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordelio.android.app.ui.BaseActivity;
import com.lordelio.android.common.fancydialog.HoloProgressDialogFragment;

import unnamed.ColorIds;
import unnamed.LayoutIds2;
import unnamed.MetaFactory;
import unnamed.StringIds2;
import unnamed.TitleTextWatcher;
import unnamed.UploadEntry;
import unnamed.UploadStore;
import unnamed.UploadUtils;
import unnamed.ViewIds2;

public abstract class BaseUploadActivity extends FragmentActivity implements View.OnClickListener {

    private static final boolean DEBUG = false;
    private static final String TAG = BaseUploadActivity.class.getSimpleName();

    /**
     * Results of checkTitle; doUpload maps the two error codes to message strings.
     */
    private static final int TITLE_OK = 0;
    private static final int TITLE_TOO_LONG = 1;
    private static final int TITLE_TOO_SHORT = 2;

    /**
     * A title must be 6 to 120 characters inclusive; for example, 5 is too short and 121 is too
     * long.
     */
    private static final int TITLE_LEN_LIMIT = 120;
    private static final int TITLE_LEN_MIN = 6;

    /**
     * Package-visible so the loader thread and its UI runnable can write and read these; mBitmap
     * is set off the UI thread and cleared in onPause.
     */
    Bitmap mBitmap;
    String mTmpPath;
    String mUploadId;

    private boolean mIsGif = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // canCreate runs before setContentView, so a subclass that refuses leaves no views to set
        // up.
        if (!canCreate()) {
            finish();
            return;
        }

        setContentView(LayoutIds2.uploadlib_activity_upload);

        UploadStore.getInstance().init(getApplicationContext());

        // A fresh launch takes the path from the intent and persists an entry at once, so the
        // service can later find the temp file by id.
        if (savedInstanceState == null) {
            mUploadId = generateUploadId();
            Intent i = getIntent();
            mTmpPath = i.getStringExtra("tmp_path");
            mIsGif = i.getBooleanExtra("is_gif", false);

            //persist upload id first
            UploadEntry uploadEntry = new UploadEntry(mUploadId, mTmpPath);
            UploadStore.getInstance().saveEntry(uploadEntry);
        } else {
            mUploadId = savedInstanceState.getString("upload_id");
            mTmpPath = savedInstanceState.getString("tmp_path");
            mIsGif = savedInstanceState.getBoolean("is_gif");

            // A restore without a saved id falls back to UploadUtils rather than the subclass
            // generator.
            if (mUploadId == null) {
                mUploadId = UploadUtils.generateUploadId();
            }

            // Without a temp path there is nothing to preview or upload, so the restored screen
            // closes.
            if (mTmpPath == null) {
                finish();
                return;
            }
        }

        initView();
    }

    /**
     * Override this to specify whether to show the facebook opengraph option.
     *
     * @return True, the facebook option will be show.
     */
    public boolean showPublishFacebook() {
        return true;
    }

    /**
     * Override this to return a custom resolver intent title to pick image
     * from gallery if specified.
     */
    public String getPickChooserTitle() {
        return null;
    }

    /**
     * Override this to return a custom resolver intent title to capture image using camera.
     */
    public String getCaptureChooserTitle() {
        return null;
    }

    public boolean canCreate() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new loader thread starts on every resume, so the preview is rebuilt and the image
        // intent can be sent again each time the screen returns.
        new BaseUploadActivity$1(this).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the reference so the bitmap is not held while paused; the next onResume reloads
        // it.
        mBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.lordelio.android.library.upload.META_CALLBACK");
        // mReceiver also handles the image failure broadcast.
        filter.addAction("com.lordelio.android.library.upload.IMAGE_CALLBACK");
        // Registered here and removed in onStop, so results are only delivered while the activity
        // is visible.
        BaseActivity.registerAppReceiver(this, mReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(mReceiver);
    }

    /**
     * Initialized as a field so it already exists when onStart registers it.
     */
    BroadcastReceiver mReceiver = new BaseUploadActivity$2(this);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are exactly what onCreate reads back on restore.
        outState.putString("upload_id", mUploadId);
        outState.putString("tmp_path", mTmpPath);
        outState.putBoolean("is_gif", mIsGif);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ViewIds2.unsafeRow) {
            toggleUnsafe();
        } else if (id == ViewIds2.publishFbRow) {
            togglePublishFb();
        } else if (id == ViewIds2.uploadlib_abUploadBtn) {
            doUpload();
        }
    }

    protected void initView() {
        View unsafeRow = findViewById(ViewIds2.unsafeRow);
        unsafeRow.setOnClickListener(this);
        // The checkboxes themselves are not clickable; taps on the whole row go through onClick,
        // which toggles them.
        unsafeRow.findViewById(ViewIds2.unsafeCheckbox).setClickable(false);

        View publishFbRow = findViewById(ViewIds2.publishFbRow);
        publishFbRow.setOnClickListener(this);
        publishFbRow.findViewById(ViewIds2.publishFbCheckbox).setClickable(false);
        if (showPublishFacebook()) {
            publishFbRow.setVisibility(View.VISIBLE);
        } else {
            publishFbRow.setVisibility(View.GONE);
        }

        findViewById(ViewIds2.uploadlib_abUploadBtn).setOnClickListener(this);

        getTitleView().addTextChangedListener(new TitleTextWatcher(this, null));

        // Shows the starting counter, 120/120, before any text is typed.
        updateTextCount(0);
    }

    private void toggleUnsafe() {
        CheckBox checkBox = (CheckBox) findViewById(ViewIds2.unsafeCheckbox);
        checkBox.toggle();
    }

    private void togglePublishFb() {
        CheckBox checkBox = (CheckBox) findViewById(ViewIds2.publishFbCheckbox);
        checkBox.toggle();
    }

    /**
     * Override this to return true if you are ready to sending image upload
     * intent. The override method can do other stuff in the meantime.
     *
     * @return True, if upload is ready.
     */
    public boolean onReadyToUpload() {
        return true;
    }

    /**
     * Called from the loader's UI runnable; the null check covers an onPause that cleared the
     * bitmap before the runnable ran.
     */
    final void onImageReady() {
        if (mBitmap != null) {
            ImageView imageView = (ImageView) findViewById(ViewIds2.uploadlib_image);
            imageView.setImageBitmap(mBitmap);
        }
    }

    private void doUpload() {
        int checkResult = checkTitle();
        // -1 means no error; otherwise it holds the string resource shown in the toast.
        int errorFlag = -1;
        if (checkResult == TITLE_TOO_LONG) {
            errorFlag = StringIds2.uploadlib_title_too_long;
        } else if (checkResult == TITLE_TOO_SHORT) {
            errorFlag = StringIds2.uploadlib_title_too_short;
        }

        if (errorFlag == -1) { // ok to go
            // The dialog stays up until mReceiver gets the META_CALLBACK for this upload id.
            showLoading();

            String title = getInputText(ViewIds2.title);
            boolean isNsfw = getCheckBoxValue(ViewIds2.unsafeCheckbox);
            boolean shouldPostToAccount = getCheckBoxValue(ViewIds2.publishFbCheckbox);

            // Metas are stored before the intent is sent because the service reads them from
            // UploadStore by id, not from the intent.
            UploadEntry entry = new UploadEntry();
            entry.uploadId = mUploadId;
            entry.metas = MetaFactory.makeMetas(mUploadId, title, isNsfw, shouldPostToAccount);
            UploadStore.getInstance().saveMetas(entry.metas);

            sendMetaIntent();
        } else {
            if (!isFinishing()) {
                Toast toast = Toast.makeText(this, errorFlag, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        }
    }

    protected void sendMetaIntent() {
        Intent upload = newServiceIntent();

        fillMetaIntentExtra(upload);
        startService(upload);
    }

    public void sendImageIntent() {
        Intent upload = newServiceIntent();

        fillImageIntentExtra(upload);
        startService(upload);
    }

    /**
     * The service routes command 2 to its meta queue and command 1 to its image queue; only the id
     * travels, and the data is read from UploadStore.
     */
    protected void fillMetaIntentExtra(Intent intent) {
        intent.putExtra("command", 2);
        intent.putExtra("upload_id", mUploadId);
    }

    protected void fillImageIntentExtra(Intent intent) {
        intent.putExtra("command", 1);
        intent.putExtra("upload_id", mUploadId);
    }

    private String getInputText(int id) {
        EditText editText = (EditText) findViewById(id);
        return editText.getText().toString();
    }

    private boolean getCheckBoxValue(int id) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        return checkBox.isChecked();
    }

    private void showLoading() {
        // Reuses a dialog already attached under the loading tag, for example after recreation,
        // instead of creating a second one.
        DialogFragment frag = (DialogFragment) getSupportFragmentManager().findFragmentByTag("loading");
        if (frag == null) {
            frag = HoloProgressDialogFragment.newInstance(getString(StringIds2.uploadlib_processing));
        }
        frag.show(getSupportFragmentManager(), "loading");
    }

    final void hideLoading() {
        DialogFragment frag = (DialogFragment) getSupportFragmentManager().findFragmentByTag("loading");
        // Skipped while finishing; a missing dialog is a no-op.
        if (!isFinishing() && frag != null) {
            frag.dismiss();
        }
    }

    /**
     * The id that ties together the activity, the stored entry, the service commands and the
     * result broadcasts.
     */
    public abstract String generateUploadId();

    /**
     * The intent addressed to the upload service; the fill methods add the command and id.
     */
    public abstract Intent newServiceIntent();


    /**
     * Make sure title length satisfies requirement; if satisfies, return
     * TITLE_OK, otherwise return TITLE_TOO_LONG/TITLE_TOO_SHORT.
     */
    private int checkTitle() {
        // Length counts the raw characters, spaces included.
        int len = getTitleView().getText().length();
        if (len > TITLE_LEN_LIMIT) {
            return TITLE_TOO_LONG;
        } else if (len < TITLE_LEN_MIN) {
            return TITLE_TOO_SHORT;
        } else {
            return TITLE_OK;
        }
    }

    private EditText getTitleView() {
        return (EditText) findViewById(ViewIds2.title);
    }

    private TextView getTextCountView() {
        return (TextView) findViewById(ViewIds2.textCount);
    }

    public final void updateTextCount(int titleLen) {
        // Shows remaining over limit; for example, 130 characters gives -10/120, and any length
        // above 120 switches to the warning color.
        String text = String.format("%d/%d", TITLE_LEN_LIMIT - titleLen, TITLE_LEN_LIMIT);
        TextView countView = getTextCountView();
        countView.setText(text);
        if (titleLen <= TITLE_LEN_LIMIT) {
            countView.setTextColor(getResources().getColor(ColorIds.uploadlib_title_normal));
        } else {
            countView.setTextColor(getResources().getColor(ColorIds.uploadlib_title_warning));
        }
    }
}
