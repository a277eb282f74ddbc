/*
 * Shows one native ad full screen in a portrait template, with a countdown button and a skip
 * button in place of the close overlay. After the countdownDelay extra passes, a CountdownTimer
 * counts down the duration. It reveals skip once skipAhead seconds remain and enables it skipDelay
 * seconds after the count ends; tapping skip finishes the activity. A window insets listener keeps
 * the ad view clear of display cutouts, system bars are hidden and back is swallowed. onDestroy
 * destroys the ad and reports the close to NativeAdManager.
 */
package com.meldalia.na;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class FSAXActivity extends Activity {

    public static FSAXActivity instance;
    private String id;
    private CloseAdHandler closeAdHandler;

    /**
     * Main-looper handler shared with CountdownTimer, so both the delayed countdown start and the
     * delayed skip enable run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        id = this.getIntent().getStringExtra("id");
        // All timing extras are in seconds; the defaults are delay 2, duration 3, skip ahead 1 and
        // skip delay 1.
        float delay = getIntent().getFloatExtra("countdownDelay", 2f);
        float duration = getIntent().getFloatExtra("duration", 3f);
        float skipAhead = getIntent().getFloatExtra("skipAhead", 1f);
        float skipDelay = getIntent().getFloatExtra("skipDelay", 1f);

        NativeAdInfo info = NativeAdManager.GetNativeAdInfo(id);
        // Finishes at once when no ad is loaded; onDestroy still reports the close for this id.
        if (info == null || info.nativeAd == null) {
            this.finish();
            return;
        }

        // Load a template.
        int layout = NativeAdManager.orientationPortrait ? R.layout.layout_native_fsa_portrait_v2 : R.layout.layout_native_fsa_portrait_v2;
        NativeAdView view = (NativeAdView) LayoutInflater.from(this).inflate(layout, null);
        info.view = view;
        NativeAdViewBinder.PopulateFSAX(info.nativeAd, view);

        setContentView(view);
        view.bringToFront();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = 0;
        params.leftMargin = 0;
        view.setLayoutParams(params);

        // Apply margins for cutout area
        View root = this.getWindow().getDecorView();
        // Each insets pass replaces the zero-margin params with margins equal to the cutout on
        // every side, e.g. a 90 px top cutout pushes the ad down 90 px. The insets are passed on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets inset = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params2.topMargin = inset.top;
            params2.leftMargin = inset.left;
            params2.rightMargin = inset.right;
            params2.bottomMargin = inset.bottom;
            view.setLayoutParams(params2);

            return insets;
        });
        // Requests an insets pass so the listener applies margins for the first layout.
        ViewCompat.requestApplyInsets(root);

        // Uses the view just bound, stored on info, so its countdown and skip buttons belong to
        // this ad's template.
        HandleCtaZone2(info.view, delay, duration, skipAhead, skipDelay);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * Wires a close button that finishes the activity and is shown only after delay seconds, e.g.
     * 1.5 gives 1500 ms.
     */
    private void HandleCtaZone1(View view, float delay) {
        ImageButton btnClose = view.findViewById(R.id.close);

        btnClose.setOnClickListener(v -> this.finish());

        btnClose.setVisibility(View.GONE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            btnClose.setVisibility(View.VISIBLE);

        }, (int)(delay * 1000));
    }

    /**
     * Both buttons start hidden and skip starts disabled, so nothing can be tapped before the
     * delayed sequence runs.
     */
    private void HandleCtaZone2(View view, float delay, float duration, float skipAheadSeconds, float skipDelaySeconds) {
        Button btnCountdown = view.findViewById(R.id.countdown);
        Button btnSkip = view.findViewById(R.id.skip);

        btnSkip.setOnClickListener(v -> this.finish());

        btnCountdown.setVisibility(View.GONE);
        btnSkip.setVisibility(View.GONE);
        btnSkip.setEnabled(false);

        handler.postDelayed(() -> {
            // Bảo vệ trong trường hợp view đã bị gỡ
            if (!view.isAttachedToWindow()) return;

            btnCountdown.setVisibility(View.VISIBLE);

            // Seconds become milliseconds, and negative values clamp to 0.
            long durationMs = Math.max(0L, (long)(duration * 1000));
            long skipAheadMs = Math.max(0L, (long)(skipAheadSeconds * 1000));
            long skipDelayMs = Math.max(0L, (long)(skipDelaySeconds * 1000));

            // When the whole countdown falls inside the skip-ahead window, skip shows before the
            // first tick, though it stays disabled until the timer's delayed enable.
            if (durationMs <= skipAheadMs) btnSkip.setVisibility(View.VISIBLE);

            // With the defaults, the countdown appears at 2 s and runs 3 s. Skip shows once 1 s or
            // less remains and becomes tappable 1 s after the count ends.
            new CountdownTimer(btnCountdown, btnSkip, view, handler, durationMs, skipAheadMs, skipDelayMs).start();

        }, Math.max(0L, (long)(delay * 1000)));
    }

    private void HideBar(){
        Window window = getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // android 11 and above
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        }

        // android 10 and below
        else{
            // Hide the status bar.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // Remember that you should never show the action bar if the
            // status bar is hidden, so hide that too if necessary.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    // Disable back button
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consuming back leaves the skip button as the only way out.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Notify manager
        NativeAdInfo info = NativeAdManager.GetNativeAdInfo(id);
        if (info != null) {
            info.Destroy();
        }
        NativeAdManager.OnNativeAdClosed(id);
        if (instance == this) instance = null;
        super.onDestroy();
        NativeAdManager.LogWarning("ACTIVITY CLOSED");
    }

    public void OnAdClicked(){
        // A click on the ad closes this screen straight away.
        this.finish();
        NativeAdManager.LogWarning("Ad CLICKED");
    }

    /**
     * Maps the layout's views to the ad's headline, body, call to action, icon and media slots. It
     * fills each slot and hides the optional ones the ad lacks. It then sets the media content and
     * finally hands the ad to the view.
     */
    private static void populateNativeAdViewMedium(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.media_view));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.primary));
        adView.setBodyView(adView.findViewById(R.id.body));
        adView.setCallToActionView(adView.findViewById(R.id.cta));
        adView.setIconView(adView.findViewById(R.id.icon));

        // The headline and media content are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        MediaView mediaView = adView.getMediaView();
        nativeAd.getMediaContent();

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // A missing body or call to action uses INVISIBLE and keeps its space, while a missing
            // icon uses GONE and frees it.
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
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // On Android 12 and up the icon is clipped to its outline.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) adView.getIconView().setClipToOutline(true);

        mediaView.setMediaContent(nativeAd.getMediaContent());

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
}
