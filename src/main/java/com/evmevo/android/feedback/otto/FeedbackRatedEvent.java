/*
 * Bus event carrying a rating, which the rate dialog posts as a whole number.
 */
package com.evmevo.android.feedback.otto;

public class FeedbackRatedEvent {

    public int rating;

    public FeedbackRatedEvent(int rating) {
        this.rating = rating;
    }
}
