/*
 * Drives the ad SDK's banner, interstitial and rewarded-video flows for the host activity. init
 * stores the activity, requests permissions, starts SDK initialization and overlays an empty
 * container at the bottom of the content view. The SDK init callback sets initSuccess and preloads
 * an interstitial and a video. Each show method re-runs SDK init while initSuccess is false, and
 * loads instead of showing when no ad object exists, so a first show call may only trigger a load.
 * A permission grant through either request path also re-runs SDK init.
 */
package com.tortaza.mylibrary;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tortaza.wd.grant.PermissionsManager;
import com.tortaza.wd.grant.PermissionsResultAction;
import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;

/**
 * Wraps the ad SDK for one activity. All state is static, so getInstance() and the static methods share it.
 * init must run before any load, show or hide call, since those use activity and bannerContainer.
 */
public class AdManager {

    public static String TAG = "4399ad";
    private static AdManager instance = new AdManager();
    private static ViewGroup bannerContainer;
    private static AdUnionBanner adUnionBanner;
    private static AdUnionInterstitial adUnionInterstitial;
    private static AdUnionVideo adUnionRewardVideoAd;//激励视频广告
    private static Activity activity;
    /**
     * Written only by onAuInitListener; every show method checks it first.
     */
    private static boolean initSuccess = false;
    /**
     * True from onVideoAdComplete until the next onVideoAdClosed.
     */
    private static boolean rewarded = false;

    private AdManager() {

    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Used only by the PermissionsManager path. INTERNET, which init checks and requests, is not
     * in this list.
     */
    private final static String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Can run many times: from init, from both permission-grant paths and from any show call made
     * before init succeeds. Every call passes the same shared listener.
     */
    private static void initSDK(Activity activity) {
        AdUnionSDK.init(activity, "YOUR_APP_ID", onAuInitListener);
    }

    public static void init(final Activity activity, final boolean debug) {
        AdManager.activity = activity;
        // Below API 23, permissions are granted at install time. checkSelfPermission and
        // requestPermissions exist only from API 23, and the short-circuit keeps them from being
        // called on older versions.
        boolean hasPermission = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                || (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED
        );
        if (!hasPermission) {
            // Uses request code 0. The result goes to the activity's own callback, so it reaches
            // onRequestPermissionsResult only if the activity forwards it.
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET}, 0);
        }

        // SDK init starts without waiting for the permission result; a later grant runs it again.
        initSDK(activity);

        /*
         * 设置adUnionBanner容器
         * */
        ViewGroup bannerLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                , RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // addContentView layers the container over the existing content instead of replacing it,
        // aligned to the bottom and centered.
        activity.addContentView(bannerLayout, params);
        bannerContainer = bannerLayout;

        // A second request through PermissionsManager, whose onGranted callback runs initSDK.
        // Below API 23, requestPermission does nothing.
        if (!checkPermission(activity)) {
            requestPermission(activity);
        }
    }

    private static boolean checkPermission(Activity activity) {
        PermissionsManager pm = PermissionsManager.getInstance();
        boolean hasAllPermissions = pm.hasAllPermissions(activity, PERMISSIONS);
        return hasAllPermissions;
    }

    private static void requestPermission(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, PERMISSIONS, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    initSDK(activity);
                }

                @Override
                public void onDenied(String permission) {
                    Toast.makeText(activity, "应用缺少必要权限", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * requestCode is not checked, so any forwarded result is handled here. initSDK runs only when
     * no entry in grantResults is PERMISSION_DENIED.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults) {
        final PermissionsManager pm = PermissionsManager.getInstance();
        pm.notifyPermissionsChange(permissions, grantResults);
        if (hasAllPermissionsGranted(grantResults)) {
            initSDK(activity);
        } else {
            Toast.makeText(activity, "游戏缺少必要权限", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * An empty array, as delivered when a request is interrupted, counts as granted.
     */
    private static boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Creates a new banner object on every call. The loaded view replaces whatever the container
     * already holds.
     */
    public static void loadBanner() {
        adUnionBanner = new AdUnionBanner();
        adUnionBanner.loadBanner(activity, "YOUR_BANNER_POS_ID", new OnAuBannerAdListener() {

            @Override
            public void onBannerLoaded(View bannerView) {
                Log.v(TAG, "onBannerLoaded");
                // Detaches the view from any earlier parent, because addView throws
                // IllegalStateException for a view that already has one.
                if (bannerView.getParent() != null) {
                    ((ViewGroup) bannerView.getParent()).removeView(bannerView);
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                        , RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                //放置在容器中
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerView, params);
            }

            @Override
            public void onBannerFailed(String reason) {
                Log.v(TAG, "加载失败: " + reason);
            }


            @Override
            public void onBannerClicked() {
                Log.v(TAG, "广告被点击");
            }

            @Override
            public void onBannerClosed() {
                Log.v(TAG, "广告被关闭");
            }
        });
    }

    /**
     * Three cases. If the SDK is not ready, it only runs init. If there is no banner object or the
     * container is empty, it loads a banner, which is added when onBannerLoaded fires. Otherwise
     * it makes the container visible again, for example after hideBanner.
     */
    public static void showBanner() {
        if (!initSuccess) {
            initSDK(activity);
        } else if (adUnionBanner == null || bannerContainer.getChildCount() == 0) {
            loadBanner();
        } else {
            // View visibility must change on the UI thread; runOnUiThread posts the change there
            // from any calling thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public static void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE removes the container from layout as well as hiding it.
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared by every initSDK call. On success it preloads an interstitial and a video so that
     * later show calls find the ad objects already created.
     */
    private static OnAuInitListener onAuInitListener = new OnAuInitListener() {

        @Override
        public void onSucceed() {

            Log.v(TAG, "初始化SDK成功");
            initSuccess = true;
            loadInterstialAD();
            loadReward();
        }

        @Override
        public void onFailed(String reason) {
            Log.v(TAG, "初始化SDK失败");
            initSuccess = false;
        }
    };

    /**
     * Replaces any earlier interstitial object with a new one bound to the stored activity.
     */
    public static void loadInterstialAD() {
        adUnionInterstitial = new AdUnionInterstitial(activity, "YOUR_INTERSTITIAL_POS_ID", new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                Log.v(TAG, "Intertitial loaded and show");
            }

            @Override
            public void onInterstitialLoadFailed(String reason) {
                Log.v(TAG, "onInterstitialLoadFailed: " + reason);
            }

            @Override
            public void onInterstitialClicked() {
                Log.v(TAG, "Intertitial clicked");
            }

            @Override
            public void onInterstitialClosed() {
                Log.v(TAG, "Intertitial closed");
            }
        });
    }

    /**
     * The choice between show and load depends on whether the object exists, not on whether
     * onInterstitialLoaded has fired.
     */
    public static void showInterstitialAD() {
        if (!initSuccess) {
            initSDK(activity);
        } else if (adUnionInterstitial != null) {
            adUnionInterstitial.show();
        } else {
            loadInterstialAD();
        }
    }

    /**
     * Replaces any earlier video object. onVideoAdClosed calls this again, so a new object is
     * prepared after each viewing.
     */
    public static void loadReward() {
        adUnionRewardVideoAd = new AdUnionVideo(activity, "YOUR_VIDEO_POS_ID", new OnAuVideoAdListener() {

            @Override
            public void onVideoAdLoaded() {
            }

            @Override
            public void onVideoAdShow() {
                Log.v(TAG, "onVideoAdShow");
            }

            @Override
            public void onVideoAdFailed(String message) {
                Log.v(TAG, "onVideoAdFailed: " + message);
            }

            @Override
            public void onVideoAdClicked() {
                Log.v(TAG, "onVideoAdClicked");
            }

            @Override
            public void onVideoAdClosed() {
                Log.v(TAG, "onVideoAdClosed");
                if (rewarded) {
                    rewarded = false;
                }
                loadReward();// 关闭后重新加载下个广告
            }

            @Override
            public void onVideoAdComplete() {
                Log.v(TAG, "onVideoAdComplete");
                rewarded = true;
            }
        });
    }

    /**
     * Same three-way choice as showInterstitialAD: init if not ready, show if the object exists,
     * otherwise load.
     */
    public static void showReward() {
        if (!initSuccess) {
            initSDK(activity);
        } else if (adUnionRewardVideoAd != null) {
            adUnionRewardVideoAd.show();
        } else {
            loadReward();
        }
    }

    /**
     * Finishes only the given activity; the static ad state and SDK objects stay as they are.
     */
    public void exitGame(Activity aty) {
        aty.finish();
        Log.e(TAG, "--exitGame");
        return;
    }
}
