/*
 * Asks the server how many entries of a group's list are newer than an id, and reports that count
 * as a post-list result. getUrl builds the path from the group, the list type and an optional
 * newerThan id. onResponse counts the ids in the parsed reply, and sendResult broadcasts
 * createIntent's intent with the success flag and the count. newPostCount stays 0 when the reply
 * fails or holds no ids.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiLatestEntryIdsResponse;

/**
 * Asks how many posts of a list are newer than the one at the list's top (query_type 1). The
 * answer is broadcast like a post-list answer, with new_post_count.
 */
public class LatestEntryIdsTask extends ApiTask {

    private int listType;
    private String groupId;
    private String newerThan;
    /**
     * The command written into the result; IntentTaskManager passes the post-list code it resolved
     * from.
     */
    private int finishCommand;
    private Bundle extras;

    private int newPostCount;

    public LatestEntryIdsTask(int listType, String groupId, String newerThan, int finishCommand, Bundle extras) {
        this.listType = listType;
        this.groupId = groupId;
        this.newerThan = newerThan;
        this.finishCommand = finishCommand;
        // A null bundle becomes an empty one, so createIntent can call putExtras without a check.
        this.extras = extras != null ? extras : new Bundle();
    }

    @Override
    protected String getUrl(Context context) {
        // The group is URL-encoded, e.g. "a b" becomes "a%20b"; the type segment is whatever
        // TimeFormatter.format gives for listType.
        String url = String.format("%s/v2/latest-entry-ids/group/%s/type/%s", CacheKeys.getBaseUrl(),
                Uri.encode(groupId), TimeFormatter.format(listType));
        // A null or empty newerThan leaves the "/newerThan/" segment out, so the server gets no
        // lower bound.
        if (newerThan != null && newerThan.length() > 0) {
            url += "/newerThan/" + Uri.encode(newerThan);
        }
        return url;
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiLatestEntryIdsResponse.class, 2);
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiLatestEntryIdsResponse apiResponse = (ApiLatestEntryIdsResponse) response;
        if (apiResponse.success() && apiResponse.data != null && apiResponse.data.entryIds != null) {
            // The count is the array length, e.g. three ids give 3; any other reply leaves the
            // earlier value, which starts at 0.
            newPostCount = apiResponse.data.entryIds.length;
        }
    }

    @Override
    public void sendResult(Context context) {
        Intent intent = createIntent();
        intent.putExtra("success", success);
        intent.putExtra("new_post_count", newPostCount);
        context.sendBroadcast(intent);
    }

    @Override
    public Intent createIntent() {
        Intent intent = super.createIntent();
        // The caller's extras go in first, so the explicit puts below overwrite keys with the same
        // name, e.g. a "command" in extras is replaced by finishCommand.
        intent.putExtras(extras);
        intent.putExtra("command", finishCommand);
        intent.putExtra("list_type", listType);
        intent.putExtra("group_id", groupId);
        return intent;
    }

    @Override
    public String getAction() {
        return null;
    }
}
