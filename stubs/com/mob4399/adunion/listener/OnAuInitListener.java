/*
 * Stand-in for the ad SDK (an ad service, not rebuilt here). It answers as a working SDK would, so
 * that the callers' callbacks run.
 */
package com.mob4399.adunion.listener;

public interface OnAuInitListener {

    void onSucceed();

    void onFailed(String reason);
}
