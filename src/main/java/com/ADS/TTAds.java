/*
 * Drives the Pangle ad SDK for one game-side instance and reports each outcome to the game through
 * ADSHelper.runNativeTTAdsCallBack, as this instance's tag plus one of the codes below. init must
 * come first, since every load goes through the loader and slot ids it keeps. The banner sits in a
 * container that is added hidden to the game's frame layout and placed by one shared LayoutParams.
 * Interstitial and rewarded video each go Create, then PreLoader, which keeps the loaded ad, then
 * Show, which uses it up.
 */
package com.ADS;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.ResizeLayout;

public class TTAds {
    // outcomes handed to the game, with this instance's tag
    public static final int BANNER_LOADED = 0;
    public static final int BANNER_FAILED = 1;
    public static final int INTERSTITIAL_LOADED = 2;
    public static final int INTERSTITIAL_FAILED = 3;
    public static final int INTERSTITIAL_CLOSED = 4;
    public static final int REWARD_VIDEO_LOADED = 5;
    public static final int REWARD_VIDEO_FAILED = 6;
    public static final int REWARD_VIDEO_REWARDED = 7;
    public static final int REWARD_VIDEO_CLOSED = 8;

    private final Cocos2dxActivity mCocos2dxActivity;
    private final ResizeLayout mFrameLayout;
    /**
     * Sent with every code so the game can tell instances apart.
     */
    private final int mTag;
    private TTAdNative mTTAdNative;
    private String mBannerID, mFullScreenID, mRewardVideoID;

    private FrameLayout mBannerContainer;
    private TTNativeExpressAd mBannerAd;
    /**
     * Shared by the container and LoadBanner: width and height are the size asked of the ad, and
     * the margins place the banner; it starts at WRAP_CONTENT with zero margins.
     */
    private final FrameLayout.LayoutParams mBannerParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    private int mBannerX, mBannerY, mBannerOffsetX, mBannerOffsetY;

    private AdSlot mInterstitialSlot, mRewardVideoSlot;
    /**
     * A loaded ad not yet shown, as is mRewardVideoAd below; null means not ready, which the
     * IsReady methods report.
     */
    private TTFullScreenVideoAd mInterstitialAd;
    private TTRewardVideoAd mRewardVideoAd;

    public TTAds(Cocos2dxActivity activity, ResizeLayout frame, int tag) {
        mCocos2dxActivity = activity;
        mFrameLayout = frame;
        mTag = tag;
    }

    /**
     * Each call runs TTAdSdk.init again and replaces the loader and the ids.
     */
    public void init(String AppID, String BannerID, String FullScreenID, String RewardVideoID) {
        TTAdSdk.init(mCocos2dxActivity, new TTAdConfig.Builder().appId(AppID).build());
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mCocos2dxActivity);
        mBannerID = BannerID;
        mFullScreenID = FullScreenID;
        mRewardVideoID = RewardVideoID;
    }

    private void callBack(int code) {
        ADSHelper.runNativeTTAdsCallBack(mTag, code);
    }

    /**
     * Must run before LoadBanner, ShowBanner and HideBanner, which use the container; adding it
     * with the shared params keeps any position or size set earlier.
     */
    public void CreateBanner() {
        mBannerContainer = new FrameLayout(mCocos2dxActivity);
        mBannerContainer.setVisibility(View.GONE);
        mFrameLayout.addView(mBannerContainer, mBannerParams);
    }

    public void LoadBanner() {
        // The size is read here, so a size set after this call does not reach this load; before
        // any SetBannerContentSize both values are WRAP_CONTENT, which is -2.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(mBannerID)
                .setExpressViewAcceptedSize(mBannerParams.width, mBannerParams.height).build();
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack(BANNER_FAILED);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad in the list is used.
                mBannerAd = ads.get(0);
                // Clearing first keeps a single ad view in the container when the banner is loaded
                // again.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(mBannerAd.getExpressAdView());
                mBannerAd.render();
                callBack(BANNER_LOADED);
            }
        });
    }

    public void ShowBanner() {
        mBannerContainer.setVisibility(View.VISIBLE);
    }

    public void HideBanner() {
        mBannerContainer.setVisibility(View.GONE);
    }

    public void SetBannerPostion(int x, int y) {
        mBannerX = x;
        mBannerY = y;
        updateBannerLayout();
    }

    public void SetBannerOffsetPostion(int fx, int fy) {
        mBannerOffsetX = fx;
        mBannerOffsetY = fy;
        updateBannerLayout();
    }

    public void SetBannerContentSize(int width, int height) {
        mBannerParams.width = width;
        mBannerParams.height = height;
        updateBannerLayout();
    }

    /**
     * Margins are position plus offset: position (10, 20) with offset (5, -6) gives left 15 and
     * top 14. With no container yet only the params change, and CreateBanner picks them up.
     */
    private void updateBannerLayout() {
        mBannerParams.leftMargin = mBannerX + mBannerOffsetX;
        mBannerParams.topMargin = mBannerY + mBannerOffsetY;
        if (mBannerContainer != null) mBannerContainer.setLayoutParams(mBannerParams);
    }

    /**
     * After this, CreateBanner must run again before the banner is loaded, shown or hidden.
     */
    public void ReleaseBanner() {
        if (mBannerAd != null) mBannerAd.destroy();
        mBannerAd = null;
        mFrameLayout.removeView(mBannerContainer);
        mBannerContainer = null;
    }

    public void CreateInterstitial() {
        mInterstitialSlot = new AdSlot.Builder().setCodeId(mFullScreenID).build();
    }

    public void PreLoaderInterstitial() {
        mTTAdNative.loadFullScreenVideoAd(mInterstitialSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack(INTERSTITIAL_FAILED);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        callBack(INTERSTITIAL_CLOSED);
                    }
                });
                mInterstitialAd = ad;
                callBack(INTERSTITIAL_LOADED);
            }
        });
    }

    public boolean InterstitialIsReady() {
        return mInterstitialAd != null;
    }

    /**
     * The field is cleared before the show, so each loaded ad shows at most once and IsReady turns
     * false at once. A second call does nothing until another preload succeeds.
     */
    public void ShowInterstitial() {
        TTFullScreenVideoAd ad = mInterstitialAd;
        mInterstitialAd = null;
        if (ad != null) ad.showFullScreenVideoAd(mCocos2dxActivity);
    }

    public void CreateRewardVideo() {
        mRewardVideoSlot = new AdSlot.Builder().setCodeId(mRewardVideoID).build();
    }

    public void PreLoaderRewardedVideo() {
        mTTAdNative.loadRewardVideoAd(mRewardVideoSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callBack(REWARD_VIDEO_FAILED);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        // Only a verified reward sends REWARD_VIDEO_REWARDED; REWARD_VIDEO_CLOSED
                        // follows on close either way.
                        if (rewardVerify) callBack(REWARD_VIDEO_REWARDED);
                    }

                    @Override
                    public void onAdClose() {
                        callBack(REWARD_VIDEO_CLOSED);
                    }
                });
                mRewardVideoAd = ad;
                callBack(REWARD_VIDEO_LOADED);
            }
        });
    }

    public boolean RewardVideoIsReady(String placement) {
        return mRewardVideoAd != null;
    }

    public void ShowRewardedVideo() {
        TTRewardVideoAd ad = mRewardVideoAd;
        mRewardVideoAd = null;
        if (ad != null) ad.showRewardVideoAd(mCocos2dxActivity);
    }
}
