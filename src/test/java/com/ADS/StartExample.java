/*
 * Runs the whole ad flow once, as the game would, with one instance key, and waits for its
 * callbacks.
 */
package com.ADS;

import static com.ADS.ADSHelper.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start: launches AppActivity and plays the game's part from the GL thread (mvn -B test -Dtest=StartExample).
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void play() throws Exception {
        Game.start();
        Game.gl(() -> {
            // The key returned here names this instance in every later call.
            int key = createTTAds("5001121", "945001", "945002", "945003");
            System.out.println("createTTAds -> " + key);
            TTAds_createBanner(key);
            // The size is set before the load, so the load asks for 600 by 90.
            TTAds_SetBannerContentSize(key, 600, 90);
            TTAds_SetBannerPostion(key, 0, 0);
            TTAds_loadBanner(key);
            TTAds_ShowBanner(key);
            TTAds_createInterstitial(key);
            TTAds_PreLoaderInterstitial(key);
            TTAds_createRewardVideo(key);
            TTAds_PreLoaderRewardedVideo(key);
            System.out.println("TTAds_InterstitialIsReady -> " + TTAds_InterstitialIsReady(key));
            TTAds_ShowInterstitial(key);
            System.out.println("TTAds_RewardVideoIsReady -> " + TTAds_RewardVideoIsReady(key));
            TTAds_ShowRewardedVideo(key);
        });
        // Six callbacks: banner loaded, interstitial loaded and closed, and rewarded video loaded,
        // rewarded and closed.
        Game.idleUntil(() -> ShadowADSHelper.CALLS.size() == 6);
    }
}
