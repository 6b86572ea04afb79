package unnamed;

import android.content.Context;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiReportResponse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reports a batch of entries in one POST. Callers add entries with addEntry, then buildRequest
 * sends three comma-separated lists of ids, reasons and views whose positions line up entry by
 * entry. On a successful ApiReportResponse, each entry id the server returns is looked up in
 * DataController, its notification is marked read, and the matching post's account flag is set.
 */
public class ReportTask extends ApiTask {

    /**
     * List order is the pairing: the server can only match an id to its reason and views by
     * position across the three joined fields.
     */
    ArrayList<ReportEntry> entries = new ArrayList<ReportEntry>();

    @Override
    public void onResponse(ApiBaseResponse response) {
        // The cast holds because parseResponse always builds an ApiReportResponse.
        ApiReportResponse apiResponse = (ApiReportResponse) response;
        if (apiResponse.success()) {
            for (String entryId : apiResponse.data.entryIds) {
                Post post = DataController.getInstance().getGagById(entryId);
                DataController.getInstance().markNotificationRead(entryId);
                DataController.getInstance().setAccountFlag(post.rowId, true);
            }
        }
    }

    public void addEntry(String entryId, int reason, String views) {
        ReportEntry entry = new ReportEntry(entryId, reason, views);
        entries.add(entry);
    }

    @Override
    public HttpRequest buildRequest(Context context) {
        HttpRequest request = HttpRequest.post(getRequestString(context));
        applyHeaders(request);

        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put("entryIds", joinEntryIds());
        postData.put("reasons", joinReasons());
        postData.put("views", joinViews());

        request.form(postData);
        return request;
    }

    @Override
    public String getAction() {
        return null;
    }

    /**
     * Entries with ids "a" and "b" give "a,b". An empty list gives "". A null id is appended as
     * "null".
     */
    private String joinEntryIds() {
        int count = entries.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(entries.get(i).entryId);
        }
        return sb.toString();
    }

    /**
     * Reasons are appended as decimal ints, so reasons 5 and 2 give "5,2".
     */
    private String joinReasons() {
        int count = entries.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(entries.get(i).reason);
        }
        return sb.toString();
    }

    private String joinViews() {
        int count = entries.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(entries.get(i).views);
        }
        return sb.toString();
    }

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/report", CacheKeys.getBaseUrl());
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return GsonHelper.fromJson(json, ApiReportResponse.class);
    }
}
