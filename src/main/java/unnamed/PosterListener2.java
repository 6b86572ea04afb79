package unnamed;

/**
 * The host of a poster view: closes it.
 */
public interface PosterListener2 {
    void dismissPoster();
}
