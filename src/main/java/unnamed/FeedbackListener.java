package unnamed;

/**
 * Told by FeedbackParser how a feedback submission ended (on the FeedbackService thread).
 */
public interface FeedbackListener {
    void onFeedbackSent(String feedbackType, String feedbackId);

    void onFeedbackFailed(String feedbackType, String errorMessage);
}
