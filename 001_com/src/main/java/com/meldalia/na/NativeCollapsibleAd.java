/*
 * Shows one loaded native ad as a full-screen collapsible view added to the activity content, and
 * removes it on close or click. Create stores the pool entry, duration and text, and makes the new
 * object the static instance that NativeAdManager's click listener calls. Show replaces the
 * entry's view with an inflated portrait or landscape layout, binds the ad assets, applies the
 * stored visibility and position, and wires the close button. OnDestroyed destroys the entry and
 * reports the close to Unity.
 */
package com.meldalia.na;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeCollapsibleAd
{
    private View closeView;
    private NativeAdInfo info;
    private float duration;
    private String desc;

    private CloseAdHandler closeAdHandler;

    public static NativeCollapsibleAd instance;


    /**
     * Replaces any earlier instance, so clicks route only to the latest collapsible ad created.
     */
    public static NativeCollapsibleAd Create(NativeAdInfo info, float duration, String desc)
    {
        NativeCollapsibleAd cla = new NativeCollapsibleAd();
        instance = cla;
        cla.info = info;
        cla.duration = duration;
        cla.desc = desc;

        return cla;
    }

    /**
     * Clears instance only if it is still this object, so an older ad closing late does not
     * unregister a newer one.
     */
    public void OnDestroyed()
    {
        if (instance == this) instance = null;
        info.Destroy();
        NativeAdManager.OnNativeAdClosed(info.id);
    }

    /**
     * Must run on the UI thread. It removes any earlier view, so the entry holds only this one.
     */
    public void Show()
    {
        info.RemoveView();

        NativeAdManager.CreateOverlay();

        // The layout follows orientationPortrait, which Unity sets.
        int res = NativeAdManager.orientationPortrait ? R.layout.layout_native_cla_portrait_v2 : R.layout.gnt_cla_landscape_view;

        info.view = (NativeAdView) LayoutInflater.from(NativeAdManager.unityActivity).inflate(res, null);

        populateNativeAdViewCLA(info.nativeAd, info.view);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Added to the activity's content frame after the overlay, so it draws above it.
        NativeAdManager.unityActivity.addContentView(info.view, params);

        info.UpdateVisibility();
        info.UpdatePosition();


        // The layout must contain an ImageButton with id close, and tapping it runs OnDestroyed.
        ImageButton closeButton = info.view.findViewById(R.id.close);
        closeButton.setOnClickListener(view ->
        {
            OnDestroyed();
        });
    }

    /**
     * A click also dismisses the ad, so Unity gets its close callback right after the click
     * callback.
     */
    public void OnAdClicked()
    {
        OnDestroyed();
        NativeAdManager.LogWarning("Ad CLICKED");
    }


    /**
     * Binds headline, body, call to action, icon and media to the layout's views. A missing body
     * or call to action is hidden with INVISIBLE, which keeps its space, while a missing icon uses
     * GONE.
     */
    private static void populateNativeAdViewCLA(NativeAd nativeAd, NativeAdView adView) {

        MediaView mediaView = adView.findViewById(R.id.media_view);

        // Set the media view.
        adView.setMediaView(mediaView);

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.primary));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        MediaContent mediaContent = nativeAd.getMediaContent();

        if (nativeAd.getBody() == null)
            adView.getBodyView().setVisibility(View.INVISIBLE);
        else
        {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null)
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        else
        {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null)
        {
            adView.getIconView().setVisibility(View.GONE);
        }
        else
        {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Clip the icon to its outline to get rounded corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            adView.getIconView().setClipToOutline(true);
        }

        mediaView.setMediaContent(mediaContent);

        // Called last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);

    }

}
