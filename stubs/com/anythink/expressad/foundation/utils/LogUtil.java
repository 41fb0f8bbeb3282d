// Stand-in for the ad SDK's logger: hands on to android.util.Log.
package com.anythink.expressad.foundation.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
