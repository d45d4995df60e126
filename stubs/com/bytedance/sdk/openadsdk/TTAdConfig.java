// Stand-in for the Pangle ad service: the SDK's settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String mAppId;

    public static class Builder {
        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
