// Stand-in for Google Mobile Ads (an ad service): the frame that holds a native ad's views.
// setNativeAd makes a click on the call to action reach the ad's AdListener, and reports the
// impression's value to the ad's OnPaidEventListener on the next turn of the main looper.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private MediaView mediaView;
    private View headlineView, bodyView, callToActionView, iconView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Here only the call-to-action view is made clickable, and the paid value is posted on every
     * call. The real NativeAdView tracks clicks on all asset views and reports the paid value only
     * after an impression is recorded.
     */
    public void setNativeAd(NativeAd nativeAd) {
        if (callToActionView != null && nativeAd.adListener != null) {
            callToActionView.setOnClickListener(v -> nativeAd.adListener.onAdClicked());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAd.onPaidEventListener != null && nativeAd.paid != null) {
                nativeAd.onPaidEventListener.onPaidEvent(nativeAd.paid);
            }
        });
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }
}
