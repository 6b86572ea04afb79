package unnamed;

/** Receives one String result, such as a push registration id. */
public interface StringCallback {
    void onResult(String value);
}
