package unnamed;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * Encrypts the stored session with the key from AppSettings.getSessionKey(), and builds the
 * url-encoded bodies of the login and sign-up requests.
 */
public class CryptoUtils {

    public static final String[] FACEBOOK_PERMISSIONS = {"public_profile", "email"};

    /**
     * The cipher follows the key's algorithm; the result is Base64 without line breaks.
     */
    public static String encrypt(String data, Key key) throws GeneralSecurityException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * Throws when the text is not Base64 or was not encrypted with this key.
     */
    public static String decrypt(String encData, Key key) throws GeneralSecurityException, UnsupportedEncodingException {
        Cipher cipher = Cipher.getInstance(key.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(encData, Base64.NO_WRAP)), "UTF-8");
    }

    public static String buildEmailLoginData(String loginName, String password, String clientKey) {
        return "loginMethod=email" + param("loginName", loginName) + param("password", password)
                + param("clientKey", clientKey);
    }

    public static String buildFacebookLoginData(String token, String clientKey) {
        return "loginMethod=facebook" + param("userAccessToken", token) + param("clientKey", clientKey);
    }

    public static String buildGplusLoginData(String accountName, String token, String clientKey) {
        return "loginMethod=google-plus" + param("accountName", accountName) + param("userAccessToken", token)
                + param("clientKey", clientKey);
    }

    public static String buildSignUpBody(String email, String password, String loginName, String deviceId) {
        return "email=" + encode(email) + param("password", password) + param("loginName", loginName)
                + param("deviceId", deviceId);
    }

    private static String param(String name, String value) {
        return "&" + name + "=" + encode(value);
    }

    /**
     * A null value is sent as an empty one.
     */
    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
