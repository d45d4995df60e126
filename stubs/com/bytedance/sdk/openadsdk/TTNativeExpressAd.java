// Stand-in for the Pangle ad service: a banner express ad, a plain view that needs no rendering.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final View mView;

    TTNativeExpressAd(Context context) {
        mView = new View(context);
    }

    public View getExpressAdView() {
        return mView;
    }

    public void render() {
    }

    public void destroy() {
    }
}
