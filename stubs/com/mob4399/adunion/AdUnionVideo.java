/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here). It answers as a working SDK would, so
 * that the callers' callbacks run.
 */
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuVideoAdListener;

public class AdUnionVideo {
    private final OnAuVideoAdListener listener;

    /** Reports the video loaded at once. */
    public AdUnionVideo(Activity activity, String posId, OnAuVideoAdListener listener) {
        this.listener = listener;
        listener.onVideoAdLoaded();
    }

    /** The video is shown, watched to the end and closed. */
    public void show() {
        listener.onVideoAdShow();
        listener.onVideoAdComplete();
        listener.onVideoAdClosed();
    }
}
