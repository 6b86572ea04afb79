package unnamed;

import android.content.Context;

import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiGroup;
import com.lordelio.android.app.model.api.ApiGroupsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the groups (sections) that the Explore tab lists and stores them, in the server's order,
 * as the UserProfile rows of the group table (DataController.saveAccounts), where the deep links
 * look them up by url. Answers with command 113.
 */
public class GroupListTask extends ApiTask {

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/group-list", CacheKeys.getBaseUrl());
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiGroupsResponse.class, 2);
    }

    /**
     * A failed answer, or one without groups, keeps the stored groups.
     */
    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiGroupsResponse apiResponse = (ApiGroupsResponse) response;
        if (!apiResponse.success() || apiResponse.data == null || apiResponse.data.groups == null) {
            return;
        }
        List<UserProfile> groups = new ArrayList<UserProfile>();
        for (ApiGroup group : apiResponse.data.groups) {
            UserProfile profile = ApiModelMapper.toGroup(group);
            if (profile != null) {
                groups.add(profile);
            }
        }
        AppManager.getInstance().getDataController().saveAccounts(groups.toArray(new UserProfile[groups.size()]));
    }

    @Override
    public String getAction() {
        return null;
    }
}
