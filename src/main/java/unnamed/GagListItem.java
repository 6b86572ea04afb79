package unnamed;

/**
 * A gag-list item: the post with its place in a list (createdAt is the order id, updatedAt the
 * sort time, level the list interval) and the latest user action on it.
 */
public class GagListItem extends BaseEntity {

    public Post post;

    public long createdAt;

    public long updatedAt;

    public int level;

    public String message;

    public String link;

    public String body;
}
