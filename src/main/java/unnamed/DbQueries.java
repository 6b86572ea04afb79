package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The SQL behind DataController, over the DbTables tables. Entity columns come from CursorBinder
 * (field names in snake case; gags g_, users u_, list items gli_); every value goes in as a
 * parameter.
 *
 * A list is (list type, group id); in DataController status is the list type and type the group
 * id. Its items carry a level: 2 is the page shown, 4 an older page not yet shown, 3 a page
 * dropped by a forced reload. Items are ordered by gli_created_at (the order id), ascending.
 * Force-hidden items (gli_force_hide = 1) are left out of pages.
 */
public class DbQueries {

    /** Columns of a list page: item, gag and creator, and the gag row id for Post.rowId. */
    private static final String PAGE_COLUMNS = "gli.*, g.*, u.*, g._id AS g_row_id";

    private static final String LIST_WHERE = "gli.list_type = ? AND gli.group_id = ?";

    // ---------------------------------------------------------------------------------------
    // Schema

    public static void createTables(SQLiteDatabase db) {
        String id = "_id INTEGER PRIMARY KEY AUTOINCREMENT";

        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.accountTable + " (" + id
                + CursorBinder.toColumnDefs(LoginAccount.class) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.usersTable + " (" + id
                + CursorBinder.toColumnDefs(User2.class) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.gagsTable + " (" + id + ", creator_id INTEGER"
                + CursorBinder.toColumnDefs(Post.class) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.gagListItemsTable + " (" + id
                + ", gag_id INTEGER, list_type INTEGER, group_id TEXT, rank TEXT"
                + ", gli_level INTEGER, gli_created_at INTEGER, gli_updated_at INTEGER"
                + ", gli_force_hide INTEGER NOT NULL DEFAULT 0, gli_featured_image_url TEXT"
                + ", gli_user_action_label TEXT, gli_highlight_comment_id TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.gagTopCommentsTable + " (" + id
                + CursorBinder.toColumnDefs(Category.class) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.gagTimelyTopCommentsTable + " (" + id
                + CursorBinder.toColumnDefs(Tag.class) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.votesTable + " (" + id
                + CursorBinder.toColumnDefs(CachedRecord.class) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.reportsTable + " (" + id
                + CursorBinder.toColumnDefs(PendingRecord.class) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.gagGroupTable + " (" + id
                + CursorBinder.toColumnDefs(UserProfile.class) + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.optionsTable + " (" + id
                + ", name TEXT UNIQUE, value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbTables.notifsTable + " (" + id
                + CursorBinder.toColumnDefs(NotifItem.class) + ")");

        db.execSQL("CREATE INDEX IF NOT EXISTS gli_list ON " + DbTables.gagListItemsTable
                + " (list_type, group_id, gli_level, gli_created_at)");
        db.execSQL("CREATE INDEX IF NOT EXISTS g_post ON " + DbTables.gagsTable + " (g_post_id)");
    }

    public static void dropTables(SQLiteDatabase db) {
        String[] tables = {DbTables.accountTable, DbTables.usersTable, DbTables.gagsTable,
                DbTables.gagTopCommentsTable, DbTables.votesTable, DbTables.reportsTable,
                DbTables.gagListItemsTable, DbTables.gagTimelyTopCommentsTable, DbTables.gagGroupTable,
                DbTables.optionsTable, DbTables.notifsTable};
        for (String table : tables)
            db.execSQL("DROP TABLE IF EXISTS " + table);
    }

    public static void clearTable(SQLiteDatabase db, String table) {
        db.delete(table, null, null);
    }

    public static void clearGagTables(SQLiteDatabase db) {
        clearTable(db, DbTables.gagListItemsTable);
        clearTable(db, DbTables.gagsTable);
        clearTable(db, DbTables.gagTopCommentsTable);
        clearTable(db, DbTables.gagTimelyTopCommentsTable);
    }

    public static void truncateGags(SQLiteDatabase db) {
        clearTable(db, DbTables.gagListItemsTable);
        clearTable(db, DbTables.gagsTable);
    }

    public static void truncateUsers(SQLiteDatabase db) {
        clearTable(db, DbTables.usersTable);
    }

    public static void truncateOptions(SQLiteDatabase db) {
        clearTable(db, DbTables.optionsTable);
    }

    // ---------------------------------------------------------------------------------------
    // Gag lists

    /**
     * limit 0 or less reads the whole level. A null rank matches every rank.
     */
    public static Cursor queryGagList(SQLiteDatabase db, int status, String type, String rank, int level, int limit) {
        String sql = "SELECT " + PAGE_COLUMNS + " FROM " + DbTables.gagListItemsJoinGagsJoinUsers
                + " WHERE " + LIST_WHERE + " AND gli.gli_level = ? AND gli.gli_force_hide = 0";
        String[] args;
        if (rank != null) {
            sql += " AND gli.rank = ?";
            args = new String[]{String.valueOf(status), type, String.valueOf(level), rank, String.valueOf(limit > 0 ? limit : -1)};
        } else {
            args = new String[]{String.valueOf(status), type, String.valueOf(level), String.valueOf(limit > 0 ? limit : -1)};
        }
        return db.rawQuery(sql + " ORDER BY gli.gli_created_at LIMIT ?", args);
    }

    /**
     * Items before createdAt, nearest first.
     */
    public static Cursor queryGagsBefore(SQLiteDatabase db, int status, String type, int level, long createdAt, int limit) {
        return db.rawQuery("SELECT " + PAGE_COLUMNS + " FROM " + DbTables.gagListItemsJoinGagsJoinUsers
                + " WHERE " + LIST_WHERE + " AND gli.gli_level = ? AND gli.gli_force_hide = 0"
                + " AND gli.gli_created_at < ? ORDER BY gli.gli_created_at DESC LIMIT ?",
                new String[]{String.valueOf(status), type, String.valueOf(level), String.valueOf(createdAt), String.valueOf(limit)});
    }

    /**
     * Items after createdAt, nearest first.
     */
    public static Cursor queryGagsAfter(SQLiteDatabase db, int status, String type, int level, long createdAt, int limit) {
        return db.rawQuery("SELECT " + PAGE_COLUMNS + " FROM " + DbTables.gagListItemsJoinGagsJoinUsers
                + " WHERE " + LIST_WHERE + " AND gli.gli_level = ? AND gli.gli_force_hide = 0"
                + " AND gli.gli_created_at > ? ORDER BY gli.gli_created_at LIMIT ?",
                new String[]{String.valueOf(status), type, String.valueOf(level), String.valueOf(createdAt), String.valueOf(limit)});
    }

    /**
     * The list item of the post in that list, with its gag columns; hidden items included.
     */
    public static Cursor queryGagListItem(SQLiteDatabase db, int status, String type, String postId) {
        return db.rawQuery("SELECT gli.*, g.*, g._id AS g_row_id FROM " + DbTables.gagListItemsJoinGags
                + " WHERE " + LIST_WHERE + " AND g.g_post_id = ? LIMIT 1",
                new String[]{String.valueOf(status), type, postId});
    }

    /**
     * Post ids of the shown page (level 2), in list order.
     */
    public static Cursor queryPostIds(SQLiteDatabase db, int status, String type) {
        return db.rawQuery("SELECT g.g_post_id AS g_post_id FROM " + DbTables.gagListItemsJoinGags
                + " WHERE " + LIST_WHERE + " AND gli.gli_level = 2 AND gli.gli_force_hide = 0"
                + " ORDER BY gli.gli_created_at",
                new String[]{String.valueOf(status), type});
    }

    public static Cursor queryGagById(SQLiteDatabase db, String postId) {
        return db.rawQuery("SELECT g.*, u.*, g._id AS g_row_id FROM " + DbTables.gagsJoinUsers
                + " WHERE g.g_post_id = ? LIMIT 1", new String[]{postId});
    }

    /**
     * -1 when no gag has that post id.
     */
    public static long findGagRowId(SQLiteDatabase db, String postId) {
        return findRowId(db, "SELECT _id FROM " + DbTables.gagsTable + " WHERE g_post_id = ?", postId);
    }

    /**
     * Row id of the timely top-comment entry stored after the cutoff, or -1.
     */
    public static long findRecentEntry(SQLiteDatabase db, String name, long cutoff) {
        return findRowId(db, "SELECT _id FROM " + DbTables.gagTimelyTopCommentsTable
                + " WHERE name = ? AND created_at > ?", name, String.valueOf(cutoff));
    }

    /**
     * Stores the creator, then the gag, then its list item; the gag and its creator are matched
     * on their remote ids and the item on its list and gag, so saving again updates in place (an
     * item keeps its hide flag). post.rowId is set to the gag's row id.
     */
    public static void saveGagListItem(SQLiteDatabase db, int status, String type, String rank, int level, GagListItem item) {
        Post post = item.post;

        long creatorId = -1;
        if (post.extras != null && post.extras.userId != null) {
            creatorId = upsert(db, DbTables.usersTable, CursorBinder.toValues(post.extras),
                    "u_user_id = ?", post.extras.userId);
        }

        ContentValues gag = CursorBinder.toValues(post);
        gag.put("creator_id", creatorId);
        post.rowId = upsert(db, DbTables.gagsTable, gag, "g_post_id = ?", post.postId);

        ContentValues values = new ContentValues();
        values.put("gag_id", post.rowId);
        values.put("list_type", status);
        values.put("group_id", type);
        values.put("rank", rank);
        values.put("gli_level", level);
        values.put("gli_created_at", item.createdAt);
        values.put("gli_updated_at", item.updatedAt);
        values.put("gli_featured_image_url", item.message);
        values.put("gli_user_action_label", item.link);
        values.put("gli_highlight_comment_id", item.body);
        upsert(db, DbTables.gagListItemsTable, values, "list_type = ? AND group_id = ? AND gag_id = ?",
                String.valueOf(status), type, String.valueOf(post.rowId));
    }

    /**
     * The gag's columns over its row, matched on the post id; the creator link stays.
     */
    public static void updateGag(SQLiteDatabase db, Post gag) {
        db.update(DbTables.gagsTable, CursorBinder.toValues(gag), "g_post_id = ?", new String[]{gag.postId});
    }

    public static void deleteGag(SQLiteDatabase db, Post gag) {
        db.delete(DbTables.gagListItemsTable, "gag_id IN (SELECT _id FROM " + DbTables.gagsTable
                + " WHERE g_post_id = ?)", new String[]{gag.postId});
        db.delete(DbTables.gagsTable, "g_post_id = ?", new String[]{gag.postId});
    }

    /**
     * Removes the post's items from every list; the gag row stays.
     */
    public static void deleteGagListItem(SQLiteDatabase db, GagListItem item) {
        db.delete(DbTables.gagListItemsTable, "gag_id IN (SELECT _id FROM " + DbTables.gagsTable
                + " WHERE g_post_id = ?)", new String[]{item.post.postId});
    }

    /**
     * Moves the list's items at level fromLevel to toLevel.
     */
    public static void updateGagListItem(SQLiteDatabase db, int status, String type, int fromLevel, int toLevel) {
        ContentValues values = new ContentValues();
        values.put("gli_level", toLevel);
        db.update(DbTables.gagListItemsTable, values, "list_type = ? AND group_id = ? AND gli_level = ?",
                new String[]{String.valueOf(status), type, String.valueOf(fromLevel)});
    }

    /**
     * Puts every item of the list at that level.
     */
    public static void updateGagListStatus(SQLiteDatabase db, int status, String type, int level) {
        ContentValues values = new ContentValues();
        values.put("gli_level", level);
        db.update(DbTables.gagListItemsTable, values, "list_type = ? AND group_id = ?",
                new String[]{String.valueOf(status), type});
    }

    /**
     * Sets the hide flag of the gag's items in every list.
     */
    public static void setAccountFlag(SQLiteDatabase db, long gagRowId, int flag) {
        ContentValues values = new ContentValues();
        values.put("gli_force_hide", flag);
        db.update(DbTables.gagListItemsTable, values, "gag_id = ?", new String[]{String.valueOf(gagRowId)});
    }

    /**
     * The list's flag, kept in the options table.
     */
    public static void setGagFlag(SQLiteDatabase db, int status, String type, int flag) {
        saveOption(db, "list_flag_" + status + "_" + type, String.valueOf(flag));
    }

    /**
     * The flag of all lists of a type, kept in the options table.
     */
    public static void setListFlag(SQLiteDatabase db, int status, String value) {
        saveOption(db, "list_flag_" + status, value);
    }

    /**
     * Drops every item of the lists of that type.
     */
    public static void clearGagCache(SQLiteDatabase db, int status) {
        db.delete(DbTables.gagListItemsTable, "list_type = ?", new String[]{String.valueOf(status)});
    }

    // ---------------------------------------------------------------------------------------
    // Groups (UserProfile; username is the group id, displayName its url)

    public static Cursor queryAccounts(SQLiteDatabase db) {
        return db.query(DbTables.gagGroupTable, null, null, null, null, null, "_id");
    }

    public static Cursor queryAccountById(SQLiteDatabase db, String id) {
        return db.query(DbTables.gagGroupTable, null, "username = ?", new String[]{id}, null, null, null, "1");
    }

    public static Cursor queryAccountByUsername(SQLiteDatabase db, String url) {
        return db.query(DbTables.gagGroupTable, null, "display_name = ?", new String[]{url}, null, null, null, "1");
    }

    public static void saveAccount(SQLiteDatabase db, UserProfile account) {
        db.insert(DbTables.gagGroupTable, null, CursorBinder.toValues(account));
    }

    public static void clearAccounts(SQLiteDatabase db) {
        clearTable(db, DbTables.gagGroupTable);
    }

    public static void deleteAccount(SQLiteDatabase db, String id) {
        db.delete(DbTables.gagGroupTable, "username = ?", new String[]{id});
    }

    // ---------------------------------------------------------------------------------------
    // Settings (LoginAccount, one row)

    public static Cursor querySettings(SQLiteDatabase db) {
        return db.query(DbTables.accountTable, null, null, null, null, null, "_id", "1");
    }

    public static void saveSettings(SQLiteDatabase db, LoginAccount settings) {
        db.beginTransaction();
        try {
            clearTable(db, DbTables.accountTable);
            db.insert(DbTables.accountTable, null, CursorBinder.toValues(settings));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Top comments: Category (gag_top_comments) and the timestamped Tag (gag_timely_top_comments)

    public static Cursor queryStringPref(SQLiteDatabase db, String name) {
        return db.query(DbTables.gagTopCommentsTable, null, "name = ?", new String[]{name}, null, null, null, "1");
    }

    public static void saveStringPref(SQLiteDatabase db, Category pref) {
        upsert(db, DbTables.gagTopCommentsTable, CursorBinder.toValues(pref), "name = ?", pref.name);
    }

    public static Cursor queryCachedOption(SQLiteDatabase db, String name) {
        return db.query(DbTables.gagTimelyTopCommentsTable, null, "name = ?", new String[]{name}, null, null, null, "1");
    }

    public static void saveCachedOption(SQLiteDatabase db, Tag option) {
        upsert(db, DbTables.gagTimelyTopCommentsTable, CursorBinder.toValues(option), "name = ?", option.name);
    }

    // ---------------------------------------------------------------------------------------
    // Drafts (CachedRecord in votes) and notifications (PendingRecord in reports), keyed by name.
    // Status 2 reads all rows, any other value the rows in that state.

    public static void saveDraft(SQLiteDatabase db, CachedRecord draft) {
        upsert(db, DbTables.votesTable, CursorBinder.toValues(draft), "name = ?", draft.name);
    }

    public static Cursor queryDrafts(SQLiteDatabase db, int status) {
        return queryByState(db, DbTables.votesTable, status);
    }

    public static void markSynced(SQLiteDatabase db, String path, int state) {
        setState(db, DbTables.votesTable, path, state);
    }

    /**
     * Drafts not yet synced (state other than 1).
     */
    public static int countQueued(SQLiteDatabase db) {
        return (int) DatabaseUtils.queryNumEntries(db, DbTables.votesTable, "state != 1");
    }

    public static void saveNotification(SQLiteDatabase db, PendingRecord notification) {
        upsert(db, DbTables.reportsTable, CursorBinder.toValues(notification), "name = ?", notification.name);
    }

    public static Cursor queryNotifications(SQLiteDatabase db, int status) {
        return queryByState(db, DbTables.reportsTable, status);
    }

    public static void markRead(SQLiteDatabase db, String path, int state) {
        setState(db, DbTables.reportsTable, path, state);
    }

    // ---------------------------------------------------------------------------------------
    // Tracked items (NotifItem in notifs), keyed by id; type is their group

    public static void saveTrackedItem(SQLiteDatabase db, NotifItem item, boolean unread) {
        ContentValues values = CursorBinder.toValues(item);
        values.put("read_state", unread ? NotifItem.STATE_UNREAD : NotifItem.STATE_READ);
        upsert(db, DbTables.notifsTable, values, "id = ?", item.id);
    }

    public static void setTrackedState(SQLiteDatabase db, String id, int readState) {
        ContentValues values = new ContentValues();
        values.put("read_state", readState);
        db.update(DbTables.notifsTable, values, "id = ?", new String[]{id});
    }

    public static void updateTrackedStatus(SQLiteDatabase db, String group, int readState) {
        ContentValues values = new ContentValues();
        values.put("read_state", readState);
        db.update(DbTables.notifsTable, values, "type = ?", new String[]{group});
    }

    public static void updateStatusWithFlag(SQLiteDatabase db, String group, int readState, int flags) {
        ContentValues values = new ContentValues();
        values.put("read_state", readState);
        values.put("flags", flags);
        db.update(DbTables.notifsTable, values, "type = ?", new String[]{group});
    }

    /**
     * Newest first, skipping the first offset rows. Filter 2 reads all, any other value the items
     * in that read state.
     */
    public static Cursor queryPostsPage(SQLiteDatabase db, int filter, int limit, int offset) {
        String limits = offset + "," + limit;
        if (filter == 2)
            return db.query(DbTables.notifsTable, null, null, null, null, null, "timestamp DESC", limits);
        return db.query(DbTables.notifsTable, null, "read_state = ?", new String[]{String.valueOf(filter)},
                null, null, "timestamp DESC", limits);
    }

    // ---------------------------------------------------------------------------------------

    private static Cursor queryByState(SQLiteDatabase db, String table, int status) {
        if (status == 2)
            return db.query(table, null, null, null, null, null, "_id");
        return db.query(table, null, "state = ?", new String[]{String.valueOf(status)}, null, null, "_id");
    }

    private static void setState(SQLiteDatabase db, String table, String name, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        db.update(table, values, "name = ?", new String[]{name});
    }

    private static void saveOption(SQLiteDatabase db, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        db.insertWithOnConflict(DbTables.optionsTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Updates the first row matching where, or inserts one; returns its row id.
     */
    private static long upsert(SQLiteDatabase db, String table, ContentValues values, String where, String... args) {
        long rowId = findRowId(db, "SELECT _id FROM " + table + " WHERE " + where, args);
        if (rowId != -1) {
            db.update(table, values, "_id = ?", new String[]{String.valueOf(rowId)});
            return rowId;
        }
        return db.insert(table, null, values);
    }

    private static long findRowId(SQLiteDatabase db, String sql, String... args) {
        Cursor c = db.rawQuery(sql + " LIMIT 1", args);
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }
}
