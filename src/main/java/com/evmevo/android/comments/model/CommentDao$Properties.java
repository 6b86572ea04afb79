package com.evmevo.android.comments.model;

import unnamed.SortProperty;

/**
 * This holds column metadata for COMMENT. Each ordinal must equal the column's position in
 * createTable and its cursor offset in readEntity. The last argument must match the column name
 * exactly.
 */
public class CommentDao$Properties {
	public static final SortProperty Id;
	public static final SortProperty Url;
	public static final SortProperty CommentId;
	public static final SortProperty NestingLevel;
	public static final SortProperty Status;
	public static final SortProperty CommentText;
	public static final SortProperty Timestamp;
	public static final SortProperty LikeCount;
	public static final SortProperty DislikeCount;
	public static final SortProperty IsLike;
	public static final SortProperty ChildrenTotal;
	public static final SortProperty IsAnonymous;
	public static final SortProperty IsCollapsed;
	public static final SortProperty HasNext;
	public static final SortProperty ParentCommentId;
	public static final SortProperty MentionMapping;
	public static final SortProperty Permalink;
	public static final SortProperty Type;
	public static final SortProperty EmbedMediaMeta;
	public static final SortProperty IsUrl;
	public static final SortProperty Richtext;
	public static final SortProperty _userId;
	public static final SortProperty _parentCommentId;
	public static final SortProperty OpClientId;
	public static final SortProperty OpSignature;
	public static final SortProperty CommentLabel;
	static  {
		// Only Id is flagged true, which marks _id as the primary key.
		Id = new SortProperty(0, java.lang.Long.class, "id", true, "_id");
		Url = new SortProperty(1, java.lang.String.class, "url", false, "URL");
		CommentId = new SortProperty(2, java.lang.String.class, "commentId", false, "COMMENT_ID");
		NestingLevel = new SortProperty(3, java.lang.Integer.class, "nestingLevel", false, "NESTING_LEVEL");
		Status = new SortProperty(4, java.lang.Integer.class, "status", false, "STATUS");
		CommentText = new SortProperty(5, java.lang.String.class, "commentText", false, "COMMENT_TEXT");
		Timestamp = new SortProperty(6, java.lang.Integer.class, "timestamp", false, "TIMESTAMP");
		LikeCount = new SortProperty(7, java.lang.Integer.class, "likeCount", false, "LIKE_COUNT");
		DislikeCount = new SortProperty(8, java.lang.Integer.class, "dislikeCount", false, "DISLIKE_COUNT");
		IsLike = new SortProperty(9, java.lang.Integer.class, "isLike", false, "IS_LIKE");
		ChildrenTotal = new SortProperty(10, java.lang.Integer.class, "childrenTotal", false, "CHILDREN_TOTAL");
		IsAnonymous = new SortProperty(11, java.lang.Boolean.class, "isAnonymous", false, "IS_ANONYMOUS");
		IsCollapsed = new SortProperty(12, java.lang.Boolean.class, "isCollapsed", false, "IS_COLLAPSED");
		HasNext = new SortProperty(13, java.lang.Boolean.class, "hasNext", false, "HAS_NEXT");
		ParentCommentId = new SortProperty(14, java.lang.String.class, "parentCommentId", false, "PARENT_COMMENT_ID");
		MentionMapping = new SortProperty(15, java.lang.String.class, "mentionMapping", false, "MENTION_MAPPING");
		Permalink = new SortProperty(16, java.lang.String.class, "permalink", false, "PERMALINK");
		Type = new SortProperty(17, java.lang.Integer.class, "type", false, "TYPE");
		EmbedMediaMeta = new SortProperty(18, java.lang.String.class, "embedMediaMeta", false, "EMBED_MEDIA_META");
		IsUrl = new SortProperty(19, java.lang.Integer.class, "isUrl", false, "IS_URL");
		Richtext = new SortProperty(20, java.lang.String.class, "richtext", false, "RICHTEXT");
		// The property names _userId and _parentCommentId differ from the entity fields userId and
		// parentRowId. Queries use these constants, not the field names.
		_userId = new SortProperty(21, java.lang.Long.class, "_userId", false, "_USER_ID");
		// This refers to the integer row link column, not the text PARENT_COMMENT_ID at ordinal
		// 14. findChildren filters on this one.
		_parentCommentId = new SortProperty(22, java.lang.Long.class, "_parentCommentId", false, "_PARENT_COMMENT_ID");
		OpClientId = new SortProperty(23, java.lang.String.class, "opClientId", false, "OP_CLIENT_ID");
		OpSignature = new SortProperty(24, java.lang.String.class, "opSignature", false, "OP_SIGNATURE");
		CommentLabel = new SortProperty(25, java.lang.String.class, "commentLabel", false, "COMMENT_LABEL");
	}
}
