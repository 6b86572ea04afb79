/*
 * Abstract first step of an upload flow: gets one image from a share intent, the gallery, the
 * camera or a named third-party picker app, checks its size, and passes a temporary copy to the
 * next screen. onCreate routes by intent action or by the "source" extra, and picker results come
 * back through onActivityResult. Every path ends in handleUri, which resolves the file path and
 * validates GIFs by decoding them and other images by their bounds. It then stores either the GIF
 * Uri or a scaled bitmap in package-visible fields that the save thread reads. Subclasses supply
 * the temp file path and the next-step Intent, and can override hooks for gating and chooser
 * titles.
 */
package com.lordelio.android.library.upload;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import unnamed.BitmapLoader;
import unnamed.GifDecoder;
import unnamed.LayoutIds2;
import unnamed.StringIds2;
import unnamed.UploadStore;
import unnamed.ViewIds2;

public abstract class BaseUploadSourceActivity extends FragmentActivity {
   /**
    * Image type codes for getTmpFilePath: 1 and 2 name the saved JPEG or GIF copy, and 4 names the
    * camera's raw capture target.
    */
   public static final int IMAGE_TYPE_JPG = 1;
   public static final int IMAGE_TYPE_GIF = 2;
   public static final int IMAGE_TYPE_RAW = 4;
   public static final String KEY_SOURCE = "source";
   public static final String KEY_PACKAGE = "package";
   public static final String SOURCE_GALLERY = "gallery";
   public static final String SOURCE_CAPTURE = "capture";
   public static final String SOURCE_3RD_PARTY = "3rd-party";
   private static final boolean DEBUG = false;
   /**
    * Request codes that tell picker results from camera results in onActivityResult.
    */
   private static final int PICK_REQUEST_CODE = 1501;
   private static final int CAPTURE_REQUEST_CODE = 1502;
   /**
    * Bundle key under which the camera output Uri survives activity recreation.
    */
   private static final String TMP_CAPTURE_URI = "tmp_capture_uri";
   /**
    * Written by handleUri and read by the save thread; mIsGif decides whether mBitmap or mGifUri
    * is used.
    */
   Bitmap mBitmap;
   Uri mGifUri;
   boolean mIsGif = false;
   private static final String TAG = "BaseUploadSourceActivity";
   private Uri mUri;
   /**
    * Camera output target, chosen before the capture is launched; handleCaptureResult reads this
    * field and ignores the result Intent.
    */
   private Uri mTmpCaptureUri;

   public BaseUploadSourceActivity() {
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.createViewAndHandle(savedInstanceState);
   }

   /**
    * When canUpload is false, the activity stays open only if shouldWaitAndRetrySend returns true,
    * and no layout is shown either way. A null bundle means a fresh start, so a source is chosen
    * exactly once. On recreation, only the pending capture Uri is restored, and the result of the
    * earlier launch is expected through onActivityResult.
    */
   public void createViewAndHandle(Bundle savedInstanceState) {
      boolean canUpload = this.canUpload();
      if(!canUpload) {
         boolean shouldWait = this.shouldWaitAndRetrySend();
         if(!shouldWait) {
            this.finish();
         }

      } else {
         UploadStore store;
         this.setContentView(LayoutIds2.uploadlib_activity_upload);
         View btnTitle = this.findViewById(ViewIds2.title);
         btnTitle.setEnabled(false);
         store = UploadStore.getInstance();
         Context context = this.getApplicationContext();
         // The UploadStore singleton is initialised with the application context before any source
         // is handled.
         store.init(context);
         if(savedInstanceState == null) {
            Intent intent = this.getIntent();
            String action = intent.getAction();
            if("android.intent.action.SEND".equals(action)) {
               this.handleSendIntent(intent);
            } else {
               String source = intent.getStringExtra("source");
               if("capture".equals(source)) {
                  this.onSelectedCapture();
               } else if("gallery".equals(source)) {
                  this.onSelectedGallery();
               } else {
                  // A missing or unknown source is treated as a third-party package. A null
                  // package makes onSelected3rdParty return false without launching anything,
                  // which leaves the activity open.
                  String pkg = intent.getStringExtra("package");
                  this.onSelected3rdParty(pkg);
               }
            }
         } else {
            // The capture Uri was saved as a string in onSaveInstanceState and is parsed back
            // here.
            String captureFilePath = savedInstanceState.getString("tmp_capture_uri");
            if(captureFilePath != null) {
               Uri captureFileUri = Uri.parse(captureFilePath);
               this.mTmpCaptureUri = captureFileUri;
            }
         }

      }
   }

   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // -1 is RESULT_OK; anything else means the user backed out
      if(resultCode == RESULT_OK) {
         // Results with any other request code are ignored and leave the activity open.
         if(requestCode == 1501) {
            this.handlePickResult(data);
         } else if(requestCode == 1502) {
            this.handleCaptureResult(data);
         }
      } else {
         this.finish();
      }

   }

   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      if(this.mTmpCaptureUri != null) {
         String uriStr = this.mTmpCaptureUri.toString();
         outState.putString("tmp_capture_uri", uriStr);
      }

   }

   public void onSelectedGallery() {
      Intent intent = new Intent("android.intent.action.PICK");
      intent.setType("image/*");
      String title = this.getPickChooserTitle();
      Intent chooser = Intent.createChooser(intent, title);
      this.startActivityForResult(chooser, 1501);
   }

   public void onSelectedCapture() {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      // The capture target is the subclass's type-4 path with ".raw" appended; it is passed as the
      // "output" extra so the camera writes the full image there.
      String tmpFilePath = this.getTmpFilePath(4);
      String tmpFileRawPath = tmpFilePath + ".raw";
      this.mTmpCaptureUri = Uri.fromFile(new File(tmpFileRawPath));
      intent.putExtra("output", this.mTmpCaptureUri);
      String title = this.getCaptureChooserTitle();
      Intent chooser = Intent.createChooser(intent, title);
      this.startActivityForResult(chooser, 1502);
   }

   /**
    * Queries every activity that answers an image PICK and launches the first one whose package
    * matches, targeting it explicitly. Returns false when packageName is null or when no installed
    * activity matches.
    */
   public boolean onSelected3rdParty(String packageName) {
      if(packageName != null) {
         PackageManager pm = this.getPackageManager();
         Intent intent = new Intent("android.intent.action.PICK");
         intent.setType("image/*");
         List resList = pm.queryIntentActivities(intent, 0);
         Iterator iterator = resList.iterator();

         while(iterator.hasNext()) {
            ResolveInfo r = (ResolveInfo)iterator.next();
            if(r.activityInfo != null) {
               String componentName = r.activityInfo.packageName;
               if(packageName.equals(componentName)) {
                  ComponentName name = new ComponentName(componentName, r.activityInfo.name);
                  intent.setComponent(name);
                  this.startActivityForResult(intent, 1501);
                  return true;
               }
            }
         }
      }

      return false;
   }

   private void handleSendIntent(Intent intent) {
      // A share Intent without a stream extra passes null to handleUri, which then does nothing
      // and leaves the activity open.
      Uri imageUri = (Uri)intent.getParcelableExtra("android.intent.extra.STREAM");
      if(imageUri != null && this.isInAppDataDir(imageUri)) {
         this.onImageUnreadable();
         return;
      }
      this.handleUri(imageUri);
   }

   private void handleCaptureResult(Intent intent) {
      Uri imageUri = this.mTmpCaptureUri;
      this.handleUri(imageUri);
   }

   private void handlePickResult(Intent intent) {
      Uri imageUri = intent.getData();
      // An image that resolves inside this app's own data directory is rejected with the
      // unreadable-image message.
      if(imageUri != null && this.isInAppDataDir(imageUri)) {
         this.onImageUnreadable();
         return;
      }
      this.handleUri(imageUri);
   }

   /**
    * Canonical paths resolve links and ".." before the prefix check. The separator suffix stops a
    * sibling such as "/data/x2" from matching a data directory of "/data/x". A Uri with no
    * resolvable path returns false, while a canonicalisation error counts as inside.
    */
   private boolean isInAppDataDir(Uri uri) {
      String path = this.getRealPathFromURI(uri);
      if(path == null) {
         return false;
      }
      try {
         String dataDir = new File(this.getApplicationInfo().dataDir).getCanonicalPath();
         String target = new File(path).getCanonicalPath();
         return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
      } catch (IOException e) {
         return true;
      }
   }

   private void onImageUnreadable() {
      if(!this.isFinishing()) {
         Toast.makeText(this, StringIds2.uploadlib_error_reading_image, Toast.LENGTH_LONG).show();
      }

      this.finish();
   }

   /**
    * Reads the "_data" column of the first row, returning null when the row or the column is
    * missing. Falls back to the Uri's own path when the query returns no cursor. The cursor is
    * closed even if reading throws.
    */
   final String getRealPathFromURI(Uri contentUri) {
      String result;
      ContentResolver cr = this.getContentResolver();
      Cursor cursor = cr.query(contentUri, (String[])null, (String)null, (String[])null, (String)null);
      if(cursor == null) {
         result = contentUri.getPath();
      } else {
         try {
            int idx = cursor.getColumnIndex("_data");
            result = cursor.moveToFirst() && idx != -1 ? cursor.getString(idx) : null;
         } finally {
            cursor.close();
         }
      }

      return result;
   }

   private boolean isGif(String filePath) {
      // Type detection uses the file extension only, ignoring case; validateGifFile checks the
      // content later.
      return filePath != null && filePath.toLowerCase().endsWith(".gif");
   }

   /**
    * GIFs keep their Uri so the original bytes can be copied later. Other images are range-checked
    * using the width and height that BitmapLoader.readBounds reports, then loaded with 1280 as the
    * scale argument. If either check fails, the invalid-dimension toast is shown and the activity
    * finishes.
    */
   private void handleUri(Uri contentUri) {
      this.mUri = contentUri;
      if(contentUri != null) {
         String filePath = this.getRealPathFromURI(contentUri);
         // isGif holds each validation result, not the file type.
         boolean isGif;
         if(this.isGif(filePath)) {
            isGif = this.validateGifFile(new File(filePath));
            if(isGif) {
               this.mIsGif = true;
               this.mGifUri = contentUri;
               this.onImageReady();
            } else {
               this.onImageDimensionInvalid();
            }
         } else {
            BitmapFactory.Options opts = BitmapLoader.readBounds(this, contentUri);
            isGif = this.rawImageSizeValidation(opts.outWidth, opts.outHeight);
            if(isGif) {
               this.mIsGif = false;
               Context c = this.getApplicationContext();
               Bitmap bm = BitmapLoader.loadScaled(c, contentUri, 1280);
               this.mBitmap = bm;
               this.onImageReady();
            } else {
               this.onImageDimensionInvalid();
            }
         }

      }
   }

   /**
    * Rejects files over 5242880 bytes (5 × 1024 × 1024) before decoding. It then requires a width
    * of 200–5000 and a height of 100–25000.
    */
   protected boolean validateGifFile(File gif) {
      long lengthLimit = 5242880L;
      long len = gif.length();
      if(len > lengthLimit) {
         return false;
      } else {
         try {
            FileInputStream fis = new FileInputStream(gif);
            GifDecoder gifDecoder = new GifDecoder();
            gifDecoder.read(fis);
            int gifWidth = gifDecoder.getWidth();
            int gifHeight = gifDecoder.getHeight();
            if(gifWidth < 200) {
               return false;
            }

            if(gifWidth > 5000) {
               return false;
            }

            if(gifHeight < 100) {
               return false;
            }

            if(gifHeight > 25000) {
               return false;
            }

            // height once scaled down to the 460px display width
            if(gifWidth > 460) {
               // Example: 500x20000 scales to 460/500 × 20000 = 18400, which is over 15000 and
               // rejected; 1000x25000 gives 11500 and passes.
               float displayImageHeight = 460.0F / (float)gifWidth * (float)gifHeight;
               if(displayImageHeight > 15000.0F) {
                  return false;
               }
            }

            // At the upper limits, 5000x25000 gives 125000000, which still fits in an int and
            // exceeds 100000000.
            int imageArea = gifWidth * gifHeight;
            if(imageArea > 100000000) {
               return false;
            }

            return true;
         } catch (FileNotFoundException e) {
            return false;
         }
      }
   }

   /**
    * Wider images are first reduced to 1280 wide, with the height scaled in integer arithmetic.
    * For example, 2560x4000 becomes 1280x2000, an area of 2560000. That area divided by 460 is
    * 5565, below 15000, so the image passes.
    */
   public boolean rawImageSizeValidation(int jpegWidth, int jpegHeight) {
      if(jpegWidth < 300) {
         return false;
      } else if(jpegWidth > 5000) {
         return false;
      } else if(jpegHeight < 100) {
         return false;
      } else if(jpegHeight > 25000) {
         return false;
      } else {
         if(jpegWidth > 1280) {
            jpegHeight = jpegHeight * 1280 / jpegWidth;
            jpegWidth = 1280;
         }

         int imageArea = jpegWidth * jpegHeight;
         int displayImageArea = imageArea / 460;
         // Integer division means an area of 6900000 gives exactly 15000 and passes, while 6900460
         // gives 15001 and fails.
         return displayImageArea > 15000?false:imageArea <= 100000000;
      }
   }

   private void onImageDimensionInvalid() {
      if(!this.isFinishing()) {
         Toast.makeText(this, StringIds2.uploadlib_invalid_dimension, Toast.LENGTH_LONG).show();
      }

      this.finish();
   }

   /**
    * A non-GIF whose scaled bitmap could not be loaded gets the reading-error toast and the
    * activity stays open.
    */
   private void onImageReady() {
      if(this.mIsGif) {
         this.saveImageAndContinue();
      } else if(this.mBitmap != null) {
         this.saveImageAndContinue();
      } else if(!this.isFinishing()) {
         Toast.makeText(this, StringIds2.uploadlib_error_reading_image, Toast.LENGTH_LONG).show();
      }

   }

   /**
    * Saving runs on a new Thread so file writing stays off the UI thread; that thread then calls
    * goNextStep or posts the failure handler.
    */
   private void saveImageAndContinue() {
      (new BaseUploadSourceActivity$1(this)).start();
   }

   /**
    * Called from the save thread. Passes the GIF flag and temp path as the "is_gif" and "tmp_path"
    * extras, then finishes this activity.
    */
   public void goNextStep(boolean isGif, String tmpFilePath) {
      Intent intent = this.nextStepIntent();
      intent.putExtra("is_gif", isGif);
      intent.putExtra("tmp_path", tmpFilePath);
      this.startActivity(intent);
      this.finish();
   }

   /**
    * Must return a writable path for the given type code; for type 4, the capture step appends
    * ".raw" to it.
    */
   public abstract String getTmpFilePath(int imageType);

   public abstract Intent nextStepIntent();

   public String getPickChooserTitle() {
      return null;
   }

   public String getCaptureChooserTitle() {
      return null;
   }

   /**
    * Overridable hooks whose defaults let the upload proceed.
    */
   public boolean canUpload() {
      return true;
   }

   public boolean shouldWaitAndRetrySend() {
      return false;
   }

   protected boolean showPublishFacebook() {
      return true;
   }
}
