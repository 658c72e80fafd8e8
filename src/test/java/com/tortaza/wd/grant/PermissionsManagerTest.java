/*
 * Walks the process-wide PermissionsManager through two waiting actions and three forwarded
 * results. What each Recorder hears goes into the shared heard list. The singleton keeps pending
 * actions between calls, so the order of steps decides who is still waiting.
 */
package com.tortaza.wd.grant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionsManagerTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    private final PermissionsManager manager = PermissionsManager.getInstance();
    private final List<String> heard = new ArrayList<String>();

    @Test
    public void anActionWaitsForAllItsPermissionsHearsOnceAndIsForgotten() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // PHONE is granted up front, so a waits only for STORAGE, and the request names STORAGE
        // alone.
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        manager.requestPermissionsIfNecessaryForResult(activity, new String[]{PHONE, STORAGE}, new Recorder("a"));
        manager.requestPermissionsIfNecessaryForResult(activity, new String[]{STORAGE}, new Recorder("b"));
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        // A grant for PHONE, which no action waits for, resolves nothing: both a and b still wait
        // for STORAGE.
        manager.notifyPermissionsChange(new String[]{PHONE}, new int[]{GRANTED});
        assertEquals(new ArrayList<String>(), heard);
        // PHONE's denial is ignored because neither action waits for it. STORAGE's grant empties
        // both waiting sets, so a and b hear granted and are removed.
        manager.notifyPermissionsChange(new String[]{PHONE, STORAGE}, new int[]{DENIED, GRANTED});
        manager.notifyPermissionsChange(new String[]{STORAGE}, new int[]{DENIED});
        // a hears its grant once its last permission is granted, b once; the later denial reaches neither
        assertEquals(new HashSet<String>(Arrays.asList("a granted", "b granted")), new HashSet<String>(heard));
        assertEquals(2, heard.size());

        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        // Both permissions are held now, so c hears granted at once, with no request, and is never
        // stored.
        manager.requestPermissionsIfNecessaryForResult(activity, new String[]{PHONE, STORAGE}, new Recorder("c"));
        assertEquals("c granted", heard.get(2));
    }

    private class Recorder extends PermissionsResultAction {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void onGranted() {
            heard.add(name + " granted");
        }

        @Override
        public void onDenied(String permission) {
            heard.add(name + " denied " + permission);
        }
    }
}
