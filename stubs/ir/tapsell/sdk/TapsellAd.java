/*
 * Stand-in for the Tapsell ad service's ad (see Tapsell): valid until it is shown; showing it
 * logs the show options and calls the listener's onOpened, then onClosed.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.util.Log;

public class TapsellAd {
    private static int count;
    private final String id;
    private boolean shown;

    TapsellAd(String zoneId) {
        id = zoneId + "-" + (++count);
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return !shown;
    }

    public boolean isFileRemoved() {
        return false;
    }

    public void show(Context context, TapsellShowOptions options, TapsellAdShowListener listener) {
        // onClosed follows at once with nothing displayed, where the real ad closes only when the
        // user closes it.
        shown = true;
        Log.i("Tapsell", "showing ad " + id + " " + options);
        listener.onOpened(this);
        listener.onClosed(this);
    }
}
