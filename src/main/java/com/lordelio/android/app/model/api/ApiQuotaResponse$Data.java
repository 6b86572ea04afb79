/*
 * Holds three public int values, quota, cooldown and wait, each zero until assigned.
 */
package com.lordelio.android.app.model.api;

public class ApiQuotaResponse$Data {

    public int quota;

    public int cooldown;

    public int wait;
}
