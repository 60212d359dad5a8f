/*
 * Stand-in for the Pushe push-notification service, which is not rebuilt here and is not served
 * by a reachable registry. It only logs that the app initialised it.
 */
package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

public class Pushe {
    /**
     * The showDialog flag is ignored, and nothing registers with the push service.
     */
    public static void initialize(Context context, boolean showDialog) {
        Log.i("Pushe", "initialized for " + context.getPackageName());
    }
}
