/*
 * Passes an error message and its throwable unchanged to Android's Log.e under the caller's tag.
 */
package com.zeus.gmc.sdk.mobileads.columbus.remote.module.util;

import android.util.Log;

public class MLog {

    public static void e(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
