/*
 * Tests image loading end to end against a local HTTP server, through the stub request queue, the
 * image request and the shared image cache. Each listener records its callbacks as words, so a
 * test compares the whole sequence. The server counts its requests, so a test can tell whether an
 * answer needed a fetch.
 */
package com.bytedance.sdk.openadsdk.f.a;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ADS.Game;
import com.bytedance.sdk.adnet.core.Request;
import com.bytedance.sdk.adnet.core.l;
import com.bytedance.sdk.adnet.core.m;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Holds /slow requests until it is released.
     */
    private final Semaphore answer = new Semaphore(0);
    private final ByteArrayOutputStream png = new ByteArrayOutputStream();
    private HttpServer server;
    private final b loader = new b(new l());

    static class Events extends ArrayList<String> implements b.b_2 {
        public void a() { add("start"); }
        public void a(String url, byte[] response) { add("bytes " + response.length); }
        public void a(b.c response) { add("result"); }
        public void b(b.c error) { add("error"); }
    }

    @Before
    public void setUp() throws Exception {
        Game.start();
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/slow")) answer.acquireUninterruptibly();
            boolean found = !path.equals("/missing");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            exchange.getResponseBody().write(found ? png.toByteArray() : new byte[0]);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Lets a /slow request still held by the server finish before the server stops.
        answer.release();
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private a.a_2 cached(String path) {
        // Looks up with the key parts the test expects the loader to use, 20x20 and CENTER_INSIDE;
        // any other part would miss.
        return a.a().b(a.a().a(url(path), 20, 20, ImageView.ScaleType.CENTER_INSIDE));
    }

    private Events load(String path, int events) throws Exception {
        Events listener = new Events();
        loader.a(url(path), listener, 20, 20);
        // With 0 expected events it returns at once without waiting.
        if (events > 0) Game.idleUntil(() -> listener.size() >= events);
        return listener;
    }

    @Test
    public void loadsThroughQueueThenFromCache() throws Exception {
        assertEquals(Arrays.asList("start", "bytes " + png.size(), "result"), load("/image.png", 3));
        Bitmap bitmap = ((BitmapDrawable) cached("/image.png").a).getBitmap();
        assertEquals(Arrays.asList(20, 10), Arrays.asList(bitmap.getWidth(), bitmap.getHeight()));
        assertEquals(Arrays.asList("start", "bytes " + png.size(), "result"), load("/image.png", 3));
        // The second load gives the same events with no new request to the server.
        assertEquals(1, requests.get());
    }

    @Test
    public void requestsInFlightAreJoined() throws Exception {
        Events first = load("/slow", 0);
        // Waits until the first request is held in the server before the second load of the same
        // url.
        Game.idleUntil(() -> requests.get() == 1);
        Events second = load("/slow", 0);
        // Leaves time for a second request to reach the server if one were made.
        Thread.sleep(200);
        answer.release();
        Game.idleUntil(() -> second.size() == 3);
        assertEquals(first, second);
        assertEquals(1, requests.get());
    }

    @Test
    public void fastAnswerReachesListener() throws Exception {
        Events listener = new Events();
        new b(new l() {
            // This queue answers inside a(), on the calling thread, before the loader's call
            // returns, and the three events are still expected.
            public void a(Request<?> request) { ((c) request).a(new m<>(png.toByteArray(), null)); }
        }).a(url("/fast"), listener, 20, 20);
        Game.idleUntil(() -> listener.size() == 3);
    }

    @Test
    public void missingImageIsAnError() throws Exception {
        // The 404 gives a response with no bytes and an error, so c reports an error and the cache
        // stays empty for that url.
        assertEquals(Arrays.asList("start", "error"), load("/missing", 2));
        assertNull(cached("/missing"));
    }
}
