/* Stand-in for the Tapsell ad service's request options (see Tapsell): it carries no state here. */
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {
    /**
     * cacheType is dropped, so cached and streamed requests behave alike.
     */
    public TapsellAdRequestOptions(int cacheType) {
    }
}
