package unnamed;

import java.util.ArrayList;

/**
 * A post as the lists and overlays show it. ApiModelMapper.toGag fills it from an ApiGag, and
 * DataController binds it from the gag tables. Several fields carry a value of another name (see
 * toGag): shortLink is the title, title the channel, thumbnailUrl the comment system, upvoteCount
 * the comment count, downvoteCount the up votes, commentCount the down votes, reportCount the
 * version, flags the user's vote, favoriteCount and kind the nsfw flag, displayMode the long-post
 * cover flag, mp4Url the featured image and webpUrl the album web url.
 */
public class Post extends BaseEntity {

    public long rowId;
    public String postId;
    public String shortLink;
    public String title;
    public String thumbnailUrl;
    public String type;

    public int upvoteCount;
    public int downvoteCount;
    public int commentCount;
    public int reportCount;
    public int flags;
    public int favoriteCount;
    public int displayMode;
    public int kind;
    public int style;
    public long publishedAt;

    public String mp4Url;
    public String tagline;
    public String description;
    public String webpUrl;
    public String source;
    public String caption;

    public int width;
    public int height;
    public int previewWidth;
    public int previewHeight;

    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public String videoUrl;
    public int videoWidth;
    public int videoHeight;

    /**
     * JSON of the media variants, the form in which mediaList is stored.
     */
    public String tag;
    public ArrayList<MediaVariant> mediaList = new ArrayList<MediaVariant>();
    public User2 extras;

    public Post() {
    }

    /**
     * With withExtras the creator holder is created too, so a database row can be bound into it.
     */
    public Post(boolean withExtras) {
        if (withExtras) {
            extras = new User2();
        }
    }

    public boolean isPhoto() {
        return "Photo".equals(type);
    }

    public boolean isAnimated() {
        return "Animated".equals(type);
    }

    public boolean isAlbum() {
        return "Album".equals(type);
    }

    public boolean isVideo() {
        return "Video".equals(type);
    }

    /**
     * The first variant of the given type code, or null. mediaList may hold null entries.
     */
    public MediaVariant getMedia(int type) {
        if (mediaList == null) {
            return null;
        }
        for (MediaVariant media : mediaList) {
            if (media != null && media.type == type) {
                return media;
            }
        }
        return null;
    }

    /**
     * The image shown in the list: the 700 image, else the 460 one; the preview frame for a video.
     */
    private MediaVariant getDisplayMedia() {
        if (isVideo()) {
            return getMedia(4);
        }
        MediaVariant media = getMedia(1);
        return media != null ? media : getMedia(0);
    }

    /**
     * The long-post cover when there is one, else the small thumbnail.
     */
    private MediaVariant getThumbnailMedia() {
        MediaVariant media = getMedia(5);
        return media != null ? media : getMedia(6);
    }

    /**
     * The full image: the GIF of an animated post, else the display image.
     */
    private MediaVariant getImageMedia() {
        MediaVariant media = isAnimated() ? getMedia(3) : null;
        return media != null ? media : getDisplayMedia();
    }

    public MediaVariant getMp4Media() {
        return getMedia(7);
    }

    public String getDisplayUrl() {
        MediaVariant media = getDisplayMedia();
        return media == null ? null : media.url;
    }

    public int getDisplayWidth() {
        MediaVariant media = getDisplayMedia();
        return media == null ? 0 : media.width;
    }

    public int getDisplayHeight() {
        MediaVariant media = getDisplayMedia();
        return media == null ? 0 : media.height;
    }

    public String getThumbnailUrl() {
        MediaVariant media = getThumbnailMedia();
        return media == null ? null : media.url;
    }

    public int getThumbnailWidth() {
        MediaVariant media = getThumbnailMedia();
        return media == null ? 0 : media.width;
    }

    public int getThumbnailHeight() {
        MediaVariant media = getThumbnailMedia();
        return media == null ? 0 : media.height;
    }

    public String getImageUrl() {
        MediaVariant media = getImageMedia();
        return media == null ? null : media.url;
    }

    public int getImageWidth() {
        MediaVariant media = getImageMedia();
        return media == null ? 0 : media.width;
    }

    public int getImageHeight() {
        MediaVariant media = getImageMedia();
        return media == null ? 0 : media.height;
    }

    /**
     * The animated source (the mp4) that the universal image view plays.
     */
    public String getWebpUrl() {
        MediaVariant media = getMp4Media();
        return media == null ? null : media.url;
    }

    /**
     * The tallest variant; CompositePostDelegate treats a post above 800 as long.
     */
    public int getMaxHeight() {
        int max = 0;
        if (mediaList != null) {
            for (MediaVariant media : mediaList) {
                if (media != null && media.height > max) {
                    max = media.height;
                }
            }
        }
        return max;
    }

    /**
     * The height of the mp4 when the post has one, else of the full image.
     */
    public int getPlaybackHeight() {
        MediaVariant media = getMp4Media();
        return media == null ? getImageHeight() : media.height;
    }

    public String getSourceUrl() {
        return source;
    }

    public String getCaption() {
        return caption;
    }
}
