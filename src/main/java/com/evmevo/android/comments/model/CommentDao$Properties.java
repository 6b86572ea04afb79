/*
 * Describes each COMMENT column for greenDAO queries as a Property holding its ordinal, Java type,
 * entity property name, primary-key flag and column name. The ordinals 0 to 25 match the column
 * order in CommentDao.createTable, the bind positions (ordinal + 1) in bindValues and the cursor
 * offsets (offset + ordinal) in readEntity. Adding, removing or reordering a column therefore
 * means changing all of these together, and the Comment constructor as well.
 */
package com.evmevo.android.comments.model;

import de.greenrobot.dao.Property;

public class CommentDao$Properties {
	public static final Property Id;
	public static final Property Url;
	public static final Property CommentId;
	public static final Property NestingLevel;
	public static final Property Status;
	public static final Property CommentText;
	public static final Property Timestamp;
	public static final Property LikeCount;
	public static final Property DislikeCount;
	public static final Property IsLike;
	public static final Property ChildrenTotal;
	public static final Property IsAnonymous;
	public static final Property IsCollapsed;
	public static final Property HasNext;
	public static final Property ParentCommentId;
	public static final Property MentionMapping;
	public static final Property Permalink;
	public static final Property Type;
	public static final Property EmbedMediaMeta;
	public static final Property IsUrl;
	public static final Property Richtext;
	public static final Property _userId;
	public static final Property _parentCommentId;
	public static final Property OpClientId;
	public static final Property OpSignature;
	public static final Property CommentLabel;
	static  {
		// The only property marked as primary key; it maps to the SQLite row id column _id.
		Id = new Property(0, java.lang.Long.class, "id", true, "_id");
		Url = new Property(1, java.lang.String.class, "url", false, "URL");
		CommentId = new Property(2, java.lang.String.class, "commentId", false, "COMMENT_ID");
		NestingLevel = new Property(3, java.lang.Integer.class, "nestingLevel", false, "NESTING_LEVEL");
		Status = new Property(4, java.lang.Integer.class, "status", false, "STATUS");
		CommentText = new Property(5, java.lang.String.class, "commentText", false, "COMMENT_TEXT");
		Timestamp = new Property(6, java.lang.Integer.class, "timestamp", false, "TIMESTAMP");
		LikeCount = new Property(7, java.lang.Integer.class, "likeCount", false, "LIKE_COUNT");
		DislikeCount = new Property(8, java.lang.Integer.class, "dislikeCount", false, "DISLIKE_COUNT");
		IsLike = new Property(9, java.lang.Integer.class, "isLike", false, "IS_LIKE");
		ChildrenTotal = new Property(10, java.lang.Integer.class, "childrenTotal", false, "CHILDREN_TOTAL");
		// The three Boolean properties are stored as INTEGER 1 or 0 in their columns.
		IsAnonymous = new Property(11, java.lang.Boolean.class, "isAnonymous", false, "IS_ANONYMOUS");
		IsCollapsed = new Property(12, java.lang.Boolean.class, "isCollapsed", false, "IS_COLLAPSED");
		HasNext = new Property(13, java.lang.Boolean.class, "hasNext", false, "HAS_NEXT");
		ParentCommentId = new Property(14, java.lang.String.class, "parentCommentId", false, "PARENT_COMMENT_ID");
		MentionMapping = new Property(15, java.lang.String.class, "mentionMapping", false, "MENTION_MAPPING");
		Permalink = new Property(16, java.lang.String.class, "permalink", false, "PERMALINK");
		Type = new Property(17, java.lang.Integer.class, "type", false, "TYPE");
		EmbedMediaMeta = new Property(18, java.lang.String.class, "embedMediaMeta", false, "EMBED_MEDIA_META");
		IsUrl = new Property(19, java.lang.Integer.class, "isUrl", false, "IS_URL");
		Richtext = new Property(20, java.lang.String.class, "richtext", false, "RICHTEXT");
		// Holds Comment.userId, the row id of the linked user.
		_userId = new Property(21, java.lang.Long.class, "_userId", false, "_USER_ID");
		// Holds Comment.parentRowId, a numeric row id, unlike ParentCommentId at ordinal 14, which
		// is a text column; findChildren filters on this property.
		_parentCommentId = new Property(22, java.lang.Long.class, "_parentCommentId", false, "_PARENT_COMMENT_ID");
		OpClientId = new Property(23, java.lang.String.class, "opClientId", false, "OP_CLIENT_ID");
		OpSignature = new Property(24, java.lang.String.class, "opSignature", false, "OP_SIGNATURE");
		CommentLabel = new Property(25, java.lang.String.class, "commentLabel", false, "COMMENT_LABEL");
	}
}
