// Stand-in for the ad service's listener.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is here; the library's listener also has onAdLoaded, onAdFailedToLoad and
 * onAdOpened.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
