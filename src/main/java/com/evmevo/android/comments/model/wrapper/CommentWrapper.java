package com.evmevo.android.comments.model.wrapper;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.PendingCommentListItem;
import com.evmevo.android.comments.model.User;
import com.evmevo.android.comments.model.api.ApiCommentData;

import java.util.HashMap;

import de.greenrobot.dao.DaoException;
import unnamed.GsonHelper;
import unnamed.GsonProvider;
import unnamed.StringIds3;
import unnamed.TimeAgoFormatter;

/**
 * One row of the comment list: a listed comment (CommentListItem) or one still being posted
 * (PendingCommentListItem), together with the row's view state (expanded actions, sublevel
 * loading, highlight, last child of its level).
 */
public class CommentWrapper {

    /**
     * How long a forced highlight stays after the row is first shown (ms).
     */
    private static final long HIGHLIGHT_DURATION = 5000;

    private CommentListItem listItem;
    private PendingCommentListItem pendingItem;
    private Comment comment;

    private boolean isLastItem;
    private boolean actionExpanded;
    private boolean pendingActionExpandChange;
    private boolean loadingSublevel;
    private boolean forceShouldHighlight;
    private long highlightStartTime;
    private Long parentId;

    private ApiCommentData.ApiEmbedMediaMeta embedMediaMeta;
    private HashMap<String, String> mentionMapping;

    public CommentWrapper(CommentListItem item) {
        this.listItem = item;
        this.comment = item.getComment();
    }

    public CommentWrapper(PendingCommentListItem item) {
        this.pendingItem = item;
        this.comment = item.getComment();
    }

    public static boolean isAnonymous(Comment comment) {
        return comment != null && Boolean.TRUE.equals(comment.getIsAnonymous());
    }

    /**
     * True when the comment's author is the given user; a null user id never matches.
     */
    public static boolean isCommentCreator(Comment comment, String userId) {
        if (comment == null || userId == null) {
            return false;
        }
        User user = comment.getUser();
        return user != null && userId.equals(user.getUserId());
    }

    public Comment getComment() {
        return comment;
    }

    /**
     * Null for a pending comment.
     */
    public CommentListItem getCommentListItem() {
        return listItem;
    }

    public boolean isPending() {
        return pendingItem != null;
    }

    /**
     * A comment of this user still being posted.
     */
    public boolean isNew() {
        return isPending();
    }

    /**
     * Reloads the comment from the database; false when its row is gone.
     */
    public boolean refreshCommentData() {
        try {
            if (listItem != null) {
                listItem.refresh();
                comment = listItem.getComment();
            }
            if (comment != null) {
                comment.refresh();
            }
        } catch (DaoException e) {
            return false;
        }
        embedMediaMeta = null;
        mentionMapping = null;
        return comment != null;
    }

    /**
     * Reloads the pending item and its comment; false when either is gone.
     */
    public boolean refreshPendingItem() {
        if (pendingItem == null) {
            return false;
        }
        try {
            pendingItem.refresh();
            comment = pendingItem.getComment();
        } catch (DaoException e) {
            return false;
        }
        embedMediaMeta = null;
        mentionMapping = null;
        return comment != null;
    }

    public String getCommentId() {
        return comment == null ? null : comment.getCommentId();
    }

    public String getParentCommentId() {
        return comment == null ? null : comment.getParentCommentId();
    }

    /**
     * The id of the list item under which more replies can be loaded.
     */
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getUserId() {
        User user = comment == null ? null : comment.getUser();
        return user == null ? null : user.getUserId();
    }

    /**
     * The author's display name; the anonymous name for an anonymous comment, "" without a user.
     */
    public String getUserName(Context context) {
        if (isAnonymous()) {
            return context.getString(StringIds3.anonymous_comment_display_name);
        }
        User user = comment == null ? null : comment.getUser();
        if (user == null || user.getDisplayName() == null) {
            return "";
        }
        return user.getDisplayName();
    }

    public String getAvatarUrl() {
        User user = comment == null ? null : comment.getUser();
        return user == null ? null : user.getAvatarUrl();
    }

    /**
     * Top-level comments are level 1.
     */
    public int getLevel() {
        Integer level = comment == null ? null : comment.getNestingLevel();
        return level == null ? 1 : level;
    }

    public boolean isTopLevel() {
        return getLevel() <= 1;
    }

    /**
     * 1 for a media comment, 0 for text.
     */
    public int getType() {
        Integer type = comment == null ? null : comment.getType();
        return type == null ? 0 : type;
    }

    public int getStatus() {
        Integer status = comment == null ? null : comment.getStatus();
        return status == null ? 0 : status;
    }

    public boolean isCollapsed() {
        return comment != null && Boolean.TRUE.equals(comment.getIsCollapsed());
    }

    public boolean isAnonymous() {
        return isAnonymous(comment);
    }

    /**
     * True when the text holds [url]..[/url] links.
     */
    public boolean isUrl() {
        Integer isUrl = comment == null ? null : comment.getIsUrl();
        return isUrl != null && isUrl == 1;
    }

    public String getCommentLabel() {
        return comment == null ? null : comment.getCommentLabel();
    }

    public int getLikeCount() {
        Integer count = comment == null ? null : comment.getLikeCount();
        return count == null ? 0 : count;
    }

    /**
     * 1 liked, -1 disliked, 0 neither.
     */
    public int getLikeStatus() {
        Integer isLike = comment == null ? null : comment.getIsLike();
        return isLike == null ? 0 : isLike;
    }

    public boolean isRichtextAvailable() {
        return comment != null && !TextUtils.isEmpty(comment.getRichtext());
    }

    public Spanned getHtmlRichtext() {
        return Html.fromHtml(comment.getRichtext());
    }

    public Spanned getHtmlContent() {
        String text = comment.getCommentText();
        return Html.fromHtml(text == null ? "" : text);
    }

    /**
     * The comment's timestamp is in seconds.
     */
    public String getTimeText(TimeAgoFormatter formatter) {
        Integer timestamp = comment == null ? null : comment.getTimestamp();
        return formatter.formatTimeAgo((timestamp == null ? 0 : timestamp) * 1000L);
    }

    /**
     * The account id that an "@name" mention in this comment stands for, or null.
     */
    @SuppressWarnings("unchecked")
    public String getMentionedAccountId(String mention) {
        if (mentionMapping == null) {
            String json = comment == null ? null : comment.getMentionMapping();
            mentionMapping = json == null ? null : GsonHelper.fromJson(json, HashMap.class);
            if (mentionMapping == null) {
                mentionMapping = new HashMap<String, String>();
            }
        }
        String id = mentionMapping.get(mention);
        if (id == null && mention.startsWith("@")) {
            id = mentionMapping.get(mention.substring(1));
        }
        return id;
    }

    /**
     * Parsed from the comment's raw meta; never null, and neither is its embedImage.
     */
    public ApiCommentData.ApiEmbedMediaMeta getEmbedMediaMeta() {
        if (embedMediaMeta == null) {
            String json = comment == null ? null : comment.getEmbedMediaMeta();
            if (json != null) {
                embedMediaMeta = GsonProvider.parse(json, ApiCommentData.ApiEmbedMediaMeta.class, 3);
            }
            if (embedMediaMeta == null) {
                embedMediaMeta = new ApiCommentData.ApiEmbedMediaMeta();
                embedMediaMeta.embedImage = new ApiCommentData.ApiEmbedImage();
            }
        }
        return embedMediaMeta;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setIsLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    public boolean isActionExpanded() {
        return actionExpanded;
    }

    /**
     * A change is remembered until resetPendingActionExpandChange, so the row can animate it.
     */
    public void setActionExpanded(boolean actionExpanded) {
        if (this.actionExpanded != actionExpanded) {
            pendingActionExpandChange = true;
        }
        this.actionExpanded = actionExpanded;
    }

    public boolean isPendingActionExpandChange() {
        return pendingActionExpandChange;
    }

    public void resetPendingActionExpandChange() {
        pendingActionExpandChange = false;
    }

    public boolean isLoadingSublevel() {
        return loadingSublevel;
    }

    public void setLoadingSublevel(boolean loadingSublevel) {
        this.loadingSublevel = loadingSublevel;
    }

    public void setForceShouldHighlight(boolean forceShouldHighlight) {
        this.forceShouldHighlight = forceShouldHighlight;
    }

    /**
     * A forced highlight holds until HIGHLIGHT_DURATION after startHighlight.
     */
    public boolean shouldHighlight() {
        if (!forceShouldHighlight) {
            return false;
        }
        return highlightStartTime == 0 || System.currentTimeMillis() - highlightStartTime < HIGHLIGHT_DURATION;
    }

    public void startHighlight() {
        if (highlightStartTime == 0) {
            highlightStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Takes over the view state of the wrapper that showed the same comment before a refresh.
     */
    public void copyStateFrom(CommentWrapper other) {
        if (other == null) {
            return;
        }
        actionExpanded = other.actionExpanded;
        loadingSublevel = other.loadingSublevel;
        forceShouldHighlight = forceShouldHighlight || other.forceShouldHighlight;
        highlightStartTime = other.highlightStartTime;
    }
}
