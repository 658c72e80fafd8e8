/*
 * Stand-in for the AIR runtime's Java API (a host program that can't be had here), with the
 * members that this extension calls.
 */
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {
    private Activity activity;

    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    public Activity getActivity() {
        return activity;
    }

    /**
     * The runtime hands each context its Activity; here the host calls this.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
