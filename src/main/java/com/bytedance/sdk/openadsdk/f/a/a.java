package com.bytedance.sdk.openadsdk.f.a;

import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * The memory cache of loaded images, bounded by the size of their raw bytes.
 */
public class a {
    private static final a a = new a();
    /**
     * The bound counts raw bytes, not decoded pixels: a 256 MiB heap allows 16 MiB of image bytes.
     */
    private final LruCache<String, a_2> b = new LruCache<String, a_2>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, a_2 value) {
            return value.b.length;
        }
    };

    public static a a() {
        return a;
    }

    // the cache key
    public String a(String url, int maxWidth, int maxHeight, ImageView.ScaleType scaleType) {
        // Size and scale type are part of the key, so one url loaded at two sizes is cached twice.
        return "#W" + maxWidth + "#H" + maxHeight + "#S" + scaleType.ordinal() + url;
    }

    public a_2 b(String key) {
        return b.get(key);
    }

    public void a(String key, a_2 entry) {
        b.put(key, entry);
    }

    // a cached image: its drawable and its raw bytes
    public static class a_2 {
        public final Drawable a;
        public final byte[] b;

        public a_2(Drawable drawable, byte[] data) {
            this.a = drawable;
            this.b = data;
        }
    }
}
