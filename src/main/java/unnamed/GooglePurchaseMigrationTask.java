/*
 * Sends a purchase's package name, product id and token to the purchase update endpoint and
 * reports the outcome as an Intent with command 2000 and a success flag. onResponse records the
 * server's verdict. sendResult then clears the pending-migration setting and posts that verdict.
 * sendFailure posts success false and leaves the setting as it is. Both go through postResult to
 * the event bus under "purchase_migration".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.github.kevinsawicki.http.HttpRequest;
import com.lordelio.android.app.model.api.ApiBaseResponse;
import com.lordelio.android.app.otto.purchase.PurchaseMigrationFinishedEvent;

import java.util.HashMap;
import java.util.Map;

public class GooglePurchaseMigrationTask extends ApiTask {
    /**
     * Static, so every instance shares the one AppSettings fetched when the class is initialised.
     */
    private static AppSettings settings = AppSettings.getInstance();
    String packageName;
    String productId;
    String purchaseToken;
    /**
     * False until onResponse records the server's answer, so a result sent without a parsed
     * response reports failure.
     */
    boolean success;

    public GooglePurchaseMigrationTask(String packageName,
                                       String productId,
                                       String purchaseToken) {
        this.packageName = packageName;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    @Override
    public void onResponse(ApiBaseResponse response) {
        success = response.success();
    }

    @Override
    public void sendFailure(Context context) {
        Intent intent = createIntent();
        intent.putExtra("command", 2000);
        intent.putExtra("success", false);

        postResult(intent);
    }

    @Override
    public void sendResult(Context context) {
        Intent intent = createIntent();
        intent.putExtra("command", 2000);
        intent.putExtra("success", success);

        // This runs whether or not the server reported success: the migration is over.
        settings.setMigrationPending(false);
        // Posted where sendFailure posts its own.
        postResult(intent);
    }

    /** On the main thread, where the screens listening on "purchase_migration" show it. */
    private static void postResult(final Intent intent) {
        // Posting through a main-looper Handler puts the bus post on the main thread, whichever
        // thread finished the task.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.post("purchase_migration", new PurchaseMigrationFinishedEvent(intent));
            }
        });
    }

    @Override
    protected ApiBaseResponse parseResponse(String json) {
        return GsonHelper.fromJson(json, ApiBaseResponse.class);
    }

    @Override
    protected HttpRequest buildRequest(Context context) {
        // The request URL is kept in responseBody and then used to open the POST.
        responseBody = getRequestString(context);

        HttpRequest request = HttpRequest.post(responseBody);
        applyHeaders(request);

        Map<String, String> fields = new HashMap<String, String>();
        fields.put("packageName", packageName);
        fields.put("productId", productId);
        fields.put("token", purchaseToken);

        request.form(fields);
        return request;
    }

    @Override
    protected String getUrl(Context context) {
        return String.format("%s/v2/google-purchase-update", CacheKeys.getBaseUrl());
    }

    private String responseBody = "";

    @Override
    public String getAction() {
        return "migration";
    }
}
