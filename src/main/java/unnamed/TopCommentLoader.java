package unnamed;

public class TopCommentLoader extends LimitedExecutor {
    static AppManager settings = AppManager.getInstance();

    public TopCommentLoader(int maxCount, int threadCount) {
        super(maxCount, threadCount);
    }

    @Override
    public QueueWorker createTask(Task task) {
        // The task argument is unused. Every worker shares this loader's request queue and pending
        // key set.
        return new TopCommentHandler(getRequestQueue(), getPendingKeys());
    }

    static ApiRequest buildRequest(String url){
        // Redirects are not followed. Connect times out after 5 s and read after 30 s. The user
        // agent is the config channel.
        ApiRequest r = ApiRequest.create(url);
        r.setFollowRedirects(false);
        r.setConnectTimeout(5000);
        r.setReadTimeout(30000);
        r.setUserAgent(settings.getConfig().channel);
        return r;
    }

}
