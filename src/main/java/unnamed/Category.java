package unnamed;

/**
 * A named string preference row: name is the key, slug the stored value.
 */
public class Category extends BaseEntity {

    public String name;

    public String slug;
}
