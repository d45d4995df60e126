package com.bytedance.sdk.openadsdk.f.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.l;
import com.bytedance.sdk.adnet.core.m;
import com.bytedance.sdk.adnet.err.VAdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images through a memory cache and a request queue.
 */
public class b {
    /**
     * The request queue that image requests are dispatched to.
     */
    private final l queue;
    /**
     * Cache lookup and request dispatch run on this pool, so a() returns at once. A cached pool
     * adds a thread whenever no idle one is free.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Start and cache-hit callbacks are posted to the main thread here. Request results reach
     * listeners on whatever thread invokes the request's callback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds one entry per cache key while a request is in flight. Concurrent loads of the same
     * url, size and scale type share that one request.
     */
    private final Map<String, d> pendingRequests = Collections.synchronizedMap(new HashMap<String, d>());

    public b(l queue) {
        this.queue = queue;
    }


    /**
     * get image, scaled with CENTER_INSIDE.
     *
     * @param requestUrl image request url
     * @param listener   listener for response or error
     * @param maxWidth   bitmap decode max width
     * @param maxHeight  bitmap decode max height
     */
    public void a(String requestUrl, b_2 listener, int maxWidth, int maxHeight) {
        a(requestUrl, listener, maxWidth, maxHeight, ImageView.ScaleType.CENTER_INSIDE);
    }

    public void a(final String requestUrl, final b_2 listener, final int maxWidth, final int maxHeight,
                  final ImageView.ScaleType scaleType) {
        // If there is a listener, notify it of the start on the main thread.
        if (listener != null) {
           // Both this and a cache-hit callback go through the same handler in FIFO order, so
           // listener.a() always runs before the result.
           handler.post(new Runnable() {
               @Override
               public void run() {
                   listener.a();
               }
           });
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                b(requestUrl, listener, maxWidth, maxHeight, scaleType);
            }
        });
    }

    /**
     * load this image, from the memory cache or through the request queue.
     */
    private void b(final String requestUrl, final b_2 listener, int maxWidth, int maxHeight,
                   ImageView.ScaleType scaleType) {

        //cache key image
        final String cacheKey = com.bytedance.sdk.openadsdk.f.a.a.a().a(requestUrl, maxWidth, maxHeight, scaleType);

        // get memory cache data.
        final com.bytedance.sdk.openadsdk.f.a.a.a_2 imageCache = com.bytedance.sdk.openadsdk.f.a.a.a().b(cacheKey);
        // A hit needs both fields set; a partial entry falls through to a new request.
        if (imageCache != null && imageCache.a != null && imageCache.b != null) {
            final c imageContainer = new c(imageCache.a, listener, cacheKey, requestUrl);


            // when memory cache != null, callback on the main thread
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.a(requestUrl, imageCache.b);
                        listener.a(imageContainer);
                    }
                }
            });
            return;
        } else synchronized (pendingRequests) {
            d pendingRequest = pendingRequests.get(cacheKey);
            if (pendingRequest != null) {
                // A later caller joins the existing request and gets its result; no second request
                // is sent.
                pendingRequest.a(listener);
                return;
            }
            //add pending request
            com.bytedance.sdk.openadsdk.f.a.c newRequest = a(requestUrl, maxWidth, maxHeight, scaleType, cacheKey);
            // The entry is stored before the request is queued, so a result that arrives quickly
            // still finds it.
            pendingRequests.put(cacheKey, new d(newRequest, listener));
            queue.a(newRequest);//exe network request
        }
    }


    /**
     * create an image request.
     *
     * @return request instance.
     */
    private com.bytedance.sdk.openadsdk.f.a.c a(final String requestUrl,
                                                int maxWidth, int maxHeight,
                                                ImageView.ScaleType scaleType, final String cacheKey) {

        return new com.bytedance.sdk.openadsdk.f.a.c(requestUrl, new com.bytedance.sdk.openadsdk.f.a.c.a() {

            @Override
            public void a(String url, byte[] response) {

                // only call listeners.
                d pendingRequest = pendingRequests.get(cacheKey);
                if (pendingRequest != null) {
                    for (b_2 imageListener : pendingRequest.c) {
                        if (imageListener != null) {
                            imageListener.a(url, response);
                        }
                    }

                }
            }

            @Override
            public void a(m<Drawable> response) {
                // Removing the entry first means a later load of this key starts a fresh request.
                // A listener joins under the map lock, so it is either in this entry's list or it
                // starts a new request.
                d pendingRequest = pendingRequests.remove(cacheKey);
                if (pendingRequest != null) {
                    pendingRequest.b = response;
                    pendingRequest.e = response.a;
                    b.this.a(cacheKey, requestUrl, pendingRequest);
                }
            }

            @Override
            public void b(m<Drawable> error) {
                d pendingRequest = pendingRequests.remove(cacheKey);
                if (pendingRequest != null) {
                    pendingRequest.b = error;
                    pendingRequest.d = error.c;
                    b.this.a(cacheKey, requestUrl, pendingRequest);
                }
            }
            // and image format is RGB_565
        },maxWidth,maxHeight,scaleType,Bitmap.Config.RGB_565);
    }

    /**
     * deliver result to every listener of the pending request.
     *
     * @param cacheKey
     * @param requestUrl
     * @param pendingRequest
     */
    private void a(final String cacheKey, final String requestUrl,
                   final d pendingRequest) {
        if (pendingRequest != null) {
            // Success needs a drawable and no error. If both are null, that counts as failure and
            // the listener gets a c with a null error.
            final boolean isSuccess = pendingRequest.a();
            List<b_2> listeners = pendingRequest.c;
            if (listeners != null) {
                for (b_2 imageListener : listeners) {
                    if (imageListener != null) {
                        if (isSuccess) {
                            imageListener.a(new c(pendingRequest.e, imageListener, cacheKey, requestUrl));
                        } else {
                            imageListener.b(new c(pendingRequest.d, imageListener, cacheKey, requestUrl));
                        }
                    }
                }
                // No listener can join now, since the entry left the map, so clearing after
                // delivery drops nothing unsent.
                listeners.clear();
            }

        }
    }


    /**
     * A listener for receive get image result.
     * It gets the raw response through {@link #a(String, byte[])} and the result
     * through {@link #a(c)} or {@link #b(c)}.
     */
    public interface b_2 {


        void a();

        /**
         * listener for response
         *
         * @param url
         */

        void a(String url, byte[] response);

        /**
         * callback for get image result.
         *
         * @param response
         */
        void a(c response);

        /**
         * callback for error.
         *
         * @param error
         */
        void b(c error);
    }

    /**
     * Holds a pending request and its listeners.
     */
    static class d {
        Drawable e;
        m b;
        VAdError d;
        /**
         * Synchronized because pool threads add listeners while the raw-response callback iterates
         * the list.
         */
        List<b_2> c = Collections.synchronizedList(new ArrayList<b_2>());
        com.bytedance.sdk.openadsdk.f.a.c a;

        /**
         * create with the request and its first listener.
         *
         * @param request
         */
        public d(com.bytedance.sdk.openadsdk.f.a.c request, b_2 listener) {
            //request instance
            a = request;
            //callback
            a(listener);
        }

        /**
         * add Listener for response ,if listener is not null.
         *
         * @param listener
         */
        void a(b_2 listener) {
            // With a null listener the request is still sent; only its callbacks go unreceived.
            if (listener != null) {
                c.add(listener);
            }
        }


        /**
         * whether get success.
         *
         * @return
         */
        boolean a() {
            return d == null && e != null;
        }
    }


    /**
     * Wraps the result handed to a listener.
     */
    public static class c {
        private final VAdError error;

        private final b_2 listener;
        private final Drawable drawable;
        private final String requestUrl;
        private final String cacheKey;

        public c(Drawable drawable, b_2 listener, String cacheKey, String requestUrl) {
            this.drawable = drawable;
            this.listener = listener;
            this.cacheKey = cacheKey;
            this.requestUrl = requestUrl;
            this.error = null;
        }

        public c(VAdError error, b_2 listener, String cacheKey, String requestUrl) {
            this.error = error;
            this.listener = listener;
            this.cacheKey = cacheKey;
            this.requestUrl = requestUrl;
            this.drawable = null;
        }


    }

    /**
     * return a empty listener.
     *
     * @return Listener
     */
    public static a a() {
        // Returns a new instance on every call.
        return new a();
    }

    /**
     * listener that ignores every callback
     */
    static class a implements b_2 {
        @Override
        public void a() {
        }

        @Override
        public void a(String url, byte[] response) {

        }

        @Override
        public void a(c response) {
        }

        @Override
        public void b(c error) {
        }
    }
}
