// Stand-in for the Pangle ad service: a full-screen video that shows and closes at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener mListener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        mListener.onAdClose();
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClose();
    }
}
