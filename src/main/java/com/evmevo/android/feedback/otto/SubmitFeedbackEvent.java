package com.evmevo.android.feedback.otto;

/**
 * Field-less bus event; subscribers react to its type alone.
 */
public class SubmitFeedbackEvent { }
