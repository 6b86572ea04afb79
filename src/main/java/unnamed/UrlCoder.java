package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Percent-encoding (UTF-8) of the remote-config queries. A null is encoded as "".
 */
public class UrlCoder {

    /** A value as a form encodes it (a space becomes '+'). */
    public static String encodeValue(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    /** A key or value of a URL query: like encodeValue, but a space becomes %20 and '~' stays. */
    public static String encodeComponent(String value) throws UnsupportedEncodingException {
        return encodeValue(value).replace("+", "%20").replace("%7E", "~");
    }
}
