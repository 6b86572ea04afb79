package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiGag;
import com.lordelio.android.app.model.api.ApiPostsResponse;

import java.util.ArrayList;

/**
 * Loads a page of a post list and stores it in the list's items: a first load or a refresh
 * (query_type 0 or 2) replaces the page shown (level 2), a load-more page (query_type 3) is kept
 * at level 4 until the loader shows it. The answer is broadcast under finishCommand with the
 * request's extras (scope, query_type, ...), list_type, group_id and older_than, so that the
 * loader that asked can tell it is its own.
 */
public class ApiQueryTask extends ApiTask {

    private int listType;
    private String groupId;
    private String olderThan;
    private String rank;
    private int finishCommand;
    private Bundle extras;

    private boolean invalidGroup;

    /**
     * rank is the list's filter key that the items are stored under (null for none).
     */
    public ApiQueryTask(int listType, String groupId, String olderThan, String rank, int finishCommand, Bundle extras) {
        this.listType = listType;
        this.groupId = groupId;
        this.olderThan = olderThan;
        this.rank = rank;
        this.finishCommand = finishCommand;
        this.extras = extras != null ? extras : new Bundle();
    }

    public int getListType() {
        return listType;
    }

    public String getGroupId() {
        return groupId;
    }

    protected int getItemCount() {
        return AppManager.getInstance().getSettings().getPageSize();
    }

    protected int getQueryType() {
        return extras.getInt("query_type", 0);
    }

    @Override
    protected String getUrl(Context context) {
        String userId = extras.getString("user_id");
        String url;
        if (userId != null) {
            url = String.format("%s/v2/user-posts/userId/%s/itemCount/%d/entryTypes/%s", CacheKeys.getBaseUrl(),
                    Uri.encode(userId), getItemCount(), MediaTypes.getAllowedTypes());
        } else {
            url = String.format("%s/v2/post-list/group/%s/type/%s/itemCount/%d/entryTypes/%s", CacheKeys.getBaseUrl(),
                    Uri.encode(groupId), TimeFormatter.format(listType), getItemCount(), MediaTypes.getAllowedTypes());
        }
        if (olderThan != null && olderThan.length() > 0) {
            url += "/olderThan/" + Uri.encode(olderThan);
        }
        return url;
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiPostsResponse.class, 2);
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiPostsResponse apiResponse = (ApiPostsResponse) response;
        if (!apiResponse.success()) {
            invalidGroup = apiResponse.meta != null && "InvalidGroup".equals(apiResponse.meta.errorCode);
            return;
        }
        ArrayList<GagListItem> items = new ArrayList<GagListItem>();
        if (apiResponse.data != null && apiResponse.data.posts != null) {
            for (ApiGag gag : apiResponse.data.posts) {
                GagListItem item = ApiModelMapper.toGagItem(gag);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        DataController dataController = AppManager.getInstance().getDataController();
        int level = 2;
        if (getQueryType() == 3) {
            level = 4;
        } else {
            // The page replaces the one shown; the old items drop to level 3.
            dataController.updateGagListStatus(listType, groupId, 3);
        }
        dataController.saveGagList(listType, groupId, rank, level, items.toArray(new GagListItem[0]));
    }

    @Override
    public void sendResult(Context context) {
        Intent intent = createIntent();
        intent.putExtra("success", success);
        intent.putExtra("error_message", errorMessage);
        intent.putExtra("is_invalid_group", invalidGroup);
        broadcast(context, intent);
    }

    @Override
    public Intent createIntent() {
        Intent intent = super.createIntent();
        intent.putExtras(extras);
        intent.putExtra("command", finishCommand);
        intent.putExtra("list_type", listType);
        intent.putExtra("group_id", groupId);
        intent.putExtra("older_than", olderThan);
        return intent;
    }

    @Override
    public String getAction() {
        return null;
    }
}
