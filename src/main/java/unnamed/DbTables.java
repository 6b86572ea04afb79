/*
 * Names of the SQLite tables and prebuilt FROM clauses joining list items to posts (aliases gli,
 * g) and posts to creators (u).
 */
package unnamed;

public class DbTables {

    public static String accountTable = "account";
    public static String usersTable = "users";
    public static String gagsTable = "gags";
    public static String gagTopCommentsTable = "gag_top_comments";
    public static String votesTable = "votes";
    public static String reportsTable = "reports";
    public static String gagListItemsTable = "gag_list_items";
    public static String gagTimelyTopCommentsTable = "gag_timely_top_comments";
    public static String gagGroupTable = "gag_group";
    public static String optionsTable = "options";

    public static String notifsTable = "notifs";

    /**
     * The left join keeps each list item even when its post row is absent, leaving the post
     * columns null.
     */
    public static String gagListItemsJoinGags = gagListItemsTable+" gli "+
            "LEFT JOIN "+gagsTable+" g on gli.gag_id = g._id";

    public static String gagsJoinUsers = gagsTable+" g "+
            "LEFT OUTER JOIN "+usersTable+" u on g.creator_id = u._id";

    /**
     * Adds the creator join on g.creator_id, so user columns are null for posts whose user is not
     * stored.
     */
    public static String gagListItemsJoinGagsJoinUsers = gagListItemsTable+" gli "+
            "LEFT JOIN "+gagsTable+" g on gli.gag_id = g._id "+
            "LEFT OUTER JOIN "+usersTable+" u on g.creator_id = u._id";



}
