/*
 * Collects analytics events, counters and breadcrumbs in one process-wide object and sends each
 * record as a GET request to a pixel endpoint on a single background thread. init must run first:
 * it builds the queues, executors, session id and device description that later records reuse, and
 * installs the uncaught exception handler. Plain and timed events become LogParams passed to
 * submitLog, while counts collect in pendingCounts and are merged per key into one CounterParams
 * record. Breadcrumbs are buffered in memory, written to a content provider by a delayed task on a
 * second executor, and later read back by session and sent as one JSON log.
 */
package com.lordelio.android.library.rlogger;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.lordelio.android.library.rlogger.provider.BreadcrumbContentProvider;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CounterEntry;
import unnamed.CounterParams;
import com.github.kevinsawicki.http.HttpRequest;

import unnamed.CacheKeys;
import unnamed.LogParams;
import unnamed.Logger2;
import unnamed.MemoryInfo;
import unnamed.RLoggerExceptionHandler;
import unnamed.UniqueIdProvider;

public class RLogger implements Logger2 {
    public static final String META_DATA_KEY_DB_FILE = "com.lordelio.android.library.rlogger.db.file";
    /**
     * Manifest meta-data key that init reads to find the breadcrumb content provider authority.
     */
    public static final String META_DATA_KEY_BREADCRUMB_PROVIDER_AUTHORITIES = "com.lordelio.android.library.rlogger.provider.authorities";

    /**
     * Created eagerly with no state; nothing but init fills the fields, so calls made before init
     * hit null collections and are mostly swallowed by the public wrappers.
     */
    private static RLogger instance = new RLogger();

    Context context;
    private String appId;
    /**
     * Holds the install id, either the caller's impId or the UniqueIdProvider value, and is sent
     * as installId; it is separate from the per-event channel argument of log.
     */
    private String channel;
    /**
     * Sent as userId; init stores an empty string when the id is null or empty.
     */
    private String tag;
    private String deviceInfo;
    private String versionName;
    private int versionCode;
    /**
     * Guards the one-time setup; later init calls still replace context, tag and channel.
     */
    private boolean initialized = false;
    /**
     * When true, counts are sent once more than 10 are pending; when false, each count is sent as
     * it arrives.
     */
    private boolean bufferMode = true;

    private CopyOnWriteArrayList<CounterEntry> pendingCounts;
    CopyOnWriteArrayList<ContentValues> pendingBreadcrumbs;
    /**
     * Pending timed logs keyed by the caller's session id; a second start with the same id
     * replaces the first entry.
     */
    private HashMap<String, LogParams> timedLogs;
    private LinkedBlockingQueue<Runnable> logQueue;
    private LinkedBlockingQueue<Runnable> breadcrumbQueue;
    private ThreadPoolExecutor logExecutor;
    private ThreadPoolExecutor breadcrumbExecutor;
    /**
     * Random UUID made once per init, stored with every breadcrumb row; it is unrelated to the
     * sessionId arguments of the log methods.
     */
    private String sessionId = null;

    /**
     * Every provider URI is built from this; it stays empty when the manifest has no meta-data.
     */
    String breadcrumbAuthority = "";

    private RLogger() {
    }

    /**
     * Passes a null impId, so the install id comes from UniqueIdProvider.
     */
    public void init(String _appId, String adId, Context c, String id) {
        init(_appId, adId, c, id, null);
    }

    public void init(String _appId, String extInfo, Context c, String id, String impId) {
        context = c;
        if (id == null || "".equals(id)) {
            tag = "";
        } else {
            tag = id;
        }

        if (impId == null) {
            channel = UniqueIdProvider.getUniqueId(c);
        } else {
            channel = impId;
        }

        if (!initialized) {
            pendingCounts = new CopyOnWriteArrayList<CounterEntry>();

            sessionId = UUID.randomUUID().toString();

            logQueue = new LinkedBlockingQueue<Runnable>();
            // Core and maximum size 1 with an unbounded queue, so requests run one at a time in
            // submission order and the queue never fills.
            logExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, logQueue);

            breadcrumbQueue = new LinkedBlockingQueue<Runnable>();
            // Keeps provider work on its own single thread, apart from the network requests queued
            // on logExecutor.
            breadcrumbExecutor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, breadcrumbQueue);
            pendingBreadcrumbs = new CopyOnWriteArrayList<ContentValues>();

            timedLogs = new HashMap<String, LogParams>();

            // appId is assigned before the package lookup, so if the lookup fails it is still set
            // while versionName, versionCode and deviceInfo stay unset and breadcrumbAuthority
            // stays empty.
            try {
                appId = "YOUR_RLOG_APP_ID";
                if (_appId != null) {
                    appId = _appId;
                }
                String pkgName = c.getPackageName();
                PackageInfo version = c.getPackageManager().getPackageInfo(pkgName, 0);
                versionName = version.versionName;
                versionCode = version.versionCode;
                // Semicolon-separated description, for example "com.example;1.2;12;Maker Model
                // (10);ext;", later prefixed to every adId value.
                deviceInfo = pkgName + ";" + versionName + ";" + versionCode + ";"
                        + String.format("%s %s (%s)", Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE)
                        + ";" + extInfo + ";";
                // get breadcrumb provider authorities
                ApplicationInfo applicationInfo = c.getPackageManager()
                        .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    breadcrumbAuthority = applicationInfo.metaData.getString(META_DATA_KEY_BREADCRUMB_PROVIDER_AUTHORITIES);
                }

            } catch (PackageManager.NameNotFoundException e) {
            }

            // purge last unsent breadcrumbs in db
            breadcrumbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Queued before any flushTask, and the executor runs tasks in order, so
                        // this startup delete finishes before new breadcrumbs are inserted;
                        // provider errors are ignored.
                        context.getContentResolver().delete(
                                Uri.parse("content://" + breadcrumbAuthority + "/last-unsent-breadcrumb"),
                                null, null);
                    } catch (Exception ignore) {
                    }
                }
            });

            Thread.setDefaultUncaughtExceptionHandler(new RLoggerExceptionHandler());

            initialized = true;
        }
    }

    public static RLogger getInstance() {
        return instance;
    }

    /**
     * Integer division drops the remainder, e.g. 5,000,000 free bytes gives 4882.
     */
    private long getFreeMemoryKb() {
        return Runtime.getRuntime().freeMemory() / 1024;
    }

    public void setBufferMode(boolean value) {
        // Any real change sends what is pending, in both directions; before init pendingCounts is
        // null and the flush is skipped.
        if (bufferMode != value) {
            this.bufferMode = value;
            if (pendingCounts != null) {
                flushCounts();
            }
        }
    }

    /*
     * log events each with start-timestamp and duration in ms
     */
    public void startTimedLog(String sessionId, String category, String model) {
        // Only records the start time in timedLogs; nothing is sent until endTimedLog is called
        // with the same id.
        try {
            enqueueLog(sessionId, 1, category, model, true);
        } catch (Exception ignore) {
        }
    }

    public void endTimedLog(String sessionId) {
        // An id with no started entry is ignored.
        finishTimedLog(sessionId);
    }

    @Override
    public void log(String sessionId, String category, String model) {
        log(sessionId, 1, category, model);
    }

    /*
     * log non-duration samples
     */
    public void log(String sessionId, int channel, String category, String model) {
        try {
            enqueueLog(sessionId, channel, category, model, false);
        } catch (Exception ignore) {
        }
    }

    /*
     * create new timedlog and log duration directly without start/end
     */
    public void log(String sessionId, String category, String model, long duration) {
        try {
            // The caller supplies the duration, so no entry is stored in timedLogs.
            logDuration(sessionId, category, model, duration);
        } catch (Exception ignore) {
        }
    }

    /*
     * log count for the same category. Increment in batch and send out asap
     */
    @Override
    public void logCount(String category, int count) {
        try {
            enqueueCount(category, count);
        } catch (Exception ignore) {
        }
    }

    /*
     * flush Batch Count every category
     */
    public void flushBatchCount() {
        try {
            flushCounts();
        } catch (Exception ignore) {
        }
    }

    public void logBreadcrumb(String key, String json) {
        try {
            // A string that is not a JSON object throws here and the breadcrumb is dropped.
            JSONObject param = new JSONObject(json);
            addBreadcrumb(key, param);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void logBreadcrumb(String key, HashMap<String, Object> params) {
        try {
            JSONObject param = new JSONObject(params);
            addBreadcrumb(key, param);
        } catch (Exception ignore) {
        }
    }

    /**
     * Used as both the session id and the category of the batched breadcrumb log.
     */
    private static final String CRUMB_LOG_KEY = "RCRUMB";

    public void sendPreviousBreadcrumb() {
        // Picks rows stored under any session id other than this run's sessionId.
        String selection = String.format("%s != ?", BreadcrumbContentProvider.FIELD_SESSION_ID);
        sendBreadcrumbs(selection);
    }

    public void sendCurrentBreadcrumb() {
        String selection = String.format("%s = ?", BreadcrumbContentProvider.FIELD_SESSION_ID);
        sendBreadcrumbs(selection);
    }

    /**
     * Runs on the caller's thread: it reads matching rows, sends their messages as one log, then
     * marks rows as sent by the session id of the last row read, so only rows carrying that id are
     * updated.
     */
    private void sendBreadcrumbs(String selection) {

        Cursor c = context.getContentResolver().query(
                Uri.parse("content://" + breadcrumbAuthority + "/last-unsent-breadcrumb"),
                new String[]{BreadcrumbContentProvider.FIELD_SESSION_ID, BreadcrumbContentProvider.FIELD_MESSAGE},
                selection,
                new String[]{sessionId},
                null);
        // With no matching rows nothing is sent or updated.
        if (c != null && c.getCount() > 0) {
            JSONObject obj = new JSONObject();
            String grabedSessId = null;
            try {
                JSONArray crumbs = new JSONArray();

                int crumbIdx = c.getColumnIndex(BreadcrumbContentProvider.FIELD_MESSAGE);
                int sessIdx = c.getColumnIndex(BreadcrumbContentProvider.FIELD_SESSION_ID);

                while (c.moveToNext()) {
                    final String message = c.getString(crumbIdx);
                    grabedSessId = c.getString(sessIdx);
                    // Each stored message is parsed back into an object, so the log holds an array
                    // of objects rather than strings.
                    JSONObject crumb = new JSONObject(message);
                    crumbs.put(crumb);
                }

                obj.put("crumbs", crumbs);
                obj.put("sessionId", grabedSessId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The model carries the JSON text, e.g. {"crumbs":[{...}],"sessionId":"..."}, and goes
            // through submitLog like any untimed event.
            enqueueLog(CRUMB_LOG_KEY, 1, CRUMB_LOG_KEY, obj.toString(), false);

            // mark as sent
            ContentValues values = new ContentValues();
            values.put(BreadcrumbContentProvider.FIELD_SENT, true);
            String where = String.format("%s = ?", BreadcrumbContentProvider.FIELD_SESSION_ID);
            String[] args = new String[]{grabedSessId};

            context.getContentResolver().update(
                    Uri.parse("content://" + breadcrumbAuthority + "/breadcrumb/"),
                    values, where, args);
        }
        if (c != null) {
            // Closes the cursor whether or not rows were found.
            c.close();
        }
    }

    /**
     * Builds {key, time, param} and buffers it with this run's sessionId; the provider write
     * happens later in flushTask.
     */
    private void addBreadcrumb(String key, JSONObject param) {
        JSONObject crumb = new JSONObject();
        try {
            crumb.put("key", key);
            // Seconds with five decimals, e.g. 1700000000123 ms gives "1700000000.12300";
            // Locale.US keeps '.' as the decimal separator on any device locale.
            String time = String.format(Locale.US, "%.5f", System.currentTimeMillis() * 1e-3);
            crumb.put("time", time);
            crumb.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ContentValues values = new ContentValues();
        values.put(BreadcrumbContentProvider.FIELD_MESSAGE, crumb.toString());
        values.put(BreadcrumbContentProvider.FIELD_SESSION_ID, sessionId);

        // The lock pairs with the one in flushTask, so an add cannot fall between its copy and its
        // clear.
        synchronized (pendingBreadcrumbs) {
            pendingBreadcrumbs.add(values);
        }
        // delay the flush, so that all the crumbs
        // in this mini-session can be sent together
        // in a single thread
        if (!breadcrumbQueue.contains(flushTask)) {
            // The task is queued once while it waits; once it starts it leaves the queue, so a
            // later crumb schedules a new run.
            breadcrumbExecutor.execute(flushTask);
        }

    }

    /**
     * Sleeps one second so crumbs added meanwhile join the same batch, then copies and clears the
     * buffer and inserts each row; a failed insert loses that row.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            try {
                // give it some time
                Thread.sleep(1000);
            } catch (InterruptedException ignore) {
            }

            final CopyOnWriteArrayList<ContentValues> crumbs;
            synchronized (pendingBreadcrumbs) {
                crumbs = new CopyOnWriteArrayList<ContentValues>(pendingBreadcrumbs);
                pendingBreadcrumbs.clear();
            }
            for (ContentValues values : crumbs) {
                try {
                    context.getContentResolver().insert(
                            Uri.parse("content://" + breadcrumbAuthority + "/breadcrumb/"),
                            values);
                } catch (Exception ignore) {
                }
            }
        }
    };

    private void logDuration(String sessionId, String category, String model, long duration) {
        final LogParams logParams = new LogParams(this, null);
        logParams.appId = appId;
        logParams.version = "" + versionCode;
        // Unlike enqueueLog, the channel is fixed at "1" and no start timestamp is set.
        logParams.channel = "1";
        logParams.installId = channel;
        logParams.userId = tag;
        logParams.sessionId = sessionId;
        logParams.category = category;
        logParams.model = model;
        // Appends a memory and storage snapshot taken now, e.g. "...;2048MB;512MB;4882KB;
        // extStatus:mounted".
        logParams.adId = deviceInfo + MemoryInfo.getTotalMemoryMb() + "MB;" + MemoryInfo.getUsedMemoryMb() + "MB;" + getFreeMemoryKb() + "KB; extStatus:" + Environment.getExternalStorageState();
        logParams.timed = true;
        logParams.duration = duration;
        submitLog(logParams);
    }

    /**
     * Timed events wait in timedLogs until finishTimedLog; untimed ones are sent at once.
     */
    private void enqueueLog(String sessionId, int channel, String category, String model, boolean isTimed) {
        final LogParams logParams = new LogParams(this, null);
        logParams.appId = appId;
        logParams.version = "" + versionCode;
        logParams.channel = "" + channel;
        logParams.installId = this.channel;
        logParams.userId = tag;
        logParams.sessionId = sessionId;
        logParams.category = category;
        logParams.model = model;
        logParams.adId = deviceInfo + MemoryInfo.getTotalMemoryMb() + "MB;" + MemoryInfo.getUsedMemoryMb() + "MB;" + getFreeMemoryKb() + "KB; extStatus:" + Environment.getExternalStorageState();
        if (isTimed) {
            logParams.timed = true;
            logParams.timestamp = System.currentTimeMillis();
            // The map is keyed only by session id, so concurrent timed logs need distinct ids.
            timedLogs.put(sessionId, logParams);
        } else {
            logParams.timed = false;
            submitLog(logParams);
        }
    }

    private void finishTimedLog(String sessionId) {
        if (timedLogs.containsKey(sessionId)) {
            // this should not be null
            final LogParams logParams = timedLogs.get(sessionId);
            // Refreshes installId and userId to the values current at the end, since init may have
            // changed them after the start.
            logParams.installId = this.channel;
            logParams.userId = tag;
            // For example a start at 1,000,000 ms and an end at 1,002,500 ms gives 2500.
            logParams.duration = System.currentTimeMillis() - logParams.timestamp;
            submitLog(logParams);
            timedLogs.remove(sessionId);
        }
    }

    private void enqueueCount(String category, int count) {
        // Each call adds a new entry; entries for the same key are merged only at flush time.
        CounterEntry s = new CounterEntry(this, category, count);
        synchronized (pendingCounts) {
            pendingCounts.add(s);
            if (bufferMode) {
                // In buffer mode the eleventh pending entry triggers the flush.
                if (pendingCounts.size() > 10) {
                    flushCounts();
                }
            } else {
                flushCounts();
            }
        }
    }

    private void flushCounts() {
        // Reentrant, so the nested call from enqueueCount under the same lock does not block.
        synchronized (pendingCounts) {
            if (pendingCounts.size() > 0) {
                HashMap<String, Integer> counters = new HashMap<String, Integer>();
                for (CounterEntry entry : pendingCounts) {
                    Integer count = counters.get(entry.key);
                    if (count != null) {
                        // Sums per key, e.g. entries a=2, b=1, a=3 become {a=5, b=1}.
                        counters.put(entry.key, count + entry.count);
                    } else {
                        counters.put(entry.key, entry.count);
                    }
                }

                CounterParams logParams = new CounterParams(this, null);
                logParams.appId = appId;
                logParams.version = "" + versionCode;
                logParams.installId = channel;
                logParams.userId = tag;
                logParams.adId = deviceInfo + MemoryInfo.getTotalMemoryMb() + "MB;" + MemoryInfo.getUsedMemoryMb() + "MB;" + getFreeMemoryKb() + "KB; extStatus:" + Environment.getExternalStorageState();
                logParams.counters = counters;
                submitLog(logParams);
                // Cleared after submitLog, which only queues the request, so the lock is held
                // briefly.
                pendingCounts.clear();
            }
        }
    }

    private void submitLog(final LogParams logParams) {
        try {
            logExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HashMap<String, String> params = logParams.getMainParams();
                        // Extra parameters are added after the main ones and replace any value
                        // under the same key.
                        params.putAll(logParams.getExtraParams());
                        // The true flag asks the library to encode the URL, and code() performs
                        // the request and waits for its status; the response body is never read.
                        HttpRequest.get(CacheKeys.getBaseUrl() + "/m.gif", params, true).code();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (RuntimeException e) {
            // Catches failures of execute itself, e.g. a rejected task or a null executor before
            // init.
            e.printStackTrace();
        }
    }
}
