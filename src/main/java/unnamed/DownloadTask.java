package unnamed;

import com.github.kevinsawicki.http.HttpRequest;

/**
 * One download waiting in the DownloadManager's TaskQueue. Two tasks are the same download when
 * their keys match, whatever their ids.
 */
/*package*/class DownloadTask implements Task {

    final long id;
    final String key;
    final HttpRequest request;
    final String path;
    final int priority;

    DownloadTask(long id, String key, HttpRequest request, String path, int priority) {
        this.id = id;
        this.key = key;
        this.request = request;
        this.path = path;
        this.priority = priority;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadTask)) {
            return false;
        }
        String other = ((DownloadTask) o).key;
        return key == null ? other == null : key.equals(other);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
