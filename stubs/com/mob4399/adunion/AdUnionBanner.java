/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here). It answers as a working SDK would, so
 * that the callers' callbacks run.
 */
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner {

    /** Delivers a plain View as the banner. */
    public void loadBanner(Activity activity, String posId, OnAuBannerAdListener listener) {
        listener.onBannerLoaded(new View(activity));
    }
}
