/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here). It answers as a working SDK would, so
 * that the callers' callbacks run.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial {
    private final OnAuInterstitialAdListener listener;

    /** Reports the interstitial loaded at once. */
    public AdUnionInterstitial(Activity activity, String posId, OnAuInterstitialAdListener listener) {
        this.listener = listener;
        listener.onInterstitialLoaded();
    }

    /** The interstitial is shown and closed. */
    public void show() {
        listener.onInterstitialClosed();
    }
}
