/*
 * Runs as an ApiTask. getUrl builds the featured-list endpoint from the base url. parseResponse
 * decodes the JSON into ApiFeaturedListResponse. onResponse first stores each featured item, then
 * builds one FeaturedListItem per item and replaces the whole stored list in a single call. Any
 * failure in the answer stops it before anything is written.
 */
package unnamed;

import android.content.Context;

import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiFeaturedItem;
import com.lordelio.android.app.model.api.ApiFeaturedListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the featured items shown above the hot list and stores them as the featured list (item
 * type 2: a featured item), in the server's order. Answers with command 116.
 */
public class FeaturedListTask extends ApiTask {

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/featured-list", CacheKeys.getBaseUrl());
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiFeaturedListResponse.class, 2);
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiFeaturedListResponse apiResponse = (ApiFeaturedListResponse) response;
        // Only a failed answer or a missing array keeps the stored list. An empty but present
        // featuredItems array passes this check and replaces the stored list with an empty one.
        if (!apiResponse.success() || apiResponse.data == null || apiResponse.data.featuredItems == null) {
            return;
        }
        DataController dataController = AppManager.getInstance().getDataController();
        List<FeaturedListItem> list = new ArrayList<FeaturedListItem>();
        // Advanced only for items that are added, so localOrder runs 0, 1, 2 with no gaps even
        // when the answer contains nulls.
        int localOrder = 0;
        for (ApiFeaturedItem item : apiResponse.data.featuredItems) {
            if (item == null) {
                continue;
            }
            // Each featured item is saved before its list row is built, so every row's type-2
            // itemId refers to an item already handed to the store.
            dataController.saveFeaturedItem(item);
            // The row id is null, so the store assigns one; 2 marks itemId as a featured item id.
            list.add(new FeaturedListItem(null, localOrder++, item.orderId, 2, item.id, item.featuredImageUrl));
        }
        // The whole list is handed over at once, after the loop, instead of row by row.
        dataController.replaceFeaturedListItems(list);
    }

    @Override
    public String getAction() {
        return null;
    }
}
