// Stand-in for the OneSignal push SDK (not served by the registry): a plain stand-in that
// keeps the settings it is given and sends nothing.
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    private static String appId;

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
        Log.d("OneSignal", "log level " + logLevel + ", visual " + visualLevel);
    }

    public static void initWithContext(Context context) {
        Log.d("OneSignal", "init " + context.getPackageName());
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
