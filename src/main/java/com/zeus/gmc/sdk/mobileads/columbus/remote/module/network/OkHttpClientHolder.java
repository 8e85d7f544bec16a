/*
 * Gives every caller the same OkHttpClient, built once at class load, so requests share one
 * connection pool.
 */
package com.zeus.gmc.sdk.mobileads.columbus.remote.module.network;

import okhttp3.OkHttpClient;

public class OkHttpClientHolder {

    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return OK_HTTP_CLIENT;
    }
}
