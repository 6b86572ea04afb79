/*
 * Feedback-types response: a payload whose map holds each feedback type by key.
 */
package com.evmevo.android.feedback.api.model;

import java.util.HashMap;

public class ApiGetFeedbackTypesResponse extends ApiBaseResponse {
    public ApiPayload payload;

    public static class ApiPayload {
        public HashMap<String, ApiFeedbackType> feedbackTypes;
    }
}
