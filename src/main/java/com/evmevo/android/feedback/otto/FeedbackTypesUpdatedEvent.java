package com.evmevo.android.feedback.otto;

/**
 * Field-less bus event; posting it carries nothing beyond its type.
 */
public class FeedbackTypesUpdatedEvent { }
