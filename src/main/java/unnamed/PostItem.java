/*
 * Per-row model that wraps one Post with display state for the list adapters. It holds lazily
 * built texts for link text and for vote, like and comment counts, a lazily checked local cache
 * file, load flags and the attached image tasks. Each cached string is built once and kept until
 * clearCountText or clearTexts nulls it, so callers must clear them after the counts change. Most
 * accessors guard against a null Post and return empty strings, zero, false or null.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import java.io.File;
import java.text.NumberFormat;
import java.util.Locale;

public class PostItem extends ListItemModel {
    /**
     * Set once when the class loads and shared by every item.
     */
    private static AppManager appContext;

    static {
        appContext = AppManager.getInstance();
    }

    public int position;
    public Post data;
    public long timestamp;
    public String label;
    public BitmapLoadTask bitmapTask;
    public BitmapTask callback;
    /**
     * Set to true by ImagePostAdapter.deferRecycle and to false by its bindView. ClearImageTask
     * acts only while this is true.
     */
    public boolean loading = false;
    public Logger2 tracker;
    public long viewCount = 0;
    public long replyCount = 0;
    public int mode = 0;
    public long lastUpdate = 0;
    public long lastSeen = 0;
    public boolean pinned = false;
    public double scale = 1;
    public String captionText;
    public StateFlags stateFlags;
    public String plainText;
    private String cachedPath;
    private boolean cachedChecked;
    private boolean cachedExists;
    private boolean placeholder;
    public String countText;
    public String likeCountText;
    public String commentCountText;
    public Spanned spannedText;
    public boolean selected;

    /**
     * Uses the literal "null" in the tracker prefix when data is null, and precomputes the plain
     * text. setPosition then stores the default position; callback is still null at this point, so
     * only the field is set.
     */
    public PostItem(Post data) {
        this.data = data;
        String id = data == null ? "null" : data.postId;
        this.tracker = new PrefixLogger("postId:" + id + " - ");
        this.stateFlags = new StateFlags();
        this.placeholder = false;
        getPlainText();
        setPosition(appContext.defaultPosition);
    }

    /**
     * A placeholder wraps an empty Post rather than null, so the data-based accessors read that
     * Post.
     */
    public static PostItem createPlaceholder() {
        PostItem item = new PostItem(new Post());
        item.placeholder = true;
        return item;
    }

    public void setPosition(int position) {
        this.position = position;
        // Keeps any attached callback's list position in step with this item.
        if(callback != null) {
            callback.setListPos(position);
        }
    }

    public void setSpanned(Spanned spanned) {
        spannedText = spanned;
    }

    public Spanned getSpanned() {
        // With no Post, any previously set Spanned is discarded and null is returned.
        if (data == null) {
            spannedText = null;
        }

        return spannedText;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getPlainText() {
        if (data == null) {
            return "";
        }

        // Writes an empty string into the shared Post when shortLink is null, so Html.fromHtml
        // always gets non-null input.
        if (data.shortLink == null) {
            data.shortLink = "";
        }

        // Computed only once, so later changes to shortLink are not reflected until plainText is
        // reset.
        if (plainText == null) {
            plainText = Html.fromHtml(data.shortLink).toString();
        }
        return plainText;
    }

    public String getCountText(Context con) {
        if (data == null) {
            return "";
        }

        if (countText == null) {
            int gc = data.downvoteCount;
            // A flags value of -1 lowers the downvote count by one. For example, downvoteCount
            // 1200 with flags -1 is shown as "1,199".
            if (data.flags == -1) {
                gc = gc - 1;
            }
            // The English locale groups digits with commas whatever the device locale is.
            NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
            countText = String.format(con.getString(R.string.z_bottom_section_vote_count_getNumberLabel), format.format(gc), format.format(data.upvoteCount));
        }
        return countText;
    }

    public String getLikeText(Context con) {
        // Built once from upvoteCount and rebuilt only after clearTexts.
        if (likeCountText == null) {
            NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
            likeCountText = String.format(con.getString(R.string.z_bottom_section_like_count_getNumberLabel), format.format(data.upvoteCount));
        }
        return likeCountText;
    }

    public String getCommentText(Context con) {
        // Uses the same adjusted downvote count as getCountText, so the two texts agree.
        if (commentCountText == null) {
            int gc = data.downvoteCount;
            if (data.flags == -1) {
                gc = gc - 1;
            }
            NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
            commentCountText = String.format(con.getString(R.string.z_bottom_section_comment_count_getNumberLabel), format.format(gc));
        }
        return commentCountText;
    }

    /**
     * Leaves countText in place; that text is cleared separately by clearCountText.
     */
    public void clearTexts() {
        likeCountText = null;
        commentCountText = null;
    }

    public String getId() {
        return data == null ? null : data.postId;
    }

    public int getReplyCount() {
        return data == null ? 0 : data.flags;
    }

    public String getUrl() {
        return data == null ? null : data.thumbnailUrl;
    }

    public void clearCountText() {
        countText = null;
    }

    public int getVoteCount() {
        return data == null ? 0 : data.reportCount;
    }

    public int getTotalCount() {
        return data == null ? 0 : data.getPlaybackHeight();
    }

    public boolean isCached() {
        // The file system is checked only on the first call; after that the stored result is
        // returned until refreshCache is called again.
        if (!cachedChecked) {
            refreshCache();
        }
        return cachedExists;
    }

    /**
     * Always re-checks whether the file exists, but cachedPath keeps the first path computed even
     * if the vote count or cache version changes later.
     */
    public void refreshCache() {
        cachedChecked = true;
        File file = appContext.getFileManager().buildCacheFile(getId(), getVoteCount(), appContext.getConfig().cacheVersion);
        if (cachedPath == null) {
            cachedPath = file.getAbsolutePath();
        }
        cachedExists = file.exists();
    }

    public String getCachedPath() {
        return cachedPath;
    }

    public boolean isVideo() {
        return data == null ? false : data.isVideo();
    }

    public boolean isAlbum() {
        return data == null ? false : data.isAlbum();
    }

    public boolean isPhoto() {
        return data == null ? false : data.isPhoto();
    }

    public boolean isVideoPost() {
        return data == null ? false : data.isAnimated();
    }

    public boolean isPlaceholder() {
        return placeholder;
    }
}
