/* Stand-in for the Tapsell ad service's request options (see Tapsell): the cache type only. */
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
    final int cacheType;

    public TapsellAdRequestOptions(int cacheType) {
        this.cacheType = cacheType;
    }
}
