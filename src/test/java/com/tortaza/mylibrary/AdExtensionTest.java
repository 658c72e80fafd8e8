/*
 * Exercises AdContext's functions against a Robolectric activity. The effects are checked through
 * AdManager's log lines, its static fields read by reflection, the activity's content views,
 * permission requests and toasts. Each test gets a fresh activity and context from setUp. grantAll
 * must run before adInit for the path that needs no permission request; without it, adInit asks
 * for the phone and storage permissions and then waits for the forwarded result.
 */
package com.tortaza.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdExtensionTest {
    /**
     * The log message that the tests treat as proof of a successful init; it is matched as a whole
     * message and counted in the retry test.
     */
    private static final String INIT_SUCCEEDED = "初始化SDK成功";

    private Activity activity;
    private ViewGroup content;
    private FREContext context;

    @Before
    public void setUp() {
        // AdManager's state is static and outlives a test.
        ReflectionHelpers.setStaticField(AdManager.class, "initSuccess", false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        FREExtension extension = new AdExtension();
        extension.initialize();
        context = extension.createContext(null);
        context.setActivity(activity);
    }

    @Test
    public void adInitInitialisesTheSdkLoadsTheAdsAndAddsTheBannerContainer() throws Exception {
        grantAll();
        // The video ad is captured first so that assertNotSame can prove adInit replaced it with a
        // newly loaded one.
        Object video = videoAd();
        int views = content.getChildCount();

        assertTrue(call("adInit", FREObject.newObject(true)).getAsBool());

        assertTrue(logs().contains(INIT_SUCCEEDED));
        assertTrue(logs().contains("Intertitial loaded and show"));
        assertNotSame(video, videoAd());
        // adInit adds exactly one view to the content root, which is the banner container.
        assertEquals(views + 1, content.getChildCount());
        // With every permission already granted, no request is made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void withoutPermissionsAdInitRequestsThemAndTheResultInitialisesAgainOrShowsTheToast() throws Exception {
        // There is no grantAll here, so adInit must request the permissions, and the shadow
        // records that request for the result forwarded below.
        call("adInit", FREObject.newObject(true));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));
        // Cleared so that only the log lines caused by the forwarded result are counted.
        ShadowLog.reset();
        AdManager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // once for the waiting request and once for AdManager's own retry
        assertEquals(2, Collections.frequency(logs(), INIT_SUCCEEDED));

        // This round denies storage, and the result must show toasts: showedToast checks one text
        // and the latest toast another, so both must have appeared.
        call("adInit", FREObject.newObject(true));
        request = shadowOf(activity).getLastRequestedPermission();
        AdManager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("应用缺少必要权限"));
        assertEquals("游戏缺少必要权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerLoadsIntoTheContainerThatShowBannerAndHideBannerActOn() throws Exception {
        grantAll();
        call("adInit", FREObject.newObject(true));
        // adInit appended the banner container last, so it is the last child of content.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);

        call("banner");
        assertEquals(1, container.getChildCount());
        // Layout happens only after the main looper runs its queued work, so isLaidOut is checked
        // after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.getChildAt(0).isLaidOut());

        // hideBanner and showBanner toggle the container's visibility between GONE and VISIBLE,
        // not the banner view inside it.
        AdManager.hideBanner();
        assertEquals(View.GONE, container.getVisibility());
        AdManager.showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void showInterstitialStartsInitBeforeInitAndThenShowsTheLoadedInterstitial() throws Exception {
        // Called before any adInit: the expected lines show that it starts init itself, which
        // loads an interstitial, rather than failing.
        call("showInterstitial", FREObject.newObject("pos"));
        // init loads the interstitial but shows nothing yet
        assertEquals(Arrays.asList(INIT_SUCCEEDED, "Intertitial loaded and show"), withoutCallLines(logs()));

        // Cleared so that the init lines above do not count toward the next expectation.
        ShadowLog.reset();
        call("interstitial", FREObject.newObject("pos"));
        call("showInterstitial", FREObject.newObject("pos"));
        assertEquals(Arrays.asList("Intertitial loaded and show", "Intertitial closed"), withoutCallLines(logs()));
    }

    @Test
    public void showVideoShowsTheVideoAndLoadsANewOneOnceItClosed() throws Exception {
        grantAll();
        call("adInit", FREObject.newObject(true));
        Object video = videoAd();
        // video loads a new rewarded video that replaces the one adInit made.
        call("video", FREObject.newObject("pos"));
        assertNotSame(video, videoAd());
        video = videoAd();

        ShadowLog.reset();
        call("showVideo");
        // Showing logs show, complete and closed in that order, and closing loads a new video
        // object, so the stored one changes again.
        assertEquals(Arrays.asList("onVideoAdShow", "onVideoAdComplete", "onVideoAdClosed"), withoutCallLines(logs()));
        assertNotSame(video, videoAd());
    }

    @Test
    public void exitGameFinishesTheActivity() {
        // Works without adInit: exitGame needs no init before it finishes the activity.
        AdManager.getInstance().exitGame(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongOrMissingArgumentIsLoggedAndGivesNull() throws Exception {
        int views = content.getChildCount();
        Object video = videoAd();
        // A string where a boolean is expected, and calls without their argument, each return
        // null. Nothing is loaded or added, and the logged FRETypeMismatchException line shows
        // that the argument check failed.
        assertNull(call("adInit", FREObject.newObject("true")));
        assertNull(call("interstitial"));
        assertNull(call("showInterstitial"));
        assertNull(call("video"));

        assertEquals(views, content.getChildCount());
        assertSame(video, videoAd());
        assertFalse(logs().contains(INIT_SUCCEEDED));
        assertTrue(logs().contains("FRETypeMismatchException:"));
    }

    private FREObject call(String name, FREObject... args) {
        return context.getFunctions().get(name).call(context, args);
    }

    private void grantAll() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static Object videoAd() {
        // Read by reflection so that identity checks can tell whether a new video ad was loaded.
        return ReflectionHelpers.getStaticField(AdManager.class, "adUnionRewardVideoAd");
    }

    private static List<String> logs() {
        List<String> messages = new ArrayList<String>();
        // Keeps only the messages logged under AdManager.TAG and drops tags and levels.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdManager.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Drops the functions' own "X--call()" and "posId" lines. */
    private static List<String> withoutCallLines(List<String> messages) {
        List<String> rest = new ArrayList<String>();
        for (String message : messages) {
            // The functions log their own call and position lines, and dropping them lets the
            // assertions list only the ad events in order.
            if (!message.endsWith("--call()") && !message.startsWith("posId")) {
                rest.add(message);
            }
        }
        return rest;
    }
}
