/*
 * Stand-in for the Pushe push-notification service, which is not rebuilt here and is not served
 * by a reachable registry. It only records and logs that the app initialised it.
 */
package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

public class Pushe {
    static boolean initialized;

    public static void initialize(Context context, boolean showDialog) {
        initialized = true;
        Log.i("Pushe", "initialized for " + context.getPackageName());
    }
}
