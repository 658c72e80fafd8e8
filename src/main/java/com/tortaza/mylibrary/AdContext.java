/*
 * Maps each name the ActionScript side may call to its function object. getFunctions builds a new
 * map with new function objects on every call, so two calls never return the same instances.
 * dispose has no state to release.
 */
package com.tortaza.mylibrary;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The functions that the ActionScript side calls by name.
 */
public class AdContext extends FREContext {
    @Override
    public Map<String, FREFunction> getFunctions() {
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
        functions.put("adInit", new AdInitFunction());
        functions.put("banner", new BannerFunction());
        functions.put("interstitial", new InterstitialFunction());
        functions.put("showInterstitial", new ShowInterstitialFunction());
        functions.put("video", new VideoFunction());
        functions.put("showVideo", new ShowVideoFunction());
        return functions;
    }

    @Override
    public void dispose() {

    }
}
