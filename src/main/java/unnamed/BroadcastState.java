/*
 * Holds the current broadcast list and the show history, both restored from JSON by load.
 * getRecords creates an empty history on first use, and load always leaves a non-null list even
 * when the records JSON yields null.
 */
package unnamed;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

import java.util.ArrayList;
import java.util.Arrays;

public class BroadcastState {
  ApiBroadcast[] broadcasts;
  ArrayList<BroadcastRecord> records;

  public ApiBroadcast[] getBroadcasts() {
    return broadcasts;
  }

  public ArrayList<BroadcastRecord> getRecords() {
    if (records == null) {
      records = new ArrayList<>();
    }

    return records;
  }

  /** The broadcast with this id, or null. */
  public ApiBroadcast getBroadcast(int id) {
    if (broadcasts != null) {
      // Linear search; null entries are skipped and the first match wins when ids repeat.
      for (ApiBroadcast broadcast : broadcasts) {
        if (broadcast != null && broadcast.id == id) {
          return broadcast;
        }
      }
    }
    return null;
  }

  public void setBroadcasts(ApiBroadcast[] broadcasts) {
    this.broadcasts = broadcasts;
  }

  public void load(String broadcastsData, String recordsData) {
    broadcasts = GsonHelper.fromJson(broadcastsData, ApiBroadcast[].class);
    BroadcastRecord[] lastRecords = GsonHelper.fromJson(recordsData, BroadcastRecord[].class);
    records = new ArrayList<>();

    if (lastRecords != null) {
      // Arrays.asList wraps the parsed array so the records can be copied into a growable list.
      records.addAll(Arrays.asList(lastRecords));
    }
  }
}
