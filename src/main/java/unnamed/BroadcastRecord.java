/*
 * Show history for one broadcast: its id, how often it was shown and when, read by
 * BroadcastSelector.
 */
package unnamed;

public class BroadcastRecord {
  public int broadcastId;
  public int shownCount;
  public long shownAt;
}
