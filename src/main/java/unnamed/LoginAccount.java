package unnamed;

import com.lordelio.android.app.model.api.ApiUser;

/**
 * The signed-in account and its settings, kept in the settings row by DataController and filled
 * from the API by ApiModelMapper.toLoginAccount. socialHidden is the safe-mode flag (adult content
 * hidden) and premutation the hide-upvotes flag ("1" or "0"); permissionGroup is kept as JSON.
 * settingEnabled covers NSFW posts in the lists; it starts as the "show NSFW" setting leaves it.
 */
public class LoginAccount extends BaseEntity {

    public String userId;
    public String username;
    public String displayName;
    public String email;

    public String facebookId;
    public String fbAccountName;
    public String fbDisplayName;
    public String gplusId;
    public String gplusAccountName;
    public String gplusDisplayName;

    public boolean canPublishFacebook;
    public boolean fbPublish;
    public boolean fbTimeline;
    public boolean fbLikeAction;
    public boolean socialHidden;
    public boolean socialSyncFlag;
    public boolean hasPassword;
    public boolean settingEnabled = AppSettings.getInstance().isSafeMode();

    public String about;
    public String lang;
    public String location;
    public String timezoneGmtOffset;
    public String website;
    public String profileUrl;
    public String avatarUrl;
    public String avatarUrlSmall;
    public String avatarUrlTiny;
    public String gender;
    public String birthday;
    public String premutation;
    public String permissionGroup;

    public ApiUser toApiUser() {
        ApiUser user = new ApiUser();
        user.userId = userId;
        user.loginName = username;
        user.fullName = displayName;
        user.profileUrl = profileUrl;
        user.avatarUrlSmall = avatarUrlSmall;
        user.about = about;
        return user;
    }
}
