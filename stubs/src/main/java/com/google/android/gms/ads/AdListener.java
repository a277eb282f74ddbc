// Stand-in for Google Mobile Ads (an ad service): hears a load's failure and the ad's clicks.
package com.google.android.gms.ads;

/**
 * Only two callbacks here; the real AdListener also has onAdLoaded, onAdOpened, onAdClosed and
 * onAdImpression.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdClicked() {
    }
}
