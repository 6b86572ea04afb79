/*
 * Parses the body as ApiNotifResponse, then walks its items once, saving each mapped item and
 * counting the unread ones.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiNotifResponse;
import com.lordelio.android.app.model.api.ApiNotifResponse$Item;

/**
 * Loads the logged-in user's notifications (GET /v2/notif-list), keeps each one in
 * DataController's tracked items, and stores the count of unread ones for the tab's badge.
 */
public class NotifListTask extends ApiTask {

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiNotifResponse apiResponse = (ApiNotifResponse) response;
        // A failed response, or one without data or items, returns early and leaves the stored
        // count unchanged.
        if (!apiResponse.success() || apiResponse.data == null || apiResponse.data.items == null) {
            return;
        }
        DataController dc = AppManager.getInstance().getDataController();
        int unread = 0;
        for (ApiNotifResponse$Item item : apiResponse.data.items) {
            NotifItem notifItem = ApiModelMapper.toNotifItem(item);
            // Items the mapper returns null for are neither saved nor counted.
            if (notifItem == null) {
                continue;
            }
            dc.saveTrackedItem(notifItem);
            // Any state other than read counts: for example, three items with one read give 2.
            if (notifItem.readState != NotifItem.STATE_READ) {
                unread++;
            }
        }
        // Set once after the loop, so the count covers only this response's items; an empty list
        // sets 0.
        AppManager.getInstance().getAccount().setUpdateCountPrimary(unread);
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiNotifResponse.class, 2);
    }

    @Override
    protected String getUrl(Context context) {
        return CacheKeys.getBaseUrl() + "/v2/notif-list";
    }

    @Override
    public boolean requiresToken() {
        return true;
    }

    @Override
    public String getAction() {
        return null;
    }
}
