/*
 * Returns the SHA-1 digest of a string's UTF-8 bytes as lowercase hex, or an empty string if
 * hashing throws.
 */
package unnamed;

import java.security.MessageDigest;

public class Sha1Utils {
    private static String toHex(byte[] buf) {
        StringBuilder strbuf = new StringBuilder();
        int length = buf.length;
        int i = 0;
        while (i < length) {
            int two_halfs = 0;
            int b = buf[i];
            // The byte is sign-extended, so the & 15 keeps each half in 0 to 15. Byte 0xAB gives a
            // then b, and 0x0F gives 0 then f; the post-increment loop below runs exactly twice
            // per byte.
            int halfbyte = b >>> 4 & 15;
            do {
                char ch;
                if (halfbyte >= 0 && halfbyte <= 9) {
                    ch = (char) (halfbyte + 48);
                } else {
                    ch = (char) (halfbyte - 10 + 97);
                }
                strbuf.append(ch);
                halfbyte = b & 15;
            } while (two_halfs++ < 1);
            ++i;
        }
        return strbuf.toString();
    }

    public static String sha1Hex(String str) {
        String sha1 = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA-1");
            crypt.update(str.getBytes("UTF-8"));
            sha1 = Sha1Utils.toHex(crypt.digest());
        } catch (Exception ex) {}
        return sha1;
    }
}
