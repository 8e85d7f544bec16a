/*
 * Downloads images over HTTP and builds cache directory paths for an OkHttp client. getBitmap
 * fetches a URL synchronously through the shared client, accepts a cached copy up to MAX_CACHE_AGE
 * seconds old, and decodes the body into a Bitmap, returning null on failure. getOkHttpCacheDir
 * returns a named subfolder of the app's cache directory, creating it if absent.
 */
package com.zeus.gmc.sdk.mobileads.columbus.remote.module.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zeus.gmc.sdk.mobileads.columbus.remote.module.network.OkHttpClientHolder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class NetWorkUtils {

    private static final String TAG = "NetWorkUtils";
    private static final String CACHE_FILE_NAME = "cache_ok_http_gmc";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, i.e. 50 MiB.
     */
    public static final int MAX_CACHE_SIZE = 50 * 1024 * 1024;
    /**
     * In seconds: 2 * 60 * 60 = 7200, two hours.
     */
    public static final int MAX_CACHE_AGE = 2 * 60 * 60;

    public static Bitmap getBitmap(String thumbPreviewUrl) {
        try {
            OkHttpClient client = OkHttpClientHolder.getOkHttpClient();
            CacheControl cacheControl = new
                    CacheControl.Builder().maxAge(MAX_CACHE_AGE, TimeUnit.SECONDS).build();
            Request request = new Request.Builder()
                    .url(thumbPreviewUrl)
                    .get()
                    .cacheControl(cacheControl)
                    .build();
            Call call = client.newCall(request);
            // execute() blocks the calling thread; try-with-resources closes the response only
            // after decoding, so the body stream must be fully read inside this block.
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (body != null) {
                    // decodeStream returns null when the bytes are not a decodable image, so
                    // callers see null for that case as well as for I/O errors.
                    return BitmapFactory.decodeStream(body.byteStream());
                }
            }
        } catch (IOException e) {
            MLog.e(TAG, "getBitmap had Exception, ", e);
        }
        return null;
    }

    public static String getOkHttpCacheDir(Context context) {
        return getCacheDir(context, CACHE_FILE_NAME);
    }

    private static String getCacheDir(Context context, String name) {
        String cacheDirPath = "";
        // An empty string, not null, signals a missing context or any failure below.
        if (context == null) {
            return cacheDirPath;
        }

        try {
            String rootDir = context.getCacheDir().getAbsolutePath();
            File cacheDir = new File(rootDir, name);
            // Created on the first call; later calls reuse the existing folder.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            cacheDirPath = cacheDir.getAbsolutePath();
        } catch (Exception e) {
            MLog.e("", "get root dir exception: ", e);
        }
        return cacheDirPath;
    }



}
