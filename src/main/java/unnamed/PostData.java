package unnamed;

/**
 * What the share targets send of one post: its title and web address.
 */
public class PostData {

    public String postId;
    public String title;
    public String url;

    public PostData(Post post) {
        if (post != null) {
            postId = post.postId;
            title = post.shortLink;
            url = UrlBuilder.build(post.postId);
        }
    }

    /**
     * The title, then the address on a line of its own; the address alone without a title.
     */
    public String getShareText() {
        if (StringUtils.isEmpty(title)) {
            return url;
        }
        return title + "\n" + url;
    }
}
