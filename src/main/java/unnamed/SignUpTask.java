package unnamed;

import android.content.Context;

/**
 * Signs up with the form built by CryptoUtils.buildSignUpBody and logs the new user in: the
 * answer is a login's, so it is kept and reported as LoginTask does (command 100, the token as
 * "data").
 */
public class SignUpTask extends LoginTask {

    public SignUpTask(String signUpData, String deviceId) {
        super(signUpData, deviceId);
    }

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/user-signup", CacheKeys.getBaseUrl());
    }

    @Override
    public String getAction() {
        return "signup";
    }
}
