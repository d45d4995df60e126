// Stand-in for the Pangle ad service: the description of an ad to load.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String mCodeId;

    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            mAdSlot.mCodeId = codeId;
            return this;
        }

        // The stand-in's ad view fills the container that it is put in.
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
