/*
 * Connects a Unity game to Google Mobile Ads native ads. Unity calls these static methods to load
 * ads under an id it chooses and to place and show them, and each ad event goes back to one Unity
 * object through UnitySendMessage, using the method names stored by Initiate. State for each id
 * lives in a NativeAdInfo entry in a shared pool, created on first lookup. Initiate must run
 * first, because the callbacks, logging and UI paths read the activity and the names it stores.
 * Loaded banner-type ads are inflated into one full-screen overlay over the activity content,
 * while full-screen and collapsible ads are shown later through their own activities or
 * NativeCollapsibleAd.
 */
package com.meldalia.na;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NativeAdManager
{
    /**
     * Host activity, used to inflate views and to post all view work onto its UI thread.
     */
    public static Activity unityActivity;

    /**
     * Receiver object and callback method names for UnitySendMessage, all set by Initiate.
     */
    public static String unityObjectName;
    public static String nativeAdLoadedUnityMethodName;
    public static String nativeAdFailedToLoadUnityMethodName;
    public static String nativeAdClickedUnityMethodName;
    public static String nativeAdPaidUnityMethodName;
    public static String nativeAdCloseUnityMethodName;

    /**
     * Pool keyed by the caller's id. The synchronized wrapper guards single calls, and
     * GetNativeAdInfo is also synchronized so that its check and put run as one step.
     */
    public static Map<String, NativeAdInfo> nativeAdPool = Collections.synchronizedMap(new HashMap<>());

    public static boolean logEnabled = true;
    public static boolean orientationPortrait = true;

    /**
     * Shared full-screen layer that holds banner views. It stays null until CreateOverlay first
     * runs.
     */
    public  static FrameLayout overlayContainer;




    /**
     * Call this before any other method, since the callbacks and logging read these fields and the
     * UI paths use the activity.
     */
    public static void Initiate (Activity _activity, String objName,
            String nativeAdLoadedUnityMethodName, String nativeAdFailedToLoadUnityMethodName,
                                 String nativeAdClickedUnityMethodName, String nativeAdPaidUnityMethodName, String nativeAdCloseUnityMethodName)
    {
        unityActivity = _activity;

        unityObjectName = objName;
        NativeAdManager.nativeAdLoadedUnityMethodName = nativeAdLoadedUnityMethodName;
        NativeAdManager.nativeAdFailedToLoadUnityMethodName = nativeAdFailedToLoadUnityMethodName;
        NativeAdManager.nativeAdClickedUnityMethodName = nativeAdClickedUnityMethodName;
        NativeAdManager.nativeAdPaidUnityMethodName = nativeAdPaidUnityMethodName;
        NativeAdManager.nativeAdCloseUnityMethodName = nativeAdCloseUnityMethodName;
    }



    public static void OnNativeAdLoaded(String id, NativeAd nativeAd)
    {
        UnityPlayer.UnitySendMessage(unityObjectName, nativeAdLoadedUnityMethodName, id);
    }

    public static void OnNativeAdFailedToLoad(String id, String error)
    {
        // Payload is "id|message": id "b1" with message "timeout" gives "b1|timeout".
        UnityPlayer.UnitySendMessage(unityObjectName, nativeAdFailedToLoadUnityMethodName, id + "|" + error);
    }

    public static void OnNativeAdClicked(String id)
    {
        UnityPlayer.UnitySendMessage(unityObjectName, nativeAdClickedUnityMethodName, id);
    }

    /**
     * Payload is "id|micros|currency". For example, 1500 micros in USD gives "b1|1500|USD", which
     * is 0.0015 USD. Precision is not sent.
     */
    public static void OnNativeAdPaid(String id, AdValue value)
    {
        long valueMicros = value.getValueMicros();
        String currencyCode = value.getCurrencyCode();
        UnityPlayer.UnitySendMessage(unityObjectName, nativeAdPaidUnityMethodName, id + "|" + valueMicros + "|" + currencyCode);
    }

    public static void OnNativeAdClosed(String id)
    {
        UnityPlayer.UnitySendMessage(unityObjectName, nativeAdCloseUnityMethodName, id);
    }


    public static void setLogEnabled(boolean enabled) {
        // The change is posted to the UI thread rather than set at once, so log calls that run
        // before that post still see the old value.
        unityActivity.runOnUiThread(() -> logEnabled = enabled);
    }

    public static void setScreenOrientationPortrait(boolean isPortrait) {
        // Read by NativeCollapsibleAd.Show to choose the portrait or landscape layout.
        orientationPortrait = isPortrait;
    }




    /**
     * Must run on the UI thread. The first call adds a full-screen FrameLayout to the activity's
     * content frame, and later calls return early, so only one overlay is made.
     */
    public static void CreateOverlay()
    {
        if(overlayContainer!=null)
            return;

        FrameLayout rootView = unityActivity.findViewById(android.R.id.content);
        overlayContainer = new FrameLayout(unityActivity);
        overlayContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The container is neither clickable nor focusable, so it does not take touches or focus
        // itself.
        overlayContainer.setClickable(false);
        overlayContainer.setFocusable(false);
        overlayContainer.setFocusableInTouchMode(false);
        overlayContainer.setVisibility(View.VISIBLE);

        rootView.addView(overlayContainer);
    }


    /**
     * Returns the entry for id, creating and registering one with only its id set on first use.
     * Position and visibility set before an ad loads are therefore kept on the entry, and loadAd
     * applies them once the view exists.
     */
    public static synchronized NativeAdInfo GetNativeAdInfo(String id)
    {
        if(!nativeAdPool.containsKey(id))
        {
            NativeAdInfo info = new NativeAdInfo();
            info.id = id;
            nativeAdPool.put(id, info);
            return info;
        }

        return nativeAdPool.get(id);
    }

    public static void updateNativeAdPosition(String id, int top, int left, int width, int height)
    {
        NativeAdInfo info = GetNativeAdInfo(id);
        if (info != null)
        {
            LogWarning("set position");

            info.width = width;
            info.height = height;

            info.top = top;
            info.left = left;

            // Values are written on the caller's thread, and UpdatePosition applies them on the UI
            // thread, where views may be changed.
            unityActivity.runOnUiThread(() -> info.UpdatePosition());
        }
    }

    public static void setNativeAdVisible(String id, boolean visible)
    {
        NativeAdInfo info = GetNativeAdInfo(id);
        if (info != null) {
            LogWarning("set visible "+id+" "+visible);
            info.visible = visible;
            // Visibility is stored first so that a later load reapplies it through
            // UpdateVisibility.
            unityActivity.runOnUiThread(() -> info.UpdateVisibility());
        }
    }

    public static void setBackgroundPadding(String id, int top, int right, int bottom, int left) {
        NativeAdInfo info = GetNativeAdInfo(id);
        if (info != null)
            unityActivity.runOnUiThread(() -> {
                info.SetBackgroundPadding(top, bottom, left, right);
            });
    }

    /**
     * Stores type on the entry, then requests one native ad for adUnitId. The results arrive in
     * the callbacks below, and each is sent to Unity under the same id.
     */
    public static void loadAd(String id, String adUnitId, int type)
    {
        NativeAdInfo info = GetNativeAdInfo(id);
        if(info!=null)
        {
            // Set before the request so that IsNativeBanner in the load callback can see it.
            info.type = type;
        }

        AdLoader adLoader = new AdLoader.Builder(unityActivity, adUnitId)
                .forNativeAd(nativeAd ->
                {
                    LogWarning("Android -> Native: loaded "+adUnitId);

                    unityActivity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The entry is read again from the pool on the UI thread when the ad
                            // arrives.
                            NativeAdInfo info = nativeAdPool.get(id);
                            if(info!=null)
                            {
                                info.nativeAd = nativeAd;

                                if (info.IsNativeBanner())
                                {
                                    // Removing the earlier view lets a reload replace the banner
                                    // instead of adding a second one to the overlay.
                                    info.RemoveView();

                                    CreateOverlay();

                                    if(info.type==1)
                                    {
                                        info.view = (NativeAdView) LayoutInflater.from(unityActivity).inflate(R.layout.layout_native_bna_simple_transparent, null);

                                        NativeAdViewBinder.PopulateNativeAdViewBnaSimple(info.nativeAd, info.view);
                                    }
                                    else
                                    {
                                        info.view = (NativeAdView) LayoutInflater.from(unityActivity).inflate(R.layout.layout_native_bna_simple_transparent, null);

                                        NativeAdViewBinder.PopulateNativeAdViewBnaSimple(info.nativeAd, info.view);
                                    }
                                    // The view is added at full size, and the stored position and
                                    // visibility are applied just after.
                                    overlayContainer.addView(info.view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                                    info.UpdateVisibility();
                                    info.UpdatePosition();
                                }
                            }
                        }
                    });

                    // Posted after the view setup, so Unity hears "loaded" only once the banner
                    // view is in place.
                    unityActivity.runOnUiThread(() -> OnNativeAdLoaded(id, nativeAd));

                    // Each paid event is posted to the UI thread of UnityPlayer.currentActivity
                    // and sent as "id|micros|currency".
                    nativeAd.setOnPaidEventListener(adValue -> UnityPlayer.currentActivity.runOnUiThread(() -> {
                        OnNativeAdPaid(id, adValue);
                    }));
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        unityActivity.runOnUiThread(() -> OnNativeAdFailedToLoad(id, adError.getMessage()));
                    }

                    @Override
                    public void onAdClicked() {
                        unityActivity.runOnUiThread(() -> OnNativeAdClicked(id));

                        // After Unity is told, the click goes to at most one open presenter,
                        // checked in this order. For the collapsible ad, OnAdClicked also closes
                        // and destroys it.
                        if(FSAActivity.instance!=null)
                        {
                            FSAActivity.instance.runOnUiThread(FSAActivity.instance::OnAdClicked);
                        }
                        else if(FSAMActivity.instance!=null)
                        {
                            FSAMActivity.instance.runOnUiThread(FSAMActivity.instance::OnAdClicked);
                        }
                        else if(NativeCollapsibleAd.instance!=null)
                        {
                            unityActivity.runOnUiThread(NativeCollapsibleAd.instance::OnAdClicked);
                        }
                    }
                }).build();

        // Loading is asynchronous: forNativeAd or onAdFailedToLoad runs later, and this method
        // returns at once.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void destroyNativeAd(String id)
    {
        unityActivity.runOnUiThread(() -> {
            // The lookup runs on the UI thread. The entry stays in the pool after Destroy, and a
            // later loadAd with the same id reuses it.
            NativeAdInfo info = GetNativeAdInfo(id);
            if (info != null)
            {
                info.Destroy();
            }
        });
    }

    /**
     * Log, LogWarning and LogError send to the Unity methods "Log", "LogWarning" and "LogError" on
     * the same object, and only while logEnabled is true.
     */
    public static void Log(String message)
    {
        if (logEnabled)
            UnityPlayer.UnitySendMessage(unityObjectName, "Log", message);
    }
    public static void LogWarning(String message)
    {
        if (logEnabled)
            UnityPlayer.UnitySendMessage(unityObjectName, "LogWarning", message);
    }
    public static void LogError(String message)
    {
        if (logEnabled)
            UnityPlayer.UnitySendMessage(unityObjectName, "LogError", message);
    }




    /**
     * Opens the full-screen activity only if the entry already holds a loaded ad and reports
     * IsFSA. Otherwise the call does nothing and no callback fires.
     */
    public static void showFSA (String nativeAdId, float duration, String additionalText) {
        NativeAdInfo info = nativeAdPool.get(nativeAdId);
        if (info != null && info.nativeAd != null && info.IsFSA()) {
            unityActivity.runOnUiThread(() -> {
                Intent intent = new Intent(unityActivity, FSAActivity.class);
                intent.putExtra("id", nativeAdId);
                intent.putExtra("duration", duration);
                intent.putExtra("desc", additionalText);

                startActivity(unityActivity, intent);
            });
        }
    }

    /**
     * Only nativeAdId1 is checked here. The other two ids are passed as extras for FSAMActivity to
     * read.
     */
    public static void showFSAM (String nativeAdId1, String nativeAdId2, String nativeAdId3, float duration, String additionalText) {
        NativeAdInfo info = nativeAdPool.get(nativeAdId1);
        if (info != null && info.nativeAd != null && info.IsFSA()) {
            unityActivity.runOnUiThread(() -> {
                Intent intent = new Intent(unityActivity, FSAMActivity.class);
                intent.putExtra("id1", nativeAdId1);
                intent.putExtra("id2", nativeAdId2);
                intent.putExtra("id3", nativeAdId3);

                intent.putExtra("duration", duration);
                intent.putExtra("desc", additionalText);

                startActivity(unityActivity, intent);
            });
        }
    }

     /**
      * Uses the same check as showFSA and opens FSAXActivity, with the timing values passed as
      * float extras.
      */
     public static void showFSAX (String id, float countdownDelay, float duration, float skipAhead, float skipDelay) {
        NativeAdInfo info = nativeAdPool.get(id);
        if (info != null && info.nativeAd != null && info.IsFSA()) {
            unityActivity.runOnUiThread(() -> {
                Intent intent = new Intent(unityActivity, FSAXActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("duration", duration);
                intent.putExtra("countdownDelay", countdownDelay);
                intent.putExtra("skipAhead", skipAhead);
                intent.putExtra("skipDelay", skipDelay);

                startActivity(unityActivity, intent);
            });
        }
    }




    /**
     * Needs a loaded ad whose entry reports IsCLA. The ad is built and shown on the UI thread, and
     * Create also makes it the instance that loadAd's click listener routes to.
     */
    public static void showCLA (String id, float duration, String additionalText) {

        NativeAdInfo info = nativeAdPool.get(id);

        if (info != null && info.nativeAd != null && info.IsCLA()) {
            unityActivity.runOnUiThread(() -> {
                NativeCollapsibleAd.Create(info, duration, additionalText).Show();
            });
        }
    }

    // Logs the call and starts the activity, skipping a null intent.
    public static void startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
            return;
        activity.startActivity(intent);
    }

}
