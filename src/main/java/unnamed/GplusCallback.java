package unnamed;

import android.content.IntentSender;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the helper weakly, so the client keeping this callback does not keep the helper or its
 * activity alive. Every handler does nothing once the helper is collected.
 */
class GplusCallback implements ajk, akh, aki {
    WeakReference<GplusLoginHelper> owner;

    public GplusCallback(GplusLoginHelper owner) {
        this.owner = new WeakReference<GplusLoginHelper>(owner);
        // Each new callback clears any pending login request.
        owner.loginRequested = false;
    }

    @Override
    public void a(ajh result) {
        Logger.debug("GplusCallback onConnectionFailed");
        GplusLoginHelper that = owner.get();
        if (that != null) {
            that.firstConnect = false;
            // A resolution is started only for an explicit login, so a background connect failure
            // shows nothing. resolving is set first so connect() will not reconnect meanwhile.
            if(result.a() && that.loginRequested) {
                try {
                    that.resolving = true;
                    result.a(that.activity, 10001);
                } catch (IntentSender.SendIntentException e) {
                    that.resolving = false;
                    Logger.debug("GplusCallback onConnectionFailed mPlusClient.connect()");
                    that.apiClient.b();
                }
            }
        }
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void a(Bundle bundle) {
        Logger.debug("GplusCallback onConnected");
        GplusLoginHelper that = owner.get();
        if (that != null) {
            // The first connection only calls d() and fetches no token. A failure also clears
            // firstConnect, so the next connection fetches one.
            if (that.firstConnect) {
                that.apiClient.d();
                that.firstConnect = false;
            } else {
                that.loginRequested = false;
                that.requestToken(that.apiClient);
            }
        }
    }
}
