/*
 * Native-extension entry point that ignores its arguments, asks AdManager to show a rewarded video
 * and returns null.
 */
package com.tortaza.mylibrary;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowVideoFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Log.e(AdManager.TAG, "ShowVideoFunction--call()");

        try {
            // If the SDK is not ready or no video object exists, this starts init or a load
            // instead of showing anything.
            AdManager.getInstance().showReward();
        } catch (IllegalStateException e) {
            Log.e(AdManager.TAG, "error：", e);
        }
        return null;
    }
}
