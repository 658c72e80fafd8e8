/*
 * Native-extension entry point that ignores its arguments, starts a new banner load through the
 * static AdManager.loadBanner and returns null.
 */
package com.tortaza.mylibrary;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class BannerFunction implements FREFunction {
    public BannerFunction(){

    }
    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        Log.e(AdManager.TAG, "BannerFunction--call()");

        try {
            // Always loads a new banner; it does not reveal one hidden by hideBanner.
            AdManager.getInstance().loadBanner();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return null;
    }
}
