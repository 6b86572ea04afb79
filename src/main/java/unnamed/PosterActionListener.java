package unnamed;

/**
 * Told what the user did with a poster: took its action (button or body) or let it close.
 */
public interface PosterActionListener {
    void onAction();

    void onClose();
}
