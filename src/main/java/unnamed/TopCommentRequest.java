/*
 * Describes one top comment fetch: url is returned as the task key and index as the priority.
 */
package unnamed;

public class TopCommentRequest implements Task {
    public String url;
    public String postId;
    public int index;
    public boolean notifyOnLoad;

    public TopCommentRequest(String postId, String url, int index) {
        super();
        this.index = index;
        this.url = url;
        this.postId = postId;
    }

    /**
     * Decides whether TopCommentHandler caches the result and posts an event, or saves it as a
     * preference.
     */
    public void setNotifyOnLoad(boolean notifyOnLoad) {
        this.notifyOnLoad = notifyOnLoad;
    }

    @Override
    public int getPriority() {
        return this.index;
    }

    @Override
    public String getKey() {
        return this.url;
    }
}
