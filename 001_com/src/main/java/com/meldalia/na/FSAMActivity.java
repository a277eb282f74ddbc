/*
 * Shows up to three native ads stacked in one full-screen FrameLayout, each looked up by the id1,
 * id2 and id3 extras. The first ad is required and carries the close overlay with its
 * CloseAdHandler. The other two are shown only when found. Each ad view is sized, placed and shown
 * from the values already stored on its NativeAdInfo. onDestroy destroys all three ads but reports
 * a close to NativeAdManager only for the first.
 */
package com.meldalia.na;

import android.app.Activity;
import android.os.Build;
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

public class FSAMActivity extends Activity {

    public static FSAMActivity instance;
    private String id1, id2, id3;
    private View closeView;
    private CloseAdHandler closeAdHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        id1 = getIntent().getStringExtra("id1");
        id2 = getIntent().getStringExtra("id2");
        id3 = getIntent().getStringExtra("id3");
        float duration = getIntent().getFloatExtra("duration", 3f);
        String desc = getIntent().getStringExtra("desc");

        // A FrameLayout root, so the FrameLayout params built by NativeAdInfo.UpdatePosition fit
        // each ad view added to it.
        FrameLayout mainLayout = new FrameLayout(this);
        mainLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mainLayout);

        // Without the first ad nothing is shown and the activity finishes.
        NativeAdInfo info = ShowNativeAd(this.id1, R.layout.layout_native_fsa_landscape_sub_v1, mainLayout);
        if(info == null){
            this.finish();
            return;
        }

        // Results are ignored, so a missing second or third ad is simply skipped. Each added view
        // is brought to front, so the third ad sits above the second and the second above the
        // first.
        ShowNativeAd(this.id2, R.layout.layout_native_fsa_landscape_sub_v2, mainLayout);
        ShowNativeAd(this.id3, R.layout.layout_native_fsa_landscape_sub_v2, mainLayout);

        closeView = LayoutInflater.from(this).inflate(R.layout.close_button_view_black_background, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Nested in the first ad's view, so the overlay fills that ad's area rather than the whole
        // root.
        info.view.addView(closeView, params);
        closeView.bringToFront();

        // Duration seconds times 1000 gives the countdown in milliseconds, e.g. 3 gives 3000, with
        // ticks every 20 ms.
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

    private NativeAdInfo ShowNativeAd(String nativeAdId, int layoutFile, ViewGroup mainLayout){
        // An empty id marks an unused slot. The method also returns null when no info or no loaded
        // ad exists for the id.
        if(nativeAdId.isEmpty()) return null;

        NativeAdInfo res = NativeAdManager.GetNativeAdInfo(nativeAdId);
        if(res == null || res.nativeAd == null){
            return null;
        }

        NativeAdView adView = (NativeAdView) LayoutInflater.from(this).inflate(layoutFile, null);
        res.view = adView;
        NativeAdManager.LogError("assign view " + nativeAdId);
        NativeAdViewBinder.PopulateFSA(res.nativeAd, adView);
        mainLayout.addView(adView);
        adView.bringToFront();

        // Sizes and places the view from the info's left, top, width and height. UpdateVisibility
        // then shows it or sets it GONE from info.visible.
        res.UpdatePosition();
        res.UpdateVisibility();

        return res;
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
        // Consuming back keeps the stacked ads from being dismissed without the close button.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Notify manager
        TryToCloseAd(this.id1, true);
        TryToCloseAd(this.id2,  false);
        TryToCloseAd(this.id3, false);

        if (instance == this) instance = null;
        super.onDestroy();
        NativeAdManager.LogWarning("ACTIVITY CLOSED");
    }

    private void TryToCloseAd(String id, boolean triggerEvent){
        NativeAdInfo info = NativeAdManager.GetNativeAdInfo(id);
        // Skips ids with no info or with an ad already destroyed, since Destroy nulls nativeAd; in
        // that case the close report is skipped too.
        if(info == null || info.nativeAd == null){
            return;
        }

        info.Destroy();

        if(triggerEvent) NativeAdManager.OnNativeAdClosed(id);
    }

    public void SetCloseButtonPosition(int width, int height){
    }

    public void OnAdClicked(){
        // closeView stays null when onCreate ended early, so clicks are then ignored.
        if(closeView != null){
            closeAdHandler.OnAdClicked();

            NativeAdManager.LogWarning("Ad CLICKED");
        }
    }
}
