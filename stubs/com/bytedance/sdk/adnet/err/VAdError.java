// Replacement for the adnet library's error: a failed request, with its message.
package com.bytedance.sdk.adnet.err;

public class VAdError extends Exception {
    public VAdError(String message) {
        super(message);
    }
}
