package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmevo.android.feedback.api.model.ApiFeedbackType;
import com.evmevo.android.feedback.api.model.ApiGetFeedbackTypesResponse;
import com.evmevo.android.feedback.api.model.ApiPostFeedbackResponse;
import com.evmevo.android.feedback.model.ReportType;
import com.evmevo.android.feedback.otto.FeedbackTypesUpdatedEvent;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The feedback library's server side: reads the feedback types (the "feedback-types" JSON, an
 * ApiGetFeedbackTypesResponse whose types "1", "2" and "3" fill the manager's three report-type
 * lists) and talks to the server. sendFeedback fetches the types again and stores them;
 * sendFeedbackWithData submits one feedback. Both run on the FeedbackService thread.
 */
public class FeedbackParser {
    static final String TYPES_PATH = "/v2/feedback-types";
    static final String SUBMIT_PATH = "/v2/feedback-submit";
    static final int CONNECT_TIMEOUT = 5000;
    static final int READ_TIMEOUT = 30000;

    /**
     * Fills the manager's report-type lists; a null or unreadable JSON leaves them as they are.
     */
    public void parse(FeedbackManager manager, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        ApiGetFeedbackTypesResponse response;
        try {
            response = GsonHelper.fromJson(json, ApiGetFeedbackTypesResponse.class);
        } catch (RuntimeException e) {
            return;
        }
        if (response == null || response.payload == null || response.payload.feedbackTypes == null) {
            return;
        }
        HashMap<String, ApiFeedbackType> types = response.payload.feedbackTypes;
        ReportTypeLists lists = manager.getReportTypes();
        lists.setFirstTypes(toReportTypes(types.get("1")));
        lists.setSecondTypes(toReportTypes(types.get("2")));
        lists.setThirdTypes(toReportTypes(types.get("3")));
    }

    private ArrayList<ReportType> toReportTypes(ApiFeedbackType type) {
        ArrayList<ReportType> list = new ArrayList<>();
        if (type != null && type.reportTypes != null) {
            for (Map.Entry<String, String> e : type.reportTypes.entrySet()) {
                list.add(new ReportType(e.getKey(), e.getValue()));
            }
        }
        return list;
    }

    /**
     * Asks the server for the feedback types; a good answer is stored under "feedback-types",
     * parsed into the manager and announced with FeedbackTypesUpdatedEvent.
     */
    public void sendFeedback(Context context, FeedbackManager manager) {
        try {
            String body = HttpRequest.get(CacheKeys.getBaseUrl() + TYPES_PATH)
                    .connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT).acceptJson().body();
            ApiGetFeedbackTypesResponse response = GsonHelper.fromJson(body, ApiGetFeedbackTypesResponse.class);
            if (response == null || !"success".equals(response.status)) {
                return;
            }
            PrefsHelper.putString(context, "feedback-types", body);
            parse(manager, body);
            EventBus.post(new FeedbackTypesUpdatedEvent());
        } catch (RuntimeException e) {
            Logger.logError("FeedbackParser", e);
        }
    }

    /**
     * Submits one feedback: its type, the entries of data as fields and the attachments as
     * files (then the request is multipart). The manager's listener hears how it ended.
     */
    public void sendFeedbackWithData(Context context, FeedbackManager manager, String feedbackType,
                                     String[] attachments, Bundle data) {
        HashMap<String, String> fields = new HashMap<>();
        if (feedbackType != null) {
            fields.put("feedbackType", feedbackType);
        }
        if (data != null) {
            for (String key : data.keySet()) {
                Object value = data.get(key);
                if (value != null) {
                    fields.put(key, String.valueOf(value));
                }
            }
        }
        String error = null;
        ApiPostFeedbackResponse response = null;
        try {
            HttpRequest request = HttpRequest.post(CacheKeys.getBaseUrl() + SUBMIT_PATH)
                    .connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT).acceptJson();
            if (attachments != null && attachments.length > 0) {
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    request.part(e.getKey(), e.getValue());
                }
                for (int i = 0; i < attachments.length; i++) {
                    File file = new File(attachments[i]);
                    request.part("attachment" + i, file.getName(), file);
                }
            } else {
                request.form(fields);
            }
            response = GsonHelper.fromJson(request.body(), ApiPostFeedbackResponse.class);
        } catch (RuntimeException e) {
            error = e.getMessage();
        }
        FeedbackListener listener = manager.getFeedbackListener();
        if (response != null && "success".equals(response.status)) {
            if (listener != null) {
                listener.onFeedbackSent(feedbackType, response.feedbackId);
            }
        } else if (listener != null) {
            listener.onFeedbackFailed(feedbackType, response != null ? response.error : error);
        }
    }
}
