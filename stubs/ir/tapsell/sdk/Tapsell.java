/*
 * Stand-in for the Tapsell ad service, which is not rebuilt here and is not served by a
 * reachable registry. requestAd answers onNoNetwork without a connected network, else
 * onAdAvailable with a new ad for the zone.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Tapsell {
    public static void initialize(Context context, String appKey) {
        Log.i("Tapsell", "initialized with key " + appKey);
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // Callbacks run at once on the caller's thread, and never reach onError, onNoAdAvailable
        // or onExpiring, where the real SDK answers after a server request.
        if (network == null || !network.isConnected()) {
            listener.onNoNetwork();
        } else {
            listener.onAdAvailable(new TapsellAd(zoneId));
        }
    }
}
