/*
 * Native-extension entry point that reads a string from the first argument, logs it as a position
 * id and then loads an interstitial through AdManager. The string is only logged, since
 * loadInterstialAD takes no argument. Every exception is caught and logged, and the function
 * returns null.
 */
package com.tortaza.mylibrary;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class InterstitialFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Log.e(AdManager.TAG, "InterstitialFunction--call()");


        try {
            // The argument is read before the load, so a missing or non-string argument throws and
            // skips the load entirely.
            String posId = args[0].getAsString();
            Log.e(AdManager.TAG, "posId：" + posId);

            AdManager.getInstance().loadInterstialAD();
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
