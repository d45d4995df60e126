/*
 * Checks TTAds through the static calls, each made on the GL thread, against the stub ad SDK, with
 * a fresh game and one instance key per test. Callbacks are compared as an exact list of
 * key:code@GL strings, so an extra callback, or one from another key or another thread, fails a
 * test.
 */
package com.ADS;

import static com.ADS.ADSHelper.*;
import static com.ADS.Game.gl;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTAdsTest {
    private ViewGroup frame;
    private int key;

    @Before
    public void setUp() throws Exception {
        frame = Game.start();
        key = gl(() -> createTTAds("app", "banner", "fullscreen", "reward"));
    }

    private void assertCalls(Integer... codes) throws Exception {
        // Waits for at least as many calls as expected, then compares the whole list, so extra
        // calls that have arrived by then still fail it.
        Game.idleUntil(() -> ShadowADSHelper.CALLS.size() >= codes.length);
        assertEquals(Arrays.stream(codes).map(c -> key + ":" + c + "@GL").collect(toList()), ShadowADSHelper.CALLS);
    }

    @Test
    public void keysCountUpAndUnknownKeysDoNothing() throws Exception {
        // Keys count up by one from the key made in setUp.
        assertEquals(key + 1, (int) gl(() -> createTTAds("app", "banner", "fullscreen", "reward")));
        gl(() -> removeTTAds(key));
        // A removed key and a key never issued must both do nothing: no banner container, nothing
        // ready and no callback.
        for (int k : new int[] {key, key + 2}) {
            gl(() -> TTAds_createBanner(k));
            gl(() -> TTAds_PreLoaderInterstitial(k));
            assertFalse(gl(() -> TTAds_InterstitialIsReady(k)));
        }
        assertEquals(0, frame.getChildCount());
        assertCalls();
    }

    @Test
    public void banner() throws Exception {
        gl(() -> {
            TTAds_createBanner(key);
            TTAds_SetBannerContentSize(key, 300, 50);
            TTAds_SetBannerPostion(key, 10, 20);
            TTAds_SetBannerOffsetPostion(key, 5, -6);
            TTAds_loadBanner(key);
            TTAds_ShowBanner(key);
        });
        assertCalls(TTAds.BANNER_LOADED);
        ViewGroup banner = (ViewGroup) frame.getChildAt(0);
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Margins are position plus offset: 10 + 5 = 15 and 20 - 6 = 14.
        assertEquals(Arrays.asList(15, 14, 300, 50), Arrays.asList(p.leftMargin, p.topMargin, p.width, p.height));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The one child is the ad's view, put in by the load.
        assertEquals(1, banner.getChildCount());
        gl(() -> TTAds_HideBanner(key));
        assertFalse(banner.isShown());
        gl(() -> TTAds_ReleaseBanner(key));
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void interstitial() throws Exception {
        gl(() -> TTAds_createInterstitial(key));
        assertFalse(gl(() -> TTAds_InterstitialIsReady(key)));
        gl(() -> TTAds_PreLoaderInterstitial(key));
        // The stub loads at once, so the ad is ready as soon as the preload returns.
        assertTrue(gl(() -> TTAds_InterstitialIsReady(key)));
        gl(() -> TTAds_ShowInterstitial(key));
        // Showing uses the ad up, so it is no longer ready.
        assertFalse(gl(() -> TTAds_InterstitialIsReady(key)));
        assertCalls(TTAds.INTERSTITIAL_LOADED, TTAds.INTERSTITIAL_CLOSED);
    }

    @Test
    public void rewardedVideo() throws Exception {
        gl(() -> TTAds_createRewardVideo(key));
        assertFalse(gl(() -> TTAds_RewardVideoIsReady(key)));
        gl(() -> TTAds_PreLoaderRewardedVideo(key));
        assertTrue(gl(() -> TTAds_RewardVideoIsReady(key)));
        gl(() -> TTAds_ShowRewardedVideo(key));
        assertFalse(gl(() -> TTAds_RewardVideoIsReady(key)));
        // The stub verifies a reward and closes as soon as the video shows.
        assertCalls(TTAds.REWARD_VIDEO_LOADED, TTAds.REWARD_VIDEO_REWARDED, TTAds.REWARD_VIDEO_CLOSED);
    }

    @Test
    public void emptySlotIdsFail() throws Exception {
        // A second instance with empty slot ids replaces the key, so assertCalls expects this key.
        key = gl(() -> createTTAds("app", "", "", ""));
        gl(() -> {
            TTAds_createBanner(key);
            TTAds_loadBanner(key);
            TTAds_createInterstitial(key);
            TTAds_PreLoaderInterstitial(key);
            TTAds_createRewardVideo(key);
            TTAds_PreLoaderRewardedVideo(key);
        });
        assertFalse(gl(() -> TTAds_InterstitialIsReady(key)));
        assertFalse(gl(() -> TTAds_RewardVideoIsReady(key)));
        // The stub answers onError for an empty code id, so each of the three loads fails.
        assertCalls(TTAds.BANNER_FAILED, TTAds.INTERSTITIAL_FAILED, TTAds.REWARD_VIDEO_FAILED);
    }
}
