// Stand-in for Google Mobile Ads (an ad service): an ad's media, which this stand-in has none of.
package com.google.android.gms.ads;

/**
 * Empty here; the real MediaContent reports aspect ratio and duration.
 */
public class MediaContent {
}
