/*
 * Fills a native ad view from a loaded ad. Each asset view is looked up by id in the inflated
 * layout, registered on the NativeAdView, and then filled or hidden depending on whether the ad
 * has that asset. The full-screen binders first wire the media view and then run the banner
 * binder. That binder handles the text and icon assets and ends with setNativeAd, so setNativeAd
 * always comes after every view has been registered.
 */
package com.meldalia.na;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binds a NativeAd's assets to the views of this plug-in's layouts, found by id: media_view,
 * primary, body, a Button cta and an ImageView icon.
 */
public class NativeAdViewBinder {

    /**
     * Full-screen layouts: the media view first, then the assets that a banner binds too.
     */
    public static void PopulateFSA(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.media_view));
        // The layout must hold a MediaView with id media_view: without one, getMediaView gives
        // null and this line throws.
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // The media must be set before this call, because the call ends with setNativeAd.
        PopulateNativeAdViewBnaSimple(nativeAd, adView);
    }

    /**
     * Binds as PopulateFSA; the layout's countdown and skip buttons are FSAXActivity's.
     */
    public static void PopulateFSAX(NativeAd nativeAd, NativeAdView adView) {
        PopulateFSA(nativeAd, adView);
    }

    /**
     * A banner has no media view: headline, body, call to action and icon.
     */
    public static void PopulateNativeAdViewBnaSimple(NativeAd nativeAd, NativeAdView adView) {
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.primary));
        // Like primary, these ids must all be in the layout. The views are read back below without
        // null checks, and cta and icon are cast to Button and ImageView.
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.icon));

        // The headline and media content are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the body's space, so the layout does not shift when an ad lacks a
            // body; the call to action is hidden the same way.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            // Only the icon uses GONE, so it alone gives up its space when absent.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // From Android 12 (API 31) the icon is clipped to its outline, whether or not it is shown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) adView.getIconView().setClipToOutline(true);

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
