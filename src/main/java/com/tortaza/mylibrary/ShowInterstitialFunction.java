/*
 * Native-extension entry point that reads and logs a string from the first argument, then asks
 * AdManager to show an interstitial. The string is only logged, since showInterstitialAD takes no
 * argument. Every exception is caught and logged, and the function returns null.
 */
package com.tortaza.mylibrary;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class ShowInterstitialFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Log.e(AdManager.TAG, "ShowInterstitialFunction--call()");

        try {
            // A missing or non-string argument throws here, so the show call is skipped.
            String posId = args[0].getAsString();
            Log.e(AdManager.TAG, "posId：" + posId);

            AdManager.getInstance().showInterstitialAD();
        } catch (IllegalStateException e) {
            Log.e(AdManager.TAG, "error：", e);
        } catch (FRETypeMismatchException e) {
            Log.e(AdManager.TAG, "error：", e);
        } catch (FREInvalidObjectException e) {
            Log.e(AdManager.TAG, "error：", e);
        } catch (FREWrongThreadException e) {
            Log.e(AdManager.TAG, "error：", e);
        } catch (Exception e) {
            Log.e(AdManager.TAG, "error：", e);
        }
        return null;
    }
}
