/*
 * Converts text to and from Base64 over its UTF-8 bytes, using Android's Base64 with flags 0, the
 * DEFAULT setting, which wraps encoded output with line breaks.
 */
package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {
    public static String encode(String data) {
        byte[] bytes;
        bytes = new byte[]{};
        try {
            bytes = data.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException unsupportedEncodingException) {
        }
        return Base64.encodeToString(bytes, 0);
    }

    public static String decode(String data) {
        byte[] bytes = Base64.decode(data, 0);
        String result = "";
        try {
            result = new String(bytes, "UTF-8");
        }
        catch (UnsupportedEncodingException ex) {
        }
        return result;
    }
}
