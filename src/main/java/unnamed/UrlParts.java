package unnamed;

public class UrlParts {
    public static String POST_TYPE = "post";
    public static String MP4_TYPE = "mp4";
    public static String TILE_TYPE = "tile";

    public static String stripScheme(String url) {
        String scheme = getScheme(url);
        int idx = scheme.lastIndexOf("-");
        if (idx != -1) {
            String type = scheme.substring(idx);
            return url.substring(scheme.length() - type.length() + 1);
        } else {
            return url;
        }
    }

    public static String getScheme(String url) {
        int idx = url.indexOf("://");
        return idx == -1? "" : url.substring(0, idx);
    }

    public static String getSchemeName(String url) {
        String scheme = getScheme(url);
        int idx = scheme.lastIndexOf("-");
        return idx != -1? scheme.substring(0, idx) : scheme;
    }

    /**
     * buildKey("x", "abc") gives "abc-x".
     */
    public static String buildKey(String url, String schemeName) {
        return schemeName + "-" + url;
    }
}
