// Stand-in for the game's C++ side of ADSHelper.nativeTTAdsCallBack: prints and keeps each call as "key:code@thread".
package com.ADS;

import java.util.List;
import java.util.Vector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ADSHelper.class)
public class ShadowADSHelper {
    /**
     * A Vector, since the GL thread adds while the test thread reads. For example, key 1 with code
     * 0 on GL is stored as 1:0@GL.
     */
    public static final List<String> CALLS = new Vector<>();

    @Implementation
    protected static void nativeTTAdsCallBack(int keytag, int errid) {
        String call = keytag + ":" + errid + "@" + Thread.currentThread().getName();
        System.out.println("nativeTTAdsCallBack " + call);
        CALLS.add(call);
    }
}
