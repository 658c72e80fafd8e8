/*
 * Native-extension entry point that reads a boolean debug flag from the first argument and
 * initializes AdManager with the host activity. It returns an FREObject holding true on success.
 * It returns null when reading the argument or building the result throws one of the caught
 * exceptions.
 */
package com.tortaza.mylibrary;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class AdInitFunction implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        Log.e(AdManager.TAG, "AdInitFunction--call()");
        FREObject result = null;
        try {
            // An empty args array throws ArrayIndexOutOfBoundsException. None of the catches below
            // handle it, so it propagates to the runtime.
            boolean debug = args[0].getAsBool();
            // init is static, so getInstance() only supplies the receiver expression.
            AdManager.getInstance().init(context.getActivity(), debug);
            result = FREObject.newObject(true);
            return result;
        } catch (IllegalStateException e) {
            Log.e(AdManager.TAG, "IllegalStateException:", e);
        } catch (FRETypeMismatchException e) {
            Log.e(AdManager.TAG, "FRETypeMismatchException:", e);
        } catch (FREInvalidObjectException e) {
            Log.e(AdManager.TAG, "FREInvalidObjectException:", e);
        } catch (FREWrongThreadException e) {
            Log.e(AdManager.TAG, "FREWrongThreadException:", e);
        }
        return result;
    }
}
