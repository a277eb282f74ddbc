// Stand-in for Google Mobile Ads (an ad service): a loaded native ad with the assets it was queued
// with; destroy lets go of them.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

public class NativeAd {
    private String headline;
    private String body;
    private String callToAction;
    private Image icon;
    private MediaContent mediaContent = new MediaContent();
    final AdValue paid;
    final AdListener adListener;
    OnPaidEventListener onPaidEventListener;

    /**
     * Public here so that AdLoader can build ads from queued assets. The real NativeAd is
     * abstract, made only by the SDK, and also offers advertiser, price, store, star rating and
     * images.
     */
    public NativeAd(String headline, String body, String callToAction, Drawable icon, AdValue paid, AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon == null ? null : new Image(icon);
        this.paid = paid;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void destroy() {
        headline = body = callToAction = null;
        icon = null;
        mediaContent = null;
        onPaidEventListener = null;
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
