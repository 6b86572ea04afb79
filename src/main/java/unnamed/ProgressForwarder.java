/*
 * Passes file-write progress for one download to the owner's notifyProgress, tagging each update
 * with the download id.
 */
package unnamed;

/*package*/class ProgressForwarder implements ProgressListener {
    final HttpDownloader owner;
    long downloadId;

    public ProgressForwarder(HttpDownloader owner, long downloadId) {
        this.owner = owner;
        this.downloadId = downloadId;
    }

    @Override
    public void onProgress(long current, long total) {
        owner.notifyProgress(downloadId, current, total);
    }
}
