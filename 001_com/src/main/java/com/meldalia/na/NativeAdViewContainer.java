/*
 * Declares an empty public class with no fields or methods.
 */
package com.meldalia.na;

public class NativeAdViewContainer {}
