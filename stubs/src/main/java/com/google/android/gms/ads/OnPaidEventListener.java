// Stand-in for Google Mobile Ads (an ad service): hears what an impression paid.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
