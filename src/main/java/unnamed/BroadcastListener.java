/*
 * Callback for a launch image: onOpen on a tap, onClose when its timer runs out.
 */
package unnamed;

import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;

public interface BroadcastListener {
  void onOpen(ApiBroadcast broadcastInfo);

  void onClose();
}
