/*
 * Field-less bus event; only its type carries meaning to subscribers.
 */
package com.evmevo.android.feedback.otto;

public class FeedbackActivityTriggerFinishEvent { }
