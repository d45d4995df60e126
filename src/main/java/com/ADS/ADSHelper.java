/*
 * Keeps a registry of ad objects keyed by integer tags and forwards each request to the matching
 * object as a task on the activity's UI thread. All state is static, but the constructor fills it,
 * so it must run once before any static method is called; until then those methods fail on null
 * fields. Most calls are fire-and-forget. The two readiness checks instead block the caller until
 * the handler created in the constructor has run the query. Results travel the other way through
 * runNativeTTAdsCallBack, which hands them to native code on the GL thread.
 */
package com.ADS;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class ADSHelper {
    private static final String TAG = ADSHelper.class.getSimpleName();
    /**
     * Next tag to hand out; it only grows, so a removed tag is never reused while this class is
     * loaded.
     */
    private static int mTTAdsTag = 0;
    /**
     * Tag-to-instance map shared by every static method; after creation, it is read and changed on
     * the UI thread, except in createTTAds, which writes on the caller's thread.
     */
    private static SparseArray<TTAds> mTTAdsArray = null;

    private static ResizeLayout mFrameLayout = null;
    private static Cocos2dxActivity mCocos2dxActivity = null;
    /**
     * Bound to the looper of the thread that runs the constructor, not necessarily the main one;
     * callInMainThread runs its work there.
     */
    private static Handler sHandler = null;

    /**
     * Each call replaces the shared layout, activity, map and handler, so any instances created
     * earlier become unreachable by tag.
     */
    public ADSHelper(ResizeLayout mFrame) {
        mFrameLayout = mFrame;
        mCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        mTTAdsArray = new SparseArray<>();
        sHandler= new Handler(Looper.myLooper());
    }

    /**
     * Builds and initialises the instance on the calling thread, not on the UI thread, then
     * registers it.
     */
    public static int createTTAds(String AppID,String BannerID,String FullScreenID,String RewardVideoID)
    {
        TTAds ttads = new TTAds(mCocos2dxActivity,mFrameLayout, mTTAdsTag);
        ttads.init(AppID,BannerID,FullScreenID,RewardVideoID);
        mTTAdsArray.put(mTTAdsTag,ttads);
        // Post-increment returns the tag just stored: the first call returns 0 and leaves the
        // counter at 1, and the next returns 1.
        return mTTAdsTag++;
    }

    /**
     * Only drops the map entry, so later calls with this key do nothing; banner teardown is a
     * separate step through TTAds_ReleaseBanner.
     */
    public static void removeTTAds(final int key)
    {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null){
                    mTTAdsArray.remove(key);
                }
            }
        });
    }
    /**
     * Like the other forwarding methods, this returns at once, and the lookup happens when the UI
     * thread runs the task, so an unknown or removed key is silently ignored then.
     */
    public static void TTAds_createBanner(final int key)
    {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null){
                    ttads.CreateBanner();
                }
            }
        });
    }

    public static void TTAds_createInterstitial(final int key)
    {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null){
                    ttads.CreateInterstitial();
                }
            }
        });
    }
    public static void TTAds_createRewardVideo(final int key)
    {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null){
                    ttads.CreateRewardVideo();
                }
            }
        });
    }

    public static void TTAds_PreLoaderRewardedVideo(final int key) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.PreLoaderRewardedVideo();
                }
            }
        });
    }
    public static void TTAds_ShowRewardedVideo(final int key) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.ShowRewardedVideo();
                }
            }
        });
    }

    /**
     * Blocks until the handler's thread answers, and unlike the forwarding methods it returns a
     * value to the caller.
     */
    public static boolean TTAds_RewardVideoIsReady(final int key) {
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads == null) return false;
                return ttads.RewardVideoIsReady("");
            }
        };
        // Stays false when the key is unknown or when the wait is interrupted or the query throws,
        // because those exceptions are swallowed below.
        boolean result = false;
        try {
            result = callInMainThread(callable).booleanValue();
        } catch (ExecutionException | InterruptedException ignored){}
        return result;
    }

    public static void TTAds_loadBanner(final int key) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.LoadBanner();
                }
            }
        });
    }

    public static void TTAds_ShowBanner(final int key) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.ShowBanner();
                }
            }
        });
    }

    public static void TTAds_HideBanner(final int key) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.HideBanner();
                }
            }
        });
    }

    public static void TTAds_ReleaseBanner(final int key) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.ReleaseBanner();
                }
            }
        });
    }

    public static void TTAds_PreLoaderInterstitial(final int key) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.PreLoaderInterstitial();
                }
            }
        });
    }

    public static void TTAds_ShowInterstitial(final int key) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.ShowInterstitial();
                }
            }
        });
    }

    /**
     * Same blocking pattern as TTAds_RewardVideoIsReady, with the same false result for a missing
     * key or a failed wait.
     */
    public static boolean TTAds_InterstitialIsReady(final int key) {
        Callable<Boolean> callable = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads == null) return false;
                return ttads.InterstitialIsReady();
            }
        };
        boolean result = false;
        try {
            result = callInMainThread(callable).booleanValue();
        } catch (ExecutionException | InterruptedException ignored){}
        return result;
    }

    /**
     * The coordinates are captured as final values so the UI-thread task sees the arguments of
     * this call.
     */
    public static void TTAds_SetBannerPostion(final int key,final int x,final int y){
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.SetBannerPostion(x,y);
                }
            }
        });
    }
    public static void TTAds_SetBannerOffsetPostion(final int key,final int fx,final int fy) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.SetBannerOffsetPostion(fx,fy);
                }
            }
        });
    }
    public static void TTAds_SetBannerContentSize(final int key,final int width,final int height) {
        mCocos2dxActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TTAds ttads = mTTAdsArray.get(key);
                if (ttads != null) {
                    ttads.SetBannerContentSize(width,height);
                }
            }
        });
    }
    /***************************************************************************************************
     * callbacks into native code, delivered on the GL thread
     */
    private native static void nativeTTAdsCallBack(int keytag,int errid);

    /**
     * Posted rather than called directly, so native code always receives keytag and errcode on the
     * GL thread, whichever thread reports the result.
     */
    public static void runNativeTTAdsCallBack(final int keytag,final int errcode)
    {
        mCocos2dxActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeTTAdsCallBack(keytag,errcode);
            }
        });
    }

    /**
     * Wraps the callable in a FutureTask so a return value or exception can cross from the
     * handler's thread back to the waiting caller.
     */
    public static <T> T callInMainThread(Callable<T> callable) throws ExecutionException, InterruptedException {
        FutureTask<T> task = new FutureTask<>(callable);
        sHandler.post(task);
        // Waits with no timeout; an exception thrown by the callable is rethrown here wrapped in
        // ExecutionException.
        return task.get();
    }
}
