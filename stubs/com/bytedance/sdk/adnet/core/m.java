// Replacement for the adnet library's response: the result a, or the error c.
package com.bytedance.sdk.adnet.core;

import com.bytedance.sdk.adnet.err.VAdError;

public class m<T> {
    public final T a;
    public final VAdError c;

    public m(T result, VAdError error) {
        this.a = result;
        this.c = error;
    }
}
