/*
 * Sorts the intents by their "command" extra and builds the BaseTask for each server call. The
 * three is* checks split the intents: 900 goes to settings, 901 to the cache, and any other
 * positive code counts as a task. resolveTask picks the task class from the command and, for post
 * lists, from the "extras" bundle's query_type and the list_type extra. A code with no case of its
 * own becomes a FormApiTask when the intent has a "path" extra. Every task that gets built takes
 * the command and the callback id from the same intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Reads the intents that CacheManager builds (and that the task services receive): "command"
 * names the call, the other extras are its arguments. Settings and cache intents are handled by
 * SettingsManager and CacheCleaner; every other command is a server call.
 */
public class IntentTaskManager {

    /**
     * Codes here must stay apart from 900 and 901, which isTaskIntent leaves out.
     */
    public static final int COMMAND_LOGIN = 100;
    public static final int COMMAND_POST_LIST = 103;
    public static final int COMMAND_SINGLE_POST = 105;
    public static final int COMMAND_USER_PROFILE = 106;
    public static final int COMMAND_RESET_PASSWORD = 108;
    public static final int COMMAND_FEATURED_LIST = 116;
    public static final int COMMAND_FORM = 109;
    public static final int COMMAND_SETTINGS = 900;
    public static final int COMMAND_CACHE = 901;

    private Context context;

    public IntentTaskManager(Context context) {
        this.context = context;
    }

    public boolean isTaskIntent(Intent intent) {
        int command = intent.getIntExtra("command", 0);
        // A missing extra reads as 0, so it is not a task, and neither is a negative code. A true
        // result does not promise a task: resolveTask can still return null, for example for 101
        // with no "path" extra.
        return command > 0 && command != COMMAND_SETTINGS && command != COMMAND_CACHE;
    }

    public boolean isSettingsIntent(Intent intent) {
        return intent.getIntExtra("command", 0) == COMMAND_SETTINGS;
    }

    public boolean isCacheIntent(Intent intent) {
        return intent.getIntExtra("command", 0) == COMMAND_CACHE;
    }

    /**
     * The task of the intent's command, with the command and callback key set; null for an
     * intent that names no server call.
     */
    public BaseTask resolveTask(Intent intent) {
        int command = intent.getIntExtra("command", 0);
        // May be null; every read from it below is guarded, and the task constructors get it as it
        // is.
        Bundle extras = intent.getBundleExtra("extras");
        BaseTask task = null;
        switch (command) {
            case COMMAND_LOGIN:
                task = new LoginTask(intent.getStringExtra("data"), intent.getStringExtra("device_id"));
                break;
            case COMMAND_POST_LIST:
                // query_type 1 wins over list_type: query_type 1 with list_type 12 builds a
                // LatestEntryIdsTask, not a search.
                if (extras != null && extras.getInt("query_type", 0) == 1) {
                    task = new LatestEntryIdsTask(intent.getIntExtra("list_type", 1), intent.getStringExtra("group_id"),
                            intent.getStringExtra("newer_than"), command, extras);
                } else if (intent.getIntExtra("list_type", 1) == 12) {
                    // Search pages by from_index, not by older_than.
                    task = new SearchQueryTask(intent.getStringExtra("query"), intent.getStringExtra("from_index"), command, extras);
                } else {
                    // Normal paging goes back from older_than; the user id comes from extras only,
                    // so it is null when there are no extras.
                    task = new ApiQueryTask(intent.getIntExtra("list_type", 1), intent.getStringExtra("group_id"),
                            intent.getStringExtra("older_than"), extras != null ? extras.getString("user_id") : null,
                            command, extras);
                }
                break;
            case COMMAND_FEATURED_LIST:
                task = new FeaturedListTask();
                break;
            case COMMAND_SINGLE_POST:
                task = new SinglePostQueryTask(intent.getStringExtra("post_id"), extras);
                break;
            case COMMAND_USER_PROFILE:
                task = new UserProfileTask(intent.getStringExtra("account_id"), intent.getStringExtra("username"));
                break;
            case COMMAND_RESET_PASSWORD:
                task = new ResetPasswordTask(intent.getStringExtra("token"), intent.getStringExtra("password"));
                break;
            default:
                // COMMAND_FORM (109) has no case, so it lands here like any other code; without a
                // "path" extra the task stays null.
                if (intent.hasExtra("path")) {
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> fields = (HashMap<String, String>) intent.getSerializableExtra("fields");
                    task = new FormApiTask(intent.getStringExtra("path"), fields);
                }
                break;
        }
        if (task != null) {
            // Set after construction, so every branch gets it in the same way, including the
            // default one.
            task.setCommand(command);
            task.readCallbackId(intent);
        }
        return task;
    }
}
