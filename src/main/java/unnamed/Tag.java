package unnamed;

/**
 * A cached option row: name is the key, slug the stored value, createdAt the time it was stored
 * (ms), by which DataController expires it.
 */
public class Tag extends BaseEntity {

    public String name;

    public String slug;

    public long createdAt;
}
