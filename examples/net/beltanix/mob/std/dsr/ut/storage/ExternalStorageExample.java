/*
 * Prints what ExternalStorageHelper gives on mounted storage. The shadow state is set to mounted
 * before the helper is built. Then the root path is printed, along with two directories, one of
 * them nested two levels deep.
 */
package net.beltanix.mob.std.dsr.ut.storage;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * A caller of ExternalStorageHelper, with storage mounted as a device would have it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalStorageExample {
    @Test
    public void run() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExternalStorageHelper helper = new ExternalStorageHelper(RuntimeEnvironment.getApplication());
        System.out.println("ExternalStorageExample root: " + helper.getRootPath());
        System.out.println("ExternalStorageExample made: " + helper.getDirectory("saves"));
        System.out.println("ExternalStorageExample made: " + helper.getDirectory("cache/images"));
    }
}
