/*
 * Response envelope: ApiResponse.success compares status with "Success".
 */
package com.lordelio.android.library.upload.model.api;

public class ApiResponse$Meta {
   public String status;
   public String errorMessage;

   public ApiResponse$Meta() {
   }
}
