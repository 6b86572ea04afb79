/*
 * Returns a fixed comma-separated list of four media type names.
 */
package unnamed;

public class MediaTypes {
    private static AppManager settings;

    public static String getAllowedTypes() {
        return "animated,photo,video,album";
    }

    static {
        settings = AppManager.getInstance();
    }

    public MediaTypes() {
    }
}
