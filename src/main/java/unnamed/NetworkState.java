package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network as the system's ConnectivityManager reports it.
 */
public class NetworkState {
    private final Context context;

    public NetworkState(Context context) {
        this.context = context;
    }

    /**
     * True while an active network is connected; false without one.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
