/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here). It answers as a working SDK would, so
 * that the callers' callbacks run.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {

    /** Initialisation always succeeds. */
    public static void init(Activity activity, String appId, OnAuInitListener listener) {
        listener.onSucceed();
    }
}
