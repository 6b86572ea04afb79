package com.lordelio.android.app.model.api;

/**
 * One post as the API sends it, filled by GagDeserializer. images is set only for Photo, Animated
 * and Album; the video fields only for Video.
 */
public class ApiGag {

    public String id;
    public String title;
    public String type;
    public String channel;
    public String commentSystem;
    public int version;
    public int nsfw;
    public int upVoteCount;
    public int downVoteCount;
    public int userScore;
    public int commentsCount;
    public String commentOpClientId;
    public String commentOpSignature;
    public long orderId;
    public long sortTs;
    public ApiUser creator;
    public PostUser postUser;
    public String albumWebUrl;
    public ApiGagMediaGroup images;
    public String featuredImageUrl;
    public int hasLongPostCover;
    public String imageUrlVideoPreview;
    public String videoSource;
    public String videoId;

    /**
     * The latest action of a user on the post, as a list item shows it.
     */
    public static class PostUser {

        public String actionsText;

        public String commentId;
    }
}
