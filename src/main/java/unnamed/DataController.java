/*
 * Single shared data layer over one writable SQLite database. init opens the helper, the database
 * and the DAO session, and the query methods turn DbQueries cursors into model arrays, closing
 * each cursor once its rows are bound. Posts read from cursors are kept in gagCache by post id,
 * and the save and delete paths drop those keys so later lookups reread stored rows. Settings,
 * string prefs and cached options each have an in-memory copy or cache in front of their tables.
 * init must run before any data method, since database and daoSession stay null until then.
 */
package unnamed;

import com.lordelio.android.app.R;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.lordelio.android.app.model.FeaturedItemDao$Properties;
import com.lordelio.android.app.model.FeaturedListItemDao$Properties;
import com.lordelio.android.app.model.api.ApiFeaturedItem;
import com.lordelio.android.app.model.api.ApiUser;
import com.lordelio.android.app.otto.LogoutDoneEvent;
import com.evmevo.android.comments.model.api.ApiComment;

import java.security.Key;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class DataController {

    /**
     * Created eagerly; the constructor is private, so getInstance is the only way to reach it.
     */
    private static DataController instance = new DataController();

    /**
     * Set by init; used to open DbHelper and to load user-facing strings in getUserDisplayName.
     */
    private Context context;

    // DB stuffs
    private DbHelper dbHelper;
    /**
     * Opened writable by ensureDatabase and shared by every query here; null until init runs.
     */
    private SQLiteDatabase database;

    /**
     * Set to true at the end of init, after the database is open; read by isInitialized.
     */
    private boolean initialized = false;
    /**
     * Only stored and returned through its getter and setter; nothing in this class acts on it.
     */
    private boolean pendingSync = false;

    // Caches
    private LruMap<String, String> stringCache = new LruMap<String, String>(100);
    /**
     * Options by name, each kept with its createdAt; getCachedOption drops an entry once it is
     * older than five minutes.
     */
    private LruMap<String, Tag> cachedOptions = new LruMap<String, Tag>(100);

    /**
     * Serialises the post and list writes (updateGag, deleteGag, deleteGagListItems, saveGagList
     * and the truncates in clearAllTables); the read methods do not take it.
     */
    private Object lock = new Object();

    /**
     * In-memory copy of the settings row, filled lazily by getSettings and reset to null whenever
     * the account table is cleared.
     */
    private LoginAccount settings;
    private AppConfig config = AppConfig.getInstance();

    /**
     * Posts by postId with no size limit; filled by cursorToGags and getGagById, and emptied per
     * key by the delete and save paths.
     */
    private HashMap<String, Post> gagCache = new HashMap<String, Post>();
    private HashMap<String, ApiComment[]> commentCache = new HashMap<String, ApiComment[]>();

    private DataController() {
    }

    public static DataController getInstance() {
        return instance;
    }

    /**
     * Must be called before any data method: it stores the context, opens the database and DAO
     * session, marks the controller initialized and then loads app settings.
     */
    public void init(Context context) {
        this.context = context;

        ensureDatabase();

        initialized = true;

        AppSettings appS = AppSettings.getInstance();
        appS.load();
    }

    /**
     * Paths last set to read through setTrackedItemState; saveTrackedItem forces a matching item
     * to read, so a save of older data does not undo the mark.
     */
    protected HashSet<String> pendingIds = new HashSet<String>();

    /**
     * Creates each of helper, database, DAO master and session only while it is still null, so a
     * second init reuses the open objects; the order matters because each step needs the one
     * before it.
     */
    private synchronized void ensureDatabase() {
        if (dbHelper == null)
            dbHelper = new DbHelper(context);

        if (database == null)
            database = dbHelper.getWritableDatabase();

        if (daoMaster == null) {
            daoMaster = new FeaturedDaoMaster(database);
        }

        if (daoSession == null) {
            daoSession = daoMaster.newSession();
        }
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public boolean isInitialized() {
        return initialized;
    }


    /**
     * Clears the session values in AppSettings first, then wipes the content tables and the
     * account, initialises AuthManager with the device id and signs out, starts ClearCacheTask,
     * and only then posts LogoutDoneEvent.
     */
    public void logout() {
        AppSettings appS = AppSettings.getInstance();
        appS.setSession(null, 0, 0);
        appS.setToken(null);
        appS.setSessionData(null);
        appS.setLoginType(0);
        appS.setLastUser(null);
        appS.setLoggedOut(true);
        appS.setEmail(null);

        clearAllData();
        clearAccountData();

        AuthManager authM = AuthManager.getInstance();

        authM.init(context, appS.getDeviceId(), new RLoggerConfig(), true, false);
        authM.signOut();

        ClearCacheTask task = new ClearCacheTask(this);
        task.execute();

        Bus bus = EventBus.getDefaultBus();
        bus.post(new LogoutDoneEvent());
    }

    private Cursor queryGagList(int status, String type, String rank, int interv, int limit) {
        return DbQueries.queryGagList(database, status, type, rank, interv, limit);
    }

    /**
     * A positive backCursor selects rows before it; otherwise frontCursor bounds the rows after.
     * Because getGagsBefore passes 0 as the front bound, calling it with createdAt 0 falls through
     * to the after query with bound 0.
     */
    private Cursor queryGagCursor(int status, String type, int level, long backCursor, long frontCursor, int limit) {
        if (backCursor > 0)
            return DbQueries.queryGagsBefore(database, status, type, level, backCursor, limit);
        return DbQueries.queryGagsAfter(database, status, type, level, frontCursor, limit);
    }

    /**
     * Accepts null and already-closed cursors, so callers can pass whatever a query returned.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed())
            cursor.close();
    }

    public boolean isPendingSync() {
        return pendingSync;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    public UserProfile[] getAllAccounts() {
        Cursor cursor = DbQueries.queryAccounts(database);
        UserProfile[] accounts = cursorToAccounts(cursor);
        closeCursor(cursor);
        return accounts;
    }

    /**
     * Centres a page on anchorId when that item is stored at the level interv: up to backLimit
     * posts from the before query come first, then up to limit posts from the after query.
     * Otherwise, including a null anchorId or a level mismatch, a plain first page comes back and
     * backLimit is unused.
     */
    public Post[] getGagListWithAnchor(int status, String type, String rank, int interv, String anchorId, int backLimit, int limit) {
        Post[] gags;

        GagListItem anchor = null;
        if (anchorId != null)
            anchor = getGagListItem(status, type, anchorId);

        if (anchor != null && anchor.level == interv) {
            Post[] backGags = getGagsBefore(status, type, interv, anchor.createdAt, backLimit);
            // The two bounds differ by one: for an anchor at createdAt 1000 the before query gets
            // 1000 and the after query 999.
            Post[] frontGags = getGagsAfter(status, type, interv, anchor.createdAt - 1, limit);

            int backLen = backGags.length;
            int frontLen = frontGags.length;
            int len = backLen + frontLen;
            int i;

            // Example: with backLen 3 and frontLen 2 the result has 5 slots; backGags[0] lands at
            // index 2 and backGags[2] at index 0, and frontGags fill indexes 3 and 4.
            gags = new Post[len];

            // The "before" items go first in reverse order, the "after" items follow
            for (i = 0; i < backLen; i++)
                gags[backLen - 1 - i] = backGags[i];

            for (i = 0; i < frontLen; i++)
                gags[backLen + i] = frontGags[i];

        } else {
            gags = getGagListPage(status, type, rank, interv, limit);
        }
        return gags;
    }

    /**
     * Reads one page and logs two timings in milliseconds, both measured from t1.
     */
    public Post[] getGagListPage(int status, String type, String rank, int interv, int limit) {
        long t1 = System.currentTimeMillis();

        Cursor cursor = queryGagList(status, type, rank, interv, limit);

        long delta1 = System.currentTimeMillis() - t1;

        Post[] gags = cursorToGags(cursor);


        // Because this is also measured from t1 it covers query plus conversion: a 12 ms query and
        // 30 ms of binding give delta1 12 and delta2 42.
        long delta2 = System.currentTimeMillis() - t1;
        closeCursor(cursor);

        HashMap data = new MapBuilder("caller", "DataController", "getGagListCursor", delta1,
                "cursorToGagArray", delta2).getMap();

        Logger.log("getGagList", data);

        return gags;
    }

    public Post[] getGagsBefore(int status, String type, int level, long createdAt, int limit) {
        Cursor cursor = queryGagCursor(status, type, level, createdAt, 0, limit);

        Post[] gags = cursorToGags(cursor);
        closeCursor(cursor);

        return gags;
    }

    public Post[] getGagsAfter(int status, String type, int level, long createdAt, int limit) {
        Cursor cursor = queryGagCursor(status, type, level, 0, createdAt, limit);

        Post[] gags = cursorToGags(cursor);
        closeCursor(cursor);

        return gags;
    }

    /**
     * Turns each row from the first to the end into a Post in cursor order, storing each in
     * gagCache and replacing any older entry for that id. A null cursor yields an empty array;
     * otherwise the array is sized from getCount.
     */
    private Post[] cursorToGags(Cursor cursor) {
        Post[] gags;

        if (cursor == null) {
            gags = new Post[0];

        } else {
            cursor.moveToFirst();

            gags = new Post[cursor.getCount()];
            int i = 0;

            while (!cursor.isAfterLast()) {
                gags[i] = bindGag(null, cursor);

                // The cached entry is the same object that the two list-item columns are written
                // into below, so the cache sees them too.
                gagCache.put(gags[i].postId, gags[i]);

                if (gags[i] != null) {
                    // List latest user action
                    gags[i].source = cursor.getString(cursor.getColumnIndex("gli_user_action_label"));
                    // getGagById binds a single row without these two columns, so a post reread
                    // from the table after its cache entry was dropped has neither value set
                    // there.
                    gags[i].caption = cursor.getString(cursor.getColumnIndex("gli_highlight_comment_id"));
                }

                cursor.moveToNext();
                i++;
            }
        }

        return gags;
    }

    /**
     * Same walk as cursorToGags for account rows, with no caching; a null cursor gives an empty
     * array.
     */
    private UserProfile[] cursorToAccounts(Cursor cursor) {
        UserProfile[] accounts;

        if (cursor == null) {
            accounts = new UserProfile[0];

        } else {
            cursor.moveToFirst();

            accounts = new UserProfile[cursor.getCount()];
            int i = 0;

            while (!cursor.isAfterLast()) {
                accounts[i] = bindAccount(null, cursor);

                cursor.moveToNext();
                i++;
            }
        }

        return accounts;
    }


    /**
     * Returns the first matching row bound into a new GagListItem, or null when the query gives
     * null or no rows; the cursor is closed in both cases.
     */
    public GagListItem getGagListItem(int status, String type, String postId) {
        Cursor cursor;
        GagListItem item = null;

        cursor = DbQueries.queryGagListItem(database, status, type, postId);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                item = new GagListItem();
                item = CursorBinder.bind(item, cursor);
                closeCursor(cursor);

            } else {
                closeCursor(cursor);
            }
        }

        return item;
    }

    /**
     * Joins up to 9 stored post ids through joinPostIds.
     */
    public String getPostIdString(int status, String type) {
        return joinPostIds(status, type, 9);
    }

    /**
     * Collects g_post_id row by row and stops once n reaches limit; with limit 9 and 20 rows, the
     * loop ends after the ninth id.
     */
    public List<String> getPostIds(int status, String type, int limit) {
        Cursor cursor = DbQueries.queryPostIds(database, status, type);
        List<String> ids = new ArrayList<String>();

        int n = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ids.add(cursor.getString(cursor.getColumnIndex("g_post_id")));

            cursor.moveToNext();
            n++;
            if (n >= limit) break;
        }

        closeCursor(cursor);

        return ids;
    }

    /**
     * Concatenates the ids in query order with no separator, so ids a1 and b2 give a1b2, and no
     * rows give an empty string.
     */
    public String joinPostIds(int status, String type, int limit) {
        List<String> ids = getPostIds(status, type, limit);
        StringBuilder b = new StringBuilder();

        for (String id : ids)
            b.append(id);

        return b.toString();
    }

    /**
     * For a stored account returns its avatarUrl field. With no account, id "0" maps to the
     * anonymous-user string and any other id, including null, to the system-user string.
     */
    public String getUserDisplayName(String userId) {
        UserProfile account = getAccountById(userId);

        if (account != null)
            return account.avatarUrl;
        else {
            if ("0".equals(userId)) {
                return context.getString(R.string.user_anonymous);
            }
        }

        return context.getString(R.string.user_system);
    }

    public String getUserLabel(int relative, String userId) {
        return getUserDisplayName(userId) + " - " + TimeFormatter.format(relative);
    }

    /**
     * A null username skips the query and returns null; otherwise the first matching row, or null
     * when nothing matches.
     */
    public UserProfile getAccountByUsername(String username) {
        Cursor cursor;
        UserProfile account = null;

        if (username != null) {
            cursor = DbQueries.queryAccountByUsername(database, username);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    account = bindAccount(null, cursor);
                    closeCursor(cursor);

                } else {
                    closeCursor(cursor);
                }
            }
        }

        return account;
    }

    /**
     * Same lookup as getAccountByUsername but by id; getUserDisplayName depends on its null result
     * for unknown ids.
     */
    public UserProfile getAccountById(String id) {
        Cursor cursor;
        UserProfile account = null;

        if (id != null) {
            cursor = DbQueries.queryAccountById(database, id);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    account = bindAccount(null, cursor);
                    closeCursor(cursor);

                } else {
                    closeCursor(cursor);
                }
            }
        }

        return account;
    }

    /**
     * A cached post is returned without touching the database; otherwise the first matching row is
     * bound and cached. A miss is not cached, so each lookup of an absent id queries again.
     */
    public Post getGagById(String id) {
        Cursor cursor;
        Post gag = null;

        if (id != null) {
            if (gagCache.containsKey(id)) {
                return gagCache.get(id);
            }

            cursor = DbQueries.queryGagById(database, id);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    gag = bindGag(null, cursor);
                    closeCursor(cursor);

                } else {
                    closeCursor(cursor);
                }
            }

            if (gag != null)
                gagCache.put(id, gag);
        }

        return gag;
    }

    /**
     * Replaces the whole account table in one transaction: if any save throws, endTransaction runs
     * without setTransactionSuccessful and rolls back the clear as well. A null array throws
     * before the transaction begins, and an empty one leaves the table empty.
     */
    public void saveAccounts(UserProfile[] accounts) {
        int len = accounts.length;

        SQLiteDatabase db = database;
        db.beginTransaction();

        try {
            DbQueries.clearAccounts(db);

            for (int i = 0; i < len; i++) {
                UserProfile acc = accounts[i];
                DbQueries.saveAccount(db, acc);
            }

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes the post's values over its stored row (its vote and counts after a vote).
     */
    public void updateGag(Post gag) {
        synchronized (lock) {
            DbQueries.updateGag(database, gag);
        }
    }

    /**
     * Null is ignored. The cache entry goes together with the row, so a later getGagById does not
     * return the deleted post from memory.
     */
    public void deleteGag(Post gag) {
        if (gag == null) return;

        synchronized (lock) {
            gagCache.remove(gag.postId);
            DbQueries.deleteGag(database, gag);
        }
    }

    /**
     * Deletes every given item in one transaction and drops each item's post from gagCache; items
     * and each item.post must be non-null. A throw rolls back all the deletes, but the cache
     * removals already made stay.
     */
    public void deleteGagListItems(GagListItem[] items) {
        synchronized (lock) {
            int len = items.length;

            SQLiteDatabase db = database;
            db.beginTransaction();

            try {
                for (int i = 0; i < len; i++) {
                    GagListItem item = items[i];
                    gagCache.remove(item.post.postId);
                    DbQueries.deleteGagListItem(db, item);
                }

                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Stores a page of list items, with their posts and creators, at the given level in one
     * transaction. rank is the list's filter key (null for none). The page's cached posts are
     * dropped, so getGagById reads the stored values again.
     */
    public void saveGagList(int status, String type, String rank, int level, GagListItem[] items) {
        synchronized (lock) {
            SQLiteDatabase db = database;
            db.beginTransaction();

            try {
                // A null array or an item with a null post throws here, and the finally block then
                // rolls back the rows saved so far.
                for (GagListItem item : items) {
                    gagCache.remove(item.post.postId);
                    DbQueries.saveGagListItem(db, status, type, rank, level, item);
                }

                db.setTransactionSuccessful();

            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Writes "1" to list flag 4; clearAllData uses the same call to write "0" to flags 6, 7, 10
     * and 11.
     */
    public void resetGagListFlags() {
        DbQueries.setListFlag(database, 4, "1");
    }


    /**
     * This method and the two after it each run one DbQueries update in its own transaction, so a
     * failed update commits nothing; none of them takes lock.
     */
    public void updateGagListItem(int status, String type, int remoteStatus, int flag) {
        database.beginTransaction();

        try {
            DbQueries.updateGagListItem(database, status, type, remoteStatus, flag);
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    public void updateGagListStatus(int status, String type, int remoteStatus) {
        database.beginTransaction();

        try {
            DbQueries.updateGagListStatus(database, status, type, remoteStatus);
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * on is stored as 1, off as 0.
     */
    public void setGagFlag(int status, String type, boolean on) {
        database.beginTransaction();

        try {
            DbQueries.setGagFlag(database, status, type, on ? 1 : 0);
            database.setTransactionSuccessful();

        } finally {
            database.endTransaction();
        }
    }

    /**
     * Unlike the list updates above, this write runs without a transaction; on becomes 1 and off
     * 0.
     */
    public void setAccountFlag(long remoteStatus, boolean on) {
        DbQueries.setAccountFlag(database, remoteStatus, on ? 1 : 0);
    }

    /**
     * True only when the matching row's gli_force_hide equals 1; no row or a null cursor gives
     * false.
     */
    public boolean isGagForceHidden(int status, String type, String postId) {
        Cursor c = DbQueries.queryGagListItem(database, status, type, postId);
        if (c != null) {
            if (c.moveToFirst()) {
                int flag = c.getInt(c.getColumnIndex("gli_force_hide"));
                closeCursor(c);

                return flag == 1;

            } else {
                closeCursor(c);
            }
        }

        return false;
    }

    /**
     * Fills account, or a new one when null, from the current row; callers pass null so each row
     * gets its own object.
     */
    private UserProfile bindAccount(UserProfile account, Cursor cursor) {
        if (account == null)
            account = new UserProfile();

        CursorBinder.bind(account, cursor);

        return account;
    }

    /**
     * Binds the post and its extras from the same row, takes mp4Url from gli_featured_image_url
     * only when the cursor has that column, and rebuilds mediaList from the JSON held in tag.
     */
    private Post bindGag(Post gag, Cursor cursor) {
        if (gag == null)
            gag = new Post(true);

        CursorBinder.bind(gag, cursor);
        CursorBinder.bind(gag.extras, cursor);

        int idx = cursor.getColumnIndex("gli_featured_image_url");
        if (idx != -1)
            gag.mp4Url = cursor.getString(idx);

        MediaVariant[] mediaArray = ApiParsers.parseJson(gag.tag, MediaVariant[].class, 1);

        // Clearing before addAll means a Post passed in for rebinding keeps no media from its
        // earlier row.
        gag.mediaList.clear();

        gag.mediaList.addAll(Arrays.asList(mediaArray));

        return gag;
    }

    /**
     * Same null-then-bind pattern as bindAccount; used by getStringPref.
     */
    private Category bindStringPref(Category pref, Cursor cursor) {
        if (pref == null)
            pref = new Category();

        CursorBinder.bind(pref, cursor);

        return pref;
    }

    /**
     * Same null-then-bind pattern; used by getCachedOption, which then checks createdAt.
     */
    private Tag bindCachedOption(Tag option, Cursor cursor) {
        if (option == null)
            option = new Tag();

        CursorBinder.bind(option, cursor);

        return option;
    }


    /**
     * The in-memory copy is replaced before the write, so getSettings returns this object even if
     * the write throws.
     */
    public void saveSettings(LoginAccount settings) {
        this.settings = settings;
        DbQueries.saveSettings(database, settings);
    }

    /**
     * Returns the cached object when set; otherwise reads the settings row into a new
     * LoginAccount, which keeps its defaults when the table is empty or the cursor is null, and
     * caches it either way. Never returns null.
     */
    public LoginAccount getSettings() {
        Cursor cursor;
        LoginAccount settings;

        if (this.settings != null) {
            settings = this.settings;

        } else {
            cursor = DbQueries.querySettings(database);
            settings = new LoginAccount();

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    CursorBinder.bind(settings, cursor);
                }

                closeCursor(cursor);
            }

            this.settings = settings;
        }

        return settings;
    }

    public boolean isSettingEnabled() {
        LoginAccount settings = getSettings();

        return settings.settingEnabled;
    }

    /**
     * Changes the shared settings object in place and then stores it, so every holder of that
     * object sees the new value at once.
     */
    public void setSettingEnabled(boolean enabled) {
        LoginAccount settings = getSettings();
        settings.settingEnabled = enabled;

        saveSettings(settings);
    }

    public void updateStatus(String group, int status) {
        DbQueries.updateTrackedStatus(database, group, status);
    }

    public void updateStatusWithFlag(String group, int status, int unreadCount) {
        DbQueries.updateStatusWithFlag(database, group, status, unreadCount);
    }

    public void saveDraft(CachedRecord draft) {
        DbQueries.saveDraft(database, draft);
    }

    /**
     * Uses status 2, as getAllDrafts does, so the count matches that array's length.
     */
    public int getDraftCount() {
        Cursor cursor = DbQueries.queryDrafts(database, 2);
        int count = cursor.getCount();

        closeCursor(cursor);
        return count;
    }

    public CachedRecord[] getAllDrafts() {
        return getDrafts(2);
    }

    /**
     * The array is sized from getCount and filled from the first row on; with no rows moveToFirst
     * is false and an empty array is returned. getCount is called directly, so queryDrafts must
     * return a cursor.
     */
    public CachedRecord[] getDrafts(int status) {
        Cursor cursor = DbQueries.queryDrafts(database, status);
        int len = cursor.getCount();
        CachedRecord[] drafts = new CachedRecord[len];
        int i = 0;

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                drafts[i] = new CachedRecord();
                CursorBinder.bind(drafts[i], cursor);

                cursor.moveToNext();
                i++;
            }
        }

        closeCursor(cursor);
        return drafts;
    }

    public void markItemSynced(String path) {
        DbQueries.markSynced(database, path, 1);
    }

    public void saveNotification(PendingRecord notification) {
        DbQueries.saveNotification(database, notification);
    }

    public int getNotificationCount() {
        Cursor cursor = DbQueries.queryNotifications(database, 2);
        int count = cursor.getCount();

        closeCursor(cursor);
        return count;
    }

    public PendingRecord[] getAllNotifications() {
        return getNotifications(2);
    }

    /**
     * Same walk as getDrafts, for the notification rows.
     */
    public PendingRecord[] getNotifications(int status) {
        Cursor cursor = DbQueries.queryNotifications(database, status);
        int len = cursor.getCount();
        PendingRecord[] notifications = new PendingRecord[len];
        int i = 0;

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                notifications[i] = new PendingRecord();
                CursorBinder.bind(notifications[i], cursor);

                cursor.moveToNext();
                i++;
            }
        }

        closeCursor(cursor);
        return notifications;
    }

    public void markNotificationRead(String path) {
        DbQueries.markRead(database, path, 1);
    }

    /**
     * Only the slug is cached, by name; getStringPref rebuilds a Category from these two fields on
     * a hit.
     */
    public void saveStringPref(Category pref) {
        stringCache.put(pref.name, pref.slug);

        DbQueries.saveStringPref(database, pref);
    }

    /**
     * The cached object keeps the createdAt it carries, which getCachedOption compares with the
     * five-minute cutoff.
     */
    public void saveCachedOption(Tag option) {
        cachedOptions.put(option.name, option);

        DbQueries.saveCachedOption(database, option);
    }

    /**
     * Empties the whole string-pref cache whatever the status, while the table clear is passed
     * status.
     */
    public void clearGagCache(int status) {
        stringCache.clear();
        DbQueries.clearGagCache(database, status);
    }

    /**
     * A hit returns a new Category with only name and slug set, while a miss binds every column of
     * the stored row. A name with no row returns null and is not cached.
     */
    public Category getStringPref(String name) {
        Category pref = null;
        Cursor cursor = null;

        if (stringCache.containsKey(name)) {
            pref = new Category();
            pref.name = name;
            pref.slug = stringCache.get(name);

        } else {
            cursor = DbQueries.queryStringPref(database, name);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    pref = bindStringPref(null, cursor);
                    closeCursor(cursor);

                    // Cache around and have a nice day
                    stringCache.put(name, pref.slug);

                } else {
                    closeCursor(cursor);
                }
            }
        }

        return pref;
    }

    /**
     * Options live for five minutes from createdAt. Example: with now at 1,000,000 ms the cutoff
     * is 700,000, so a cached option created at 650,000 is removed and null returned, while one
     * created at 800,000 is returned. An expired memory entry returns null without reading the
     * table.
     */
    public Tag getCachedOption(String name) {
        Tag option = null;
        Cursor cursor = null;

        if (cachedOptions.containsKey(name)) {
            option = cachedOptions.get(name);

            // Checking for expiration
            if (option.createdAt < getCacheCutoff()) {
                cachedOptions.remove(name);
                option = null;
            }

        } else {
            cursor = DbQueries.queryCachedOption(database, name);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    option = bindCachedOption(null, cursor);
                    closeCursor(cursor);

                    // A stored row exactly at the cutoff is rejected here, while a cached one at
                    // the cutoff survives the strict less-than test above.
                    if (option.createdAt > getCacheCutoff()) {
                        cachedOptions.put(name, option);
                    } else {
                        option = null;
                    }

                } else {
                    closeCursor(cursor);
                }
            }
        }

        return option;
    }

    /**
     * False for null; otherwise true when findGagRowId returns anything other than -1.
     */
    public boolean hasEntry(String slug) {
        return slug != null && DbQueries.findGagRowId(database, slug) != -1;
    }

    /**
     * 5 * 60 * 1000 is five minutes in milliseconds, so this is the time five minutes before
     * Clock.now().
     */
    private long getCacheCutoff() {
        return Clock.now() - 5 * 60 * 1000;
    }

    /**
     * Same as hasEntry, but the five-minute cutoff is passed to the query as well.
     */
    public boolean hasRecentEntry(String slug) {
        return slug != null && DbQueries.findRecentEntry(database, slug, getCacheCutoff()) != -1;
    }

    public NotifItem[] getPostsPage(int limit, int after) {
        return getPostsPageFiltered(2, limit, after); // filter 2: all
    }

    /**
     * Binds each row of the page into a new NotifItem; an empty page gives an empty array.
     */
    public NotifItem[] getPostsPageFiltered(int filter, int limit, int after) {
        Cursor cursor = DbQueries.queryPostsPage(database, filter, limit, after);
        int len = cursor.getCount();
        NotifItem[] gags = new NotifItem[len];
        int i = 0;

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                gags[i] = new NotifItem();
                CursorBinder.bind(gags[i], cursor);

                cursor.moveToNext();
                i++;
            }
        }

        closeCursor(cursor);
        return gags;
    }

    public void clearNotifications() {
        DbQueries.clearTable(database, DbTables.notifsTable);
    }

    /**
     * If the item's id was marked read locally, readState is forced to read before saving, so a
     * copy fetched before the mark does not bring the unread state back. The third argument is
     * true only when the item is not read.
     */
    public void saveTrackedItem(NotifItem item) {
        SQLiteDatabase db = database;

        db.beginTransaction();

        try {
            if (item.readState != NotifItem.STATE_READ && pendingIds.contains(item.id)) {
                item.readState = NotifItem.STATE_READ;
            }

            DbQueries.saveTrackedItem(db, item, item.readState != NotifItem.STATE_READ);
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    /**
     * Read paths are recorded in pendingIds and any other state removes them, before the state is
     * written.
     */
    public void setTrackedItemState(String path, int readState) {
        if (readState == NotifItem.STATE_READ)
            pendingIds.add(path);
        else
            pendingIds.remove(path);

        DbQueries.setTrackedState(database, path, readState);
    }

    public int getQueuedCount() {
        return DbQueries.countQueued(database);
    }

    /**
     * Wipes the post tables, writes "0" to four list flags, empties the notification, user, vote
     * and report tables and invalidates CacheManager; the account table is left to
     * clearAccountData, which logout calls right after.
     */
    public void clearAllData() {

        DbQueries.clearGagTables(database);

        DbQueries.setListFlag(database, 6, "0");
        DbQueries.setListFlag(database, 7, "0");
        DbQueries.setListFlag(database, 11, "0");
        DbQueries.setListFlag(database, 10, "0");

        DbQueries.clearTable(database, DbTables.notifsTable);
        DbQueries.clearTable(database, DbTables.usersTable);
        DbQueries.clearTable(database, DbTables.votesTable);
        DbQueries.clearTable(database, DbTables.reportsTable);

        CacheManager cacheM = CacheManager.getInstance();
        cacheM.invalidate(true, -1);
    }

    /**
     * With settings null, the next getSettings rereads the now-empty table and returns a default
     * LoginAccount.
     */
    public void clearAccountData() {
        DbQueries.clearTable(database, DbTables.accountTable);

        AppSettings appS = AppSettings.getInstance();
        appS.clearAccount();

        settings = null;
    }

    /**
     * Before a login screen: while no one is logged in, an account row left by an earlier login is
     * dropped, so the login that follows starts from its own answer. The guest session stays.
     */
    public void prepareLogin() {
        if (!AppSettings.getInstance().getUserSettings().isLoggedIn()) {
            DbQueries.clearTable(database, DbTables.accountTable);
            // Dropping the in-memory copy as well keeps getSettings from returning the earlier
            // account.
            settings = null;
        }
    }

    public void deleteAccount(String userId) {
        DbQueries.deleteAccount(database, userId);
    }

    /**
     * The schema is dropped and recreated first; the truncates that follow run under lock so they
     * do not interleave with saveGagList or the other locked writes.
     */
    public void clearAllTables() {

        DbQueries.dropTables(database);
        DbQueries.createTables(database);

        synchronized (lock) {
            DbQueries.truncateGags(database);
            DbQueries.truncateUsers(database);
            DbQueries.truncateOptions(database);
        }
    }

    /**
     * Decrypts the stored session with the session key and reads its first field as a user id; for
     * a positive id the same plaintext is encrypted again and passed to setSessionData. Any
     * exception in getting the key, decrypting, splitting or parsing clears all data and the
     * account. A null or empty stored value does nothing.
     */
    public void restoreSession() {
        String encData;
        String data;
        String[] fields;

        AppSettings appS = AppSettings.getInstance();

        encData = appS.getEncryptedSession();

        if (!TextUtils.isEmpty(encData)) {
            try {
                Key key = appS.getSessionKey();

                data = CryptoUtils.decrypt(encData, key);
                // split takes a regular expression, so the pipe is escaped to match it literally.
                fields = data.split("\\|");

                int userId = Integer.parseInt(fields[0]);

                if (userId > 0) {
                    encData = CryptoUtils.encrypt(data, key);
                    appS.setSessionData(encData);
                }

            } catch (Exception e) {
                clearAllData();
                clearAccountData();
            }
        }
    }

    /**
     * Null, empty or the stored username resolve to the local settings as an ApiUser; any other id
     * is looked up through AppManager.
     */
    public ApiUser resolveUser(String userId) {
        if (userId == null || userId.isEmpty() || userId.equals(getSettings().username))
            return getSettings().toApiUser();

        return AppManager.getInstance().getUser(userId);
    }

    /**
     * Requires init to have created daoSession.
     */
    public void runOnDbThread(Runnable runnable) {
        daoSession.runOnDbThread(runnable);
    }

    /**
     * Built by ensureDatabase over the same database; daoSession is package-visible so
     * ReorderFeaturedTask can reach the DAOs.
     */
    private FeaturedDaoMaster daoMaster;
    FeaturedDaoSession daoSession;

    /**
     * Returns the first item whose id matches, or null when none does.
     */
    public FeaturedItem getFeaturedItem(String featuredItemID) {
        List<FeaturedItem> results = daoSession.getFeaturedItemDao().queryBuilder().where(FeaturedItemDao$Properties.featuredItemIdProperty.eq(featuredItemID)).list();
        if (results.size() > 0) {
            return results.get(0);
        }
        return null;
    }

    /**
     * An existing item keeps its row and gets url, title and image updated; otherwise a new item
     * with the id is inserted. The returned object is the one written.
     */
    public FeaturedItem saveFeaturedItem(ApiFeaturedItem item) {
        boolean isNew = false;
        FeaturedItem res = getFeaturedItem(item.id);
        if (res == null) {
            isNew = true;
            res = new FeaturedItem();
            res.setFeaturedItemId(item.id);
        }

        res.setUrl(item.url);
        res.setTitle(item.title);
        res.setFeaturedImageUrl(item.featuredImageUrl);

        if (isNew) {
            daoSession.getFeaturedItemDao().insert(res);
        } else {
            daoSession.getFeaturedItemDao().update(res);
        }

        return res;
    }

    /**
     * Ordered by localOrder ascending, the field ReorderFeaturedTask rewrites.
     */
    public List<FeaturedListItem> getFeaturedListItems() {
        return daoSession.getFeaturedListItemDao().queryBuilder().orderAsc(FeaturedListItemDao$Properties.localOrderProperty).list();
    }

    /**
     * Deletes every row, then inserts the given items one by one with whatever localOrder they
     * carry.
     */
    public void replaceFeaturedListItems(List<FeaturedListItem> list) {
        daoSession.getFeaturedListItemDao().deleteAll();
        for (FeaturedListItem r : list) {
            daoSession.getFeaturedListItemDao().insert(r);
        }
    }
    /**
     * Attaches each entry's target: type 1 gets its post through getGagById (cache first), type 2
     * its featured item; other types are left as loaded, and a missing target sets null.
     */
    public List<FeaturedListItem> loadFeaturedListWithRefs() {
        List<FeaturedListItem> list = getFeaturedListItems();
        for (FeaturedListItem r : list) {
            switch (r.getItemType()) {
                case 1:
                    r.setPost(getGagById(r.getItemId()));
                    break;

                case 2:
                    r.setFeaturedItem(getFeaturedItem(r.getItemId()));
                    break;
            }
        }
        return list;
    }

    /**
     * Queues the reorder on the DAO session's db thread, so this call can return before the move
     * is written.
     */
    public void moveFeaturedListItem(FeaturedListItem srcItem) {
        daoSession.runOnDbThread(new ReorderFeaturedTask(this, srcItem));
    }
}
