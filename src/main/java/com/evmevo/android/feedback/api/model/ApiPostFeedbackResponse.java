/*
 * Post-feedback response that adds the returned feedback id to status and error.
 */
package com.evmevo.android.feedback.api.model;

public class ApiPostFeedbackResponse extends ApiBaseResponse {
    public String feedbackId;
}
