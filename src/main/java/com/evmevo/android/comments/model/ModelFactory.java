/*
 * Converts API responses and stored comments into the local entity types, filling a passed-in
 * instance when one is given and a new one otherwise. toUser and toComment copy fields from
 * ApiUser and ApiComment, serialising structured fields to JSON through GsonHelper.
 * toCommentListItem and toPendingCommentListItem wrap an existing Comment for a list. Each method
 * returns the filled instance, which is the item argument itself when that is non-null.
 */
package com.evmevo.android.comments.model;

import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiUser;

import unnamed.GsonHelper;

public class ModelFactory {

  /**
   * comment must be non-null, since its getters are read. Values go to setters exactly as written:
   * comment.getCommentId() into setUrl, comment.getUrl() into setText and orderKey into setAuthor;
   * CommentListItemDao then stores setUrl's value in the COMMENT_ID column and setAuthor's value
   * in ORDER_KEY.
   */
  public static CommentListItem toCommentListItem(Comment comment, String orderKey, int sortingType, CommentListItem
                                                      item, int likeCount, int replyCount) {
    if (item == null) {
      item = new CommentListItem();
    }

    item.setComment(comment);
    item.setUrl(comment.getCommentId());
    item.setText(comment.getUrl());
    item.setSortOrder(sortingType);
    item.setAuthor(orderKey);
    item.setLikeCount(likeCount);
    item.setReplyCount(replyCount);
    return item;
  }

  /**
   * createTime is stamped with the current wall-clock milliseconds on every call, including when
   * an existing item is reused, and comment must be non-null.
   */
  public static PendingCommentListItem toPendingCommentListItem(Comment comment, String orderKey, int sortingType,
                                                                long after, int status, PendingCommentListItem item) {
    if (item == null) {
      item = new PendingCommentListItem();
    }

    item.setCreateTime(System.currentTimeMillis());
    item.setComment(comment);
    item.setUrl(comment.getUrl());
    item.setSortingType(sortingType);
    item.setAfter(after);
    item.setStatus(status);
    return item;
  }

  /**
   * A null profileUrls gives empty strings for both fields, not null; otherwise the whole
   * collection is stored as JSON and profileUrl takes the entry keyed by imageSize.
   */
  public static User toUser(ApiUser from, String imageSize, User item) {

    if (item == null) {
      item = new User();
    }

    item.setAvatarUrl(from.avatarUrl);
    item.setDisplayName(from.displayName);
    item.setUserId(from.userId);

    if (from.profileUrls == null) {
      item.setProfileUrls("");
      item.setProfileUrl("");
    }
    else {
      item.setProfileUrls(GsonHelper.toJson(from.profileUrls));
      item.setProfileUrl(from.profileUrls.get(imageSize));
    }
    return item;
  }

  public static Comment toComment(ApiComment from, String orderKey, User user, Comment parent, Comment item, boolean
      useOpinion) {


    // isNew marks a freshly created Comment, because only an instance that already existed can
    // carry a stored isLike for the vote adjustment below.
    boolean isNew = false;
    if (item == null) {
      item = new Comment();
      isNew = true;
    }

    item.setCommentId(from.commentId);
    item.setCommentText(from.text);
    item.setUrl(orderKey);
    item.setParentCommentId(from.parent);
    item.setParentComment(parent);
    item.setNestingLevel(from.level);
    item.setStatus(from.status);
    item.setTimestamp(from.timestamp);
    item.setPermalink(from.permalink);
    // The API sends these flags as integers, and only exactly 1 counts as true.
    item.setIsCollapsed(from.isCollapsed == 1);
    item.setIsAnonymous(from.isAnonymous == 1);
    item.setHasNext(from.hasNext);
    item.setUser(user);
    item.setLikeCount(from.likeCount);
    item.setDislikeCount(from.dislikeCount);
    item.setChildrenTotal(from.childrenTotal);
    item.setMentionMapping(GsonHelper.toJson(from.mentionMapping));
    item.setEmbedMediaMeta(from.embedMediaMeta);

    // Type "media" maps to 1, and any other value, including null, maps to 0; calling equals on
    // the literal keeps a null type from throwing.
    if ("media".equals(from.type)) {
      item.setType(1);
    }
    else {
      item.setType(0);
    }

    // With useOpinion, the server's isLike replaces the local one, and an absent value becomes 0.
    // Without it, the stored vote is kept and added on top of the server counts: a stored isLike
    // of 1 with from.likeCount 5 gives 6, a stored -1 with dislikeCount 2 gives 3, and 0 or null
    // leaves the server counts unchanged.
    if (!isNew) {
      if (useOpinion) {
        if (from.isLike == null) {
          item.setIsLike(0);
        }
        else {
          item.setIsLike(from.isLike.value);
        }
      }
      else {
        int isLike = item.getIsLike() != null ? item.getIsLike() : 0;
        if (isLike == 1) {
          item.setLikeCount(from.likeCount + 1);
        }
        else if (isLike == -1) {
          item.setDislikeCount(from.dislikeCount + 1);
        }
      }
    }

    item.setIsUrl(from.isUrl);

    item.setRichtext(from.richtext);

    item.setCommentLabel(from.commentLabel);

    return item;

  }

}
