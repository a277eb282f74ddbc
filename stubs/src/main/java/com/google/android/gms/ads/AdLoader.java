// Stand-in for Google Mobile Ads (an ad service). The caller feeds it: queueAd puts an ad in line
// for an ad unit id, and loadAd hands out the next one on the main thread, or fails when none is left.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.function.Function;

public class AdLoader {
    private static final Map<String, Queue<Function<AdListener, NativeAd>>> queued = new HashMap<>();

    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener onLoaded;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        onLoaded = builder.onLoaded;
        adListener = builder.adListener;
    }

    public static synchronized void queueAd(String adUnitId, String headline, String body, String callToAction,
                                            Drawable icon, AdValue paid) {
        queued.computeIfAbsent(adUnitId, unit -> new ArrayDeque<>())
                .add(listener -> new NativeAd(headline, body, callToAction, icon, paid, listener));
    }

    private static synchronized Function<AdListener, NativeAd> next(String adUnitId) {
        Queue<Function<AdListener, NativeAd>> ads = queued.get(adUnitId);
        return ads == null ? null : ads.poll();
    }

    /**
     * The request is ignored and nothing is fetched. The next ad queued for this unit id is
     * delivered on the main looper, or a failure naming the unit when none is left, whereas the
     * real AdLoader requests an ad over the network.
     */
    public void loadAd(AdRequest request) {
        Function<AdListener, NativeAd> ad = next(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError("No ad for ad unit " + adUnitId));
                return;
            }
            if (onLoaded != null) onLoaded.onNativeAdLoaded(ad.apply(adListener));
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener onLoaded;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
