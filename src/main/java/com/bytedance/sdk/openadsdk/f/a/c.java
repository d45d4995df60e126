/*
 * A network request for one image. The constructor fixes its cache key from the url, the maximum
 * size and the scale type. a() turns the fetched bytes into the drawable and reports through the
 * nested listener: first the raw bytes, then the result, or only the error.
 */
package com.bytedance.sdk.openadsdk.f.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.m;
import com.bytedance.sdk.adnet.err.VAdError;

/**
 * An image request: decodes the fetched bytes to a drawable no larger than the maximum size (0: no limit),
 * caches it, then tells its listener.
 */
public class c extends Request<Drawable> {
    private final a b;
    private final int c;
    private final int d;
    private final Bitmap.Config e;
    private final String f;

    public c(String url, a listener, int maxWidth, int maxHeight, ImageView.ScaleType scaleType,
             Bitmap.Config config) {
        super(url);
        this.b = listener;
        this.c = maxWidth;
        this.d = maxHeight;
        this.e = config;
        this.f = com.bytedance.sdk.openadsdk.f.a.a.a().a(url, maxWidth, maxHeight, scaleType);
    }

    @Override
    protected void a(m<byte[]> response) {
        byte[] data = response.a;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = e;
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // No bytes, as after a failed fetch, and bytes that do not decode both end here, with the
        // response's own error when it has one.
        if (bitmap == null) {
            b.b(new m<Drawable>(null, response.c != null ? response.c : new VAdError("not an image: " + getUrl())));
            return;
        }
        // Scale starts at 1 and only shrinks, so images are never enlarged: 40x20 with a maximum
        // of 20x20 gives min(1, 0.5, 1.0) = 0.5, so 20x10.
        float scale = 1f;
        if (c > 0) scale = Math.min(scale, (float) c / bitmap.getWidth());
        if (d > 0) scale = Math.min(scale, (float) d / bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        Drawable drawable = new BitmapDrawable(null, bitmap);
        // The cache entry keeps the undecoded bytes, whose length is what the cache counts against
        // its limit.
        com.bytedance.sdk.openadsdk.f.a.a.a().a(f, new com.bytedance.sdk.openadsdk.f.a.a.a_2(drawable, data));
        b.a(getUrl(), data);
        b.a(new m<Drawable>(drawable, null));
    }

    public interface a {
        void a(String url, byte[] data);

        void a(m<Drawable> response);

        void b(m<Drawable> error);
    }
}
