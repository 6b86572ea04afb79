/*
 * Holds the array of banner messages, which may be null.
 */
package com.lordelio.android.app.model.api;

import com.lordelio.android.common.updatebanner.ApiMessage;

public class ApiBannerResponse$Data {
    public ApiMessage[] messages;
}
