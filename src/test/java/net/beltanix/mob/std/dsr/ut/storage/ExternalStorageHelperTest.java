/*
 * Checks ExternalStorageHelper under Robolectric's shadowed storage state. When storage is
 * mounted, the root is the external storage directory and getDirectory creates the named directory
 * under it. When storage is removed, or the helper has no context, isMounted is false and
 * getDirectory returns a path that does not exist.
 */
package net.beltanix.mob.std.dsr.ut.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExternalStorageHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mountedStorageGivesItsRootAndCreatesDirectories() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExternalStorageHelper helper = new ExternalStorageHelper(context);

        assertTrue(helper.isMounted());
        assertEquals(Environment.getExternalStorageDirectory().getPath(), helper.getRootPath());
        File dir = helper.getDirectory("saves");
        // getDirectory resolves the name against the external storage root, not an app-specific
        // folder.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "saves"), dir);
        assertTrue(dir.isDirectory());
    }

    @Test
    public void unmountedStorageOrNoContextCreatesNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        ExternalStorageHelper unmounted = new ExternalStorageHelper(context);
        assertFalse(unmounted.isMounted());
        assertFalse(unmounted.getDirectory("saves").exists());

        // Storage is mounted again so that the null context alone explains the false result.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExternalStorageHelper noContext = new ExternalStorageHelper(null);
        assertFalse(noContext.isMounted());
        assertFalse(noContext.getDirectory("saves").exists());
    }
}
