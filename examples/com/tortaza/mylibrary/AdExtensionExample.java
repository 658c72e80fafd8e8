/*
 * Drives the extension the way the AIR runtime would: it builds the extension and its context,
 * gives the context a live Robolectric activity, then calls the named functions in order and
 * prints each return value. The permission result is forwarded by hand between adInit and the ad
 * calls, as a host activity would pass it on. exitGame ends the run, and the activity's finishing
 * flag is printed.
 */
package com.tortaza.mylibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: what the AIR runtime does with the extension. AdManager's log lines show the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class AdExtensionExample {
    @Test
    public void run() throws Exception {
        FREExtension extension = new AdExtension();
        extension.initialize();
        FREContext context = extension.createContext(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context.setActivity(activity);

        call(context, "adInit", FREObject.newObject(true));
        // the host activity forwards the permission result
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        AdManager.onRequestPermissionsResult(0, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        call(context, "banner");
        call(context, "interstitial", FREObject.newObject("interstitial-1"));
        call(context, "showInterstitial", FREObject.newObject("interstitial-1"));
        call(context, "video", FREObject.newObject("video-1"));
        call(context, "showVideo");
        AdManager.getInstance().exitGame(activity);
        System.out.println("AdExtensionExample activity finishing: " + activity.isFinishing());
    }

    private static void call(FREContext context, String name, FREObject... args) {
        // getFunctions builds a new map on each call, and an unknown name gives null here, so the
        // call would throw a NullPointerException.
        FREObject result = context.getFunctions().get(name).call(context, args);
        System.out.println("AdExtensionExample " + name + " returned " + result);
    }
}
