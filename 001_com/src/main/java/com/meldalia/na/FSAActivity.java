/*
 * Shows one loaded native ad full screen, looked up by the id extra, under a close overlay whose
 * CloseAdHandler counts down before a close control appears. onCreate picks a portrait or
 * landscape template from NativeAdManager.orientationPortrait, stores the view on the ad's
 * NativeAdInfo and binds it. It then lays the close overlay on top and hides the system bars. The
 * back key is swallowed, so the close button is the way out. Tapping it finishes the activity, and
 * onDestroy destroys the ad and reports the close to NativeAdManager.
 */
package com.meldalia.na;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.nativead.NativeAdView;

public class FSAActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so an
     * older activity's teardown cannot clear a newer one.
     */
    public static FSAActivity instance;
    private String id;
    private View closeView;
    private CloseAdHandler closeAdHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        // id is the key for this ad in NativeAdManager. Duration is in seconds and defaults to 3
        // when the extra is absent.
        id = this.getIntent().getStringExtra("id");
        float duration = getIntent().getFloatExtra("duration", 3f);
        String desc = getIntent().getStringExtra("desc");

        // With no ad info or no loaded ad, the activity finishes at once; onDestroy still runs and
        // reports the close for this id.
        NativeAdInfo info = NativeAdManager.GetNativeAdInfo(id);
        if (info == null || info.nativeAd == null) {
            this.finish();
            return;
        }


        // Load a template.
        int layout = NativeAdManager.orientationPortrait ? R.layout.layout_native_fsa_portrait : R.layout.layout_native_fsa_landscape;
        NativeAdView view = (NativeAdView) LayoutInflater.from(this).inflate(layout, null);
        // Stored on the info so that its Destroy can later detach this view.
        info.view = view;
        NativeAdViewBinder.PopulateFSA(info.nativeAd, view);

        setContentView(view);
        view.bringToFront();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = 0;
        params.leftMargin = 0;
        view.setLayoutParams(params);

        closeView = LayoutInflater.from(this).inflate(R.layout.close_button_view_black_background, null);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added as a child of the ad view and brought to front so the countdown and close controls
        // sit above the ad content.
        view.addView(closeView, params2);
        closeView.bringToFront();

        // Duration seconds become milliseconds, e.g. 2.5 gives 2500, with ticks every 20 ms.
        closeAdHandler = new CloseAdHandler(desc, (int) (duration * 1000), 20, closeView);
        closeAdHandler.Start();
        closeAdHandler.button.setOnClickListener(view1 -> {
            this.finish();
        });


        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());
        windowInsetsController.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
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
        // Returning true consumes back for both press and release, so the ad cannot be dismissed
        // with the back key.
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
        // Called whether or not an info entry was found.
        NativeAdManager.OnNativeAdClosed(id);
        if (instance == this) instance = null;
        super.onDestroy();
        NativeAdManager.LogWarning("ACTIVITY CLOSED");
    }


    public void SetCloseButtonPosition(int width, int height){
    }

    public void OnAdClicked(){
        // closeView stays null when onCreate returned early, so a click then does nothing.
        if(closeView != null){
            closeAdHandler.OnAdClicked();

            NativeAdManager.LogWarning("Ad CLICKED");
        }
    }
}
