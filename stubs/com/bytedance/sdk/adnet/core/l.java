// Replacement for the adnet library's request queue: fetches each request's url over HTTP on a worker thread
// and hands the answer to the request on the main thread.
package com.bytedance.sdk.adnet.core;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.adnet.err.VAdError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class l {
    private final ExecutorService a = Executors.newFixedThreadPool(4);
    private final Handler b = new Handler(Looper.getMainLooper());

    public void a(final Request<?> request) {
        a.execute(() -> {
            final m<byte[]> response = a(request.getUrl());
            b.post(() -> request.a(response));
        });
    }

    private static m<byte[]> a(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) return new m<>(null, new VAdError("HTTP " + code));
            try (InputStream in = connection.getInputStream()) {
                return new m<>(in.readAllBytes(), null);
            }
        } catch (IOException e) {
            return new m<>(null, new VAdError(e.toString()));
        }
    }
}
