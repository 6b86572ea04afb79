package unnamed;

import android.content.Context;
import android.net.Uri;

import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiGetUserProfileResponse;
import com.lordelio.android.app.otto.UserProfileLoadedEvent;

/**
 * Loads a user's profile by account id or by user name and posts UserProfileLoadedEvent on the
 * default bus from the main thread, with the result intent that carries the caller's callback key.
 */
public class UserProfileTask extends ApiTask {
    private String accountId;
    private String username;

    public UserProfileTask(String accountId, String username) {
        this.accountId = accountId;
        this.username = username;
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiGetUserProfileResponse apiResponse = (ApiGetUserProfileResponse) response;
        if (apiResponse.success() && apiResponse.data != null) {
            if (apiResponse.data.user != null) {
                AppManager.getInstance().addUser(apiResponse.data.user);
            }
            CommentManager.postOnMain(new UserProfileLoadedEvent(apiResponse.data.user, createIntent()));
        }
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiGetUserProfileResponse.class, 2);
    }

    @Override
    protected String getUrl(Context context) {
        if (username != null) {
            return String.format("%s/v2/user-info/username/%s", CacheKeys.getBaseUrl(), Uri.encode(username));
        }
        return String.format("%s/v2/user-info/userId/%s", CacheKeys.getBaseUrl(), Uri.encode(accountId));
    }

    @Override
    public String getAction() {
        return null;
    }
}
