/*
 * Parsed upload API response. success requires a non-null meta whose status is exactly "Success";
 * the other two checks read data and assume it is non-null.
 */
package com.lordelio.android.library.upload.model.api;

import android.text.TextUtils;

public class ApiResponse {
   public ApiResponse$Meta meta;
   public ApiResponse$Data data;
   public static final String SUCCESS = "Success";

   public ApiResponse() {
   }

   public boolean success() {
      return this.meta == null?false:"Success".equals(this.meta.status);
   }

   public boolean finishCreation() {
      return !TextUtils.isEmpty(this.data.entryId);
   }

   public boolean readyForCreation() {
      return this.data.imageStatus == 1 && this.data.metaStatus == 1;
   }
}
