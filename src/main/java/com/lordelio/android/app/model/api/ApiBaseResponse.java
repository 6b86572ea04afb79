/*
 * Base for the API replies: success() is true only when meta.status equals Success exactly, and
 * getErrorMessage() returns an empty string, not null, when meta or its message is absent.
 */
package com.lordelio.android.app.model.api;

import unnamed.StringUtils;

public class ApiBaseResponse {
    public ApiBaseResponse$Meta meta;

    public boolean success() {
        if (meta != null && !StringUtils.isEmpty(meta.status)) {
            return meta.status.equals("Success");
        }
        return false;
    }

    public String getErrorMessage() {
        if (meta == null) {
            return "";
        }
        if (StringUtils.isEmpty(meta.errorMessage)) {
            return "";
        }
        return meta.errorMessage;
    }
}
