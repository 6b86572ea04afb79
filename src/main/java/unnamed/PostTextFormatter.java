package unnamed;

/**
 * Short labels of posts for the logs.
 */
public class PostTextFormatter {

    /**
     * The NSFW cover's action by the post's kind: off-nsfw-image, -gif, -video or -album.
     */
    public static String getPostLabel(PostItem item) {
        String kind = "image";
        if (item.isVideoPost()) {
            kind = "gif";
        } else if (item.isVideo()) {
            kind = "video";
        } else if (item.isAlbum()) {
            kind = "album";
        }
        return "off-nsfw-" + kind;
    }
}
