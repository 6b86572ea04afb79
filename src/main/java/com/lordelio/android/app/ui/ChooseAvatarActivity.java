/*
 * Lets the user pick an avatar image. It always shows its own layout, writes temporary files named
 * by the current time into the app's temp directory, and instead of starting another screen it
 * returns the chosen path and whether the image is animated to the caller as RESULT_OK.
 */
package com.lordelio.android.app.ui;

import android.content.Intent;

import com.lordelio.android.app.R;
import com.lordelio.android.library.upload.BaseUploadSourceActivity;

import java.io.File;

import unnamed.AppManager;

public class ChooseAvatarActivity extends BaseUploadSourceActivity {
    private static AppManager appController = AppManager.getInstance();

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout id is ignored, so this layout is used whatever the base class asks
        // for.
        super.setContentView(R.layout.activity_choose_avatar);
    }

    @Override
    public String getTmpFilePath(int type) {
        String baseDir = appController.getFileManager().getTmpDirectory(getApplicationContext());
        // Type 2 gives a .gif extension and any other type .jpg, e.g. <tmpdir>/<millis>.gif.
        return String.format("%s%s%s.%s", baseDir, File.separator,
                System.currentTimeMillis(), (type == 2) ? "gif" : "jpg");
    }

    @Override
    public Intent nextStepIntent() {
        return null;
    }

    @Override
    public void goNextStep(boolean isAnimatedImage, String targetPath) {
        Intent intent = new Intent();
        intent.putExtra("is_gif", isAnimatedImage);
        intent.putExtra("path", targetPath);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean rawImageSizeValidation(int w, int h) {
        // Avatars accept images of any raw dimensions.
        return true;
    }
}
