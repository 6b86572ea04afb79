package com.evmevo.android.feedback.otto;

/**
 * Field-less bus event, posted by the store prompt's positive button.
 */
public class FeedbackOpenPlayStoreEvent { }
