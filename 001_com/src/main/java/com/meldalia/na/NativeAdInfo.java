/*
 * Holds one native ad's state, shared by NativeAdManager and the full-screen activities. It keeps
 * the loaded ad, the view it is bound to, a type code, and the visibility, position and size used
 * to place that view. Destroy detaches the view and releases the ad, after which lookups see
 * nativeAd as null.
 */
package com.meldalia.na;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdInfo {
    public String id;
    // 0 : native fsa
    // 1, 2 : native banner
    // 3 : CLA
    public int type;

    public NativeAdView view;
    public NativeAd nativeAd;

    public boolean visible;

    /**
     * Used by UpdatePosition as margins and size within a FrameLayout parent.
     */
    public int left, top, width, height;

    public boolean mediaEnabled = true;

    public boolean IsNativeBanner(){
        return type == 1 || type == 2;
    }

    public boolean IsFSA(){
        return type == 0;
    }

    public boolean IsCLA(){
        return type == 3;
    }

    public void UpdateVisibility(){
        if(view != null){
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void UpdatePosition(){
        if(view != null){
            // FrameLayout params, so the margins take effect only when the parent is a
            // FrameLayout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = top;
            params.leftMargin = left;
            view.setLayoutParams(params);
        }
    }

    public void SetBackgroundPadding(int top, int bottom, int left, int right){
        if(view != null){
            // Arguments arrive as top, bottom, left, right and are reordered here into
            // setPadding's left, top, right, bottom.
            view.setPadding(left, top, right, bottom);
        }
    }

    public void RemoveView(){
        // view is cleared only when it had a ViewGroup parent; a view that was never attached
        // stays referenced.
        if(view != null && view.getParent() instanceof ViewGroup){
            ((ViewGroup)view.getParent()).removeView(view);
            view = null;
        }
    }

    public void Destroy(){
        RemoveView();

        // A second Destroy finds nativeAd already null and skips the destroy call.
        if(nativeAd != null){
            nativeAd.destroy();
        }
        nativeAd = null;
    }
}
