package unnamed;

import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiCommentList;

/**
 * Reads the top comments cached with a post (the comments JSON of the top-comment answer, kept by
 * TopCommentHandler as a Category or a Tag of the post id).
 */
public class CommentParser {

    /**
     * The comments of the JSON object (a comment-list payload, as TopCommentsDeserializer keeps it);
     * none when it can't be read.
     */
    public static ApiComment[] parse(String json) {
        ApiCommentList.Payload payload = json == null ? null : GsonProvider.parse(json, ApiCommentList.Payload.class, 2);
        return payload == null || payload.comments == null ? new ApiComment[0] : payload.comments;
    }

    /**
     * While the listing of url and order is still empty, stores the cached top comments as its first
     * page, so they show at once, and returns true: the listing then only updates them instead of
     * loading it all again.
     */
    public static boolean shouldLoadFirst(String url, int order, String json) {
        CommentDatabase store = CommentDatabase.getInstance();
        if (store.getItems(url, order, null).length > 0) {
            return false;
        }
        ApiComment[] comments = parse(json);
        if (comments.length == 0) {
            return false;
        }
        store.saveListing(url, order, comments, null);
        return true;
    }
}
