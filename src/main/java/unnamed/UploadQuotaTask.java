package unnamed;

import android.content.Context;

import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.model.api.ApiQuotaResponse;

/**
 * Asks the server how many uploads the signed-in user may still make (data.quota) and how many
 * seconds to wait for the next one (data.wait), and hands them to UploadQuota. Answers with
 * command 200 (UploadQuota.COMMAND_UPLOAD_QUOTA), failed or not.
 */
public class UploadQuotaTask extends ApiTask {

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/upload-quota", CacheKeys.getBaseUrl());
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return ApiParsers.parseJson(json, ApiQuotaResponse.class, 2);
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        ApiQuotaResponse apiResponse = (ApiQuotaResponse) response;
        if (apiResponse.success() && apiResponse.data != null) {
            UploadQuota.getInstance().update(apiResponse.data.quota, apiResponse.data.wait);
        } else {
            UploadQuota.getInstance().update(0, -1);
        }
    }

    @Override
    public void sendFailure(Context context) {
        UploadQuota.getInstance().update(0, -1);
        super.sendFailure(context);
    }

    @Override
    public String getAction() {
        return null;
    }
}
