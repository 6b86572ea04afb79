package com.lordelio.android.common.updatebanner;

/**
 * One update-banner message of ApiBannerResponse. Nothing in the app reads its fields yet.
 */
public class ApiMessage {
}
