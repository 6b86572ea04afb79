package unnamed;

/**
 * What the social sign-ins ask for.
 */
public class AuthConfig {
    /**
     * The scopes of the Google token the server checks: sign-in and the account's e-mail.
     */
    public static final String GPLUS_SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/userinfo.email";
}
