/* Stand-in for the Tapsell ad service's show callbacks (see Tapsell). */
package ir.tapsell.sdk;

public interface TapsellAdShowListener {
    void onOpened(TapsellAd ad);

    void onClosed(TapsellAd ad);
}
