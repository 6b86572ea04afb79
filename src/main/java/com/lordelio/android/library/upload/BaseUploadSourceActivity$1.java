/*
 * Background thread that writes the chosen image to a temporary file and hands that path on to the
 * activity. A GIF is copied byte for byte from the path resolved for its Uri. Any other image is
 * re-encoded from the in-memory bitmap as JPEG at quality 80. On success it calls goNextStep from
 * this thread. If the file cannot be opened or written, it posts the failure Runnable onto the UI
 * thread instead.
 */
package com.lordelio.android.library.upload;

import android.graphics.Bitmap;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class BaseUploadSourceActivity$1 extends Thread {
   final BaseUploadSourceActivity activity;

   BaseUploadSourceActivity$1(BaseUploadSourceActivity activity) {
      this.activity = activity;
   }

   public void run() {
      try {
         String tmpFilePath = this.activity.getTmpFilePath(this.activity.mIsGif?2:1);
         FileOutputStream out = new FileOutputStream(tmpFilePath);
         try {
         if(this.activity.mIsGif) {
            FileInputStream fin = new FileInputStream(this.activity.getRealPathFromURI(this.activity.mGifUri));
            try {
            byte[] buffer = new byte[1024];

            while(true) {
               int readLen = fin.read(buffer);
               // read returns -1 at end of stream; a 0 result also ends the copy.
               if(readLen <= 0) {
                  break;
               }

               out.write(buffer, 0, readLen);
            }
            } finally {
               fin.close();
            }
         } else {
            this.activity.mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
         }

         } finally {
            out.close();
         }
         this.activity.goNextStep(this.activity.mIsGif, tmpFilePath);
         return;
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.activity.runOnUiThread(new BaseUploadSourceActivity$1$1(this));
   }
}
