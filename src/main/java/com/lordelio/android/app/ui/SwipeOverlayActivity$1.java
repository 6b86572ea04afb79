/*
 * Declares an empty public class with no fields or methods.
 */
package com.lordelio.android.app.ui;

public class SwipeOverlayActivity$1
{

}
