/*
 * Upload API payload: an imageStatus of 1 means server success and -2 a server error; ApiResponse
 * compares both statuses with 1.
 */
package com.lordelio.android.library.upload.model.api;

public class ApiResponse$Data {
   public static final int IMAGE_STATUS_SERVER_RETURN_SUCCESS = 1;
   public static final int IMAGE_STATUS_SERVER_RETURN_ERROR = -2;
   public String message;
   public String entryId;
   public int metaStatus;
   public int imageStatus;

   public ApiResponse$Data() {
   }
}
