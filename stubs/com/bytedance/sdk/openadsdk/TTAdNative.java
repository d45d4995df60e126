// Stand-in for the Pangle ad service: loads an ad for any code id, and answers onError for an empty one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    /**
     * Each load here calls the listener at once on the caller's thread with no network request;
     * the Pangle SDK loads from its servers and answers later.
     */
    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        if (TextUtils.isEmpty(adSlot.mCodeId)) listener.onError(-1, "empty code id");
        else listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(mContext)));
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        if (TextUtils.isEmpty(adSlot.mCodeId)) listener.onError(-1, "empty code id");
        else listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (TextUtils.isEmpty(adSlot.mCodeId)) listener.onError(-1, "empty code id");
        else listener.onRewardVideoAdLoad(new TTRewardVideoAd());
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
