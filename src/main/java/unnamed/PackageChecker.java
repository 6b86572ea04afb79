package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Licence check of a companion (unlock) package: it passes only when the package is installed and
 * its signing certificate has the SHA-1 digest keyA and the SHA-256 digest keyB (hex). Missing
 * keys or a missing package fail the check.
 */
public class PackageChecker
{
    public static boolean verifySignature(String packageName, String keyA, String keyB) {
        if (TextUtils.isEmpty(keyA) || TextUtils.isEmpty(keyB)) {
            return false;
        }
        Context context = AppManager.getInstance().context;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                byte[] cert = signature.toByteArray();
                if (keyA.equalsIgnoreCase(digest("SHA-1", cert)) && keyB.equalsIgnoreCase(digest("SHA-256", cert))) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        } catch (Exception e) {
            Logger.logError("PackageChecker", e);
        }
        return false;
    }

    private static String digest(String algorithm, byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(algorithm).digest(data)) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }
}
