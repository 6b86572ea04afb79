/*
 * Runs on the UI thread after the background save fails: shows an error toast unless the activity
 * is already finishing, then finishes it in either case.
 */
package com.lordelio.android.library.upload;

import android.widget.Toast;

import unnamed.StringIds2;

class BaseUploadSourceActivity$1$1 implements Runnable {
   final BaseUploadSourceActivity$1 worker;

   BaseUploadSourceActivity$1$1(BaseUploadSourceActivity$1 worker) {
      this.worker = worker;
   }

   public void run() {
      if(!this.worker.activity.isFinishing()) {
         Toast.makeText(this.worker.activity, StringIds2.uploadlib_error_saving_image, Toast.LENGTH_LONG).show();
      }

      this.worker.activity.finish();
   }
}
