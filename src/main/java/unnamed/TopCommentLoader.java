/*
 * A limited executor that runs top comment requests on worker threads; each worker shares the
 * executor's request queue and pending keys.
 */
package unnamed;

import com.github.kevinsawicki.http.HttpRequest;

public class TopCommentLoader extends LimitedExecutor {
    static AppManager settings = AppManager.getInstance();

    public TopCommentLoader(int maxCount, int threadCount) {
        super(maxCount, threadCount);
    }

    @Override
    public QueueWorker createTask(Task task) {
        return new TopCommentHandler(getRequestQueue(), getPendingKeys());
    }

    /**
     * Builds a GET request with redirects turned off, a 5 s connect timeout, a 30 s read timeout
     * and the config channel as user agent.
     */
    static HttpRequest buildRequest(String url){
        HttpRequest r = HttpRequest.get(url);
        r.followRedirects(false);
        r.connectTimeout(5000);
        r.readTimeout(30000);
        r.userAgent(settings.getConfig().channel);
        return r;
    }

}
