/*
 * Minimal user data that ApiModelMapper.toUser copies from an ApiUser.
 */
package unnamed;

public class User2 extends BaseEntity {

    public String userId;

    public String userName;

    public String profileUrl;

    public String avatarUrlSmall;
}
