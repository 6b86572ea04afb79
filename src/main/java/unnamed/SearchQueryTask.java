package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the search URL for one page of results. The constructor passes fixed arguments plus the
 * caller's finish command and bundle to ApiQueryTask. getUrl inserts the encoded query, the start
 * index, the item count and the allowed entry types.
 */
public class SearchQueryTask extends ApiQueryTask {
    private String query;
    private String fromIndex;

    public SearchQueryTask(String query, String fromIndex, int finishCommand, Bundle bundle) {
        super(12, "1", null, null, finishCommand, bundle);
        this.query = query;
        this.fromIndex = fromIndex;
    }

    @Override
    protected String getUrl(Context context) {
        String normalisedQuery = query;
        try {
            // UTF-8 form encoding turns spaces into '+' and escapes '/', so "a b/c" becomes
            // "a+b%2Fc" and stays one path segment.
            normalisedQuery = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // fall back to the unencoded query
        }
        return String.format("%s/v2/search/query/%s/fromIndex/%s/itemCount/%d/entryTypes/%s", CacheKeys.getBaseUrl(), normalisedQuery, fromIndex, getItemCount(), MediaTypes.getAllowedTypes());
    }
}
