/*
 * Groups seven media variants; any of them may be absent, which leaves that field null.
 */
package com.lordelio.android.app.model.api;

public class ApiGagMediaGroup {
    public ApiGagMedia image700;
    public ApiGagMedia image460;
    public ApiGagMedia image460sa;
    public ApiGagMedia image460c;
    public ApiGagMedia image460sv;
    public ApiGagMedia image700ba;
    public ApiGagMedia imageFbThumbnail;
}
