/*
 * Stored notification entry filled by ApiModelMapper.toNotifItem; readState holds STATE_READ or
 * STATE_UNREAD.
 */
package unnamed;

public class NotifItem extends BaseEntity {

    public static int STATE_UNREAD = 0;
    public static int STATE_READ = 1;

    public String id;

    public String type;

    public String message;

    public long timestamp;

    public int flags;

    public int readState;
}
