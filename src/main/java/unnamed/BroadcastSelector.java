/*
 * Chooses which remote-config broadcast to show and answers questions about broadcast types.
 * selectBroadcast walks the broadcasts in array order and returns the first banner or full_screen
 * broadcast that either has no history record or has a record that shouldShow accepts; launch
 * images are never chosen. shouldShow holds a broadcast back while a named app is installed, until
 * the recurrence interval has passed since its last show, and once it reaches its maximum show
 * count. Broadcast lists are parsed with plain Gson.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastInfo;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastsResponse;

import java.util.ArrayList;
import java.util.Iterator;

public class BroadcastSelector {
  public static ApiBroadcast selectBroadcast(Context context, ApiBroadcast[] broadcasts, ArrayList<BroadcastRecord> history) {
    if (broadcasts == null) {
      return null;
    }

    if (history == null) {
      // A null history makes every eligible broadcast count as never shown, so the first banner or
      // full_screen entry wins.
      history = new ArrayList<>();
    }

    int size = broadcasts.length;
    for (int i = 0; i < size; ++i) {
      ApiBroadcast bc = broadcasts[i];

      if (isBannerBroadcast(bc) || isFullScreenBroadcast(bc)) {
        boolean hasRecord = false;

        Iterator<BroadcastRecord> iterator = history.iterator();
        // Several records with the same id are each tried; any one that passes returns this
        // broadcast.
        while (iterator.hasNext()) {
          BroadcastRecord record = iterator.next();
          if (bc.id == record.broadcastId) {
            hasRecord = true;
            boolean show = shouldShow(context, bc, record);
            if (show) {
              return bc;
            }
          }
        }

        // A broadcast with no record has never been shown and is returned without checking
        // recurrence or installed apps.
        if (!hasRecord) {
          return bc;
        }
      }
    }

    return null;
  }

  private static boolean shouldShow(Context context, ApiBroadcast bc, BroadcastRecord record) {
    if (bc.id != record.broadcastId) {
      return false;
    }

    if (bc == null) {
      return false;
    }

    if (record == null) {
      return true;
    }

    long nowSeconds = Clock.now();
    ApiBroadcastInfo info = null;
    if (isBannerBroadcast(bc) && bc.banner != null) {
      info = bc.banner;
    }

    if (isFullScreenBroadcast(bc)) {
      if (bc.full_screen != null) {
        info = bc.full_screen;
      }
    }

    if (info == null) {
      return false;
    }

    //check if the app is installed;
    if (!TextUtils.isEmpty(info.installedAppIdentifier)) {
      // A broadcast that names an app is held back while that package is installed.
      if (isAppInstalled(context, info.installedAppIdentifier)) {
        return false;
      }
    }

    // recurrenceInterval is scaled by 1000 and added to shownAt: shownAt 1000 and interval 60 give
    // nextRecurrenceAt 61000, which is then compared against Clock.now().
    long recurrenceInterval = info.recurrenceInterval * 1000;
    long nextRecurrenceAt = record.shownAt + recurrenceInterval;
    boolean withinMax = true;
    // A recurrenceMaxCount of 0 means no limit; with a limit of 3, a shownCount of 3 blocks the
    // broadcast.
    if (record.shownCount >= info.recurrenceMaxCount && info.recurrenceMaxCount != 0) {
      withinMax = false;
    }

    if (nextRecurrenceAt < nowSeconds && withinMax) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isAppInstalled(Context context, String uri) {
    boolean installed = false;
    if (uri != null && context != null) {
      PackageManager pm = context.getPackageManager();

      try {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // maps to false.
        pm.getPackageInfo(uri, PackageManager.GET_META_DATA);
        installed = true;
      } catch (PackageManager.NameNotFoundException e) {
        installed = false;
      }
    }
    return installed;
  }

  public static boolean isBannerBroadcast(ApiBroadcast broadcast) {
    if (broadcast == null) return false;
    return TextUtils.equals("banner", broadcast.activeMessageType);
  }

  public static boolean isFullScreenBroadcast(ApiBroadcast broadcast) {
    if (broadcast == null) return false;
    return TextUtils.equals("full_screen", broadcast.activeMessageType);
  }

  public static boolean isLaunchImageBroadcast(ApiBroadcast broadcast) {
    if (broadcast == null) return false;
    return TextUtils.equals("launch_image", broadcast.activeMessageType);
  }

  /**
   * Returns the part matching activeMessageType; an unknown type or a null broadcast gives null.
   */
  public static ApiBroadcastInfo getBroadcastInfo(ApiBroadcast broadcast) {
    if (isBannerBroadcast(broadcast)) {
      return broadcast.banner;
    } else if (isFullScreenBroadcast(broadcast)) {
      return broadcast.full_screen;
    } else if (isLaunchImageBroadcast(broadcast)) {
      return broadcast.launch_image;
    } else {
      return null;
    }
  }

  public static ApiBroadcastsResponse parseBroadcasts(String input) {
    GsonBuilder builder = new GsonBuilder();
    // No ConfigValue adapter is registered here, unlike the config and app-links parsers.
    return builder.create().fromJson(input, ApiBroadcastsResponse.class);
  }
}
