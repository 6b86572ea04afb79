package unnamed;

/**
 * A group (section) as ApiModelMapper.toGroup fills it: username holds the group id, avatarUrl the
 * name, displayName the url, profileUrl the list type and bio the image url.
 */
public class UserProfile extends BaseEntity {

    public String username;

    public String avatarUrl;

    public String displayName;

    public String profileUrl;

    public String bio;
}
