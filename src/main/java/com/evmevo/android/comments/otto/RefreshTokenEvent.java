/*
 * Empty marker object with no fields, so only its type carries meaning.
 */
package com.evmevo.android.comments.otto;

public class RefreshTokenEvent
{
    public RefreshTokenEvent() {
    }
}
