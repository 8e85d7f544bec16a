/*
 * Tests NetWorkUtils under Robolectric's Android classes with a local JDK HTTP server. The first
 * test fetches a served PNG, undecodable bytes, and then the stopped server through getBitmap,
 * checking the decoded width, null results, the shared client's pool and the logged error; the
 * second checks the cache folder path.
 */
package com.zeus.gmc.sdk.mobileads.columbus.remote.module.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.network.OkHttpClientHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilsTest {

    /**
     * Registers a handler that answers with status 200, a fixed Content-Length and the given
     * bytes, and returns the full local URL for that path.
     */
    private static String serve(HttpServer server, String path, byte[] bytes) {
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void getBitmapDecodesServedImageAndGivesNullOnFailure() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the OS choose a free port, which serve reads back from the bound address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String image = serve(server, "/image", png.toByteArray());
        // 65536 zero bytes form no valid image, so getBitmap is expected to return null rather
        // than throw.
        String zeros = serve(server, "/zeros", new byte[1 << 16]);
        server.start();
        try {
            assertEquals(3, NetWorkUtils.getBitmap(image).getWidth());
            assertNull(NetWorkUtils.getBitmap(zeros));
            // Both requests must leave one reusable connection idle in the shared pool.
            assertEquals(1, OkHttpClientHolder.getOkHttpClient().connectionPool().idleConnectionCount());
        } finally {
            server.stop(0);
        }
        // Once the server is stopped the request fails, and getBitmap must still return null and
        // log under the tag NetWorkUtils.
        assertNull(NetWorkUtils.getBitmap(image));
        assertEquals("getBitmap had Exception, ", ShadowLog.getLogsForTag("NetWorkUtils").get(0).msg);
    }

    @Test
    public void getOkHttpCacheDirCreatesFolderUnderCacheDir() {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(NetWorkUtils.getOkHttpCacheDir(context));
        assertTrue(dir.isDirectory());
        assertEquals(new File(context.getCacheDir(), "cache_ok_http_gmc"), dir);
        // A null context must yield an empty string instead of a path.
        assertEquals("", NetWorkUtils.getOkHttpCacheDir(null));
    }
}
