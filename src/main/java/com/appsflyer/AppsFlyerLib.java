/*
 * Holds the static listener that hears attribution results, and writes string values into the
 * private "appsflyer" shared preferences.
 */
package com.appsflyer;

import android.content.Context;

import java.util.Map;

public class AppsFlyerLib {
    /**
     * Static, so all callers share it; while it is null, notifyAttribution does nothing.
     */
    static Listener ˏॱ;

    public interface Listener {
        void onAttribution(Map<String, String> map);

        void onAttributionFailure(String error);
    }

    static void saveString(Context context, String key, String value) {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        context.getSharedPreferences("appsflyer", 0).edit().putString(key, value).apply();
    }

    static void notifyAttribution(Map map) {
        if(ˏॱ != null) {
            ˏॱ.onAttribution(map);
        }
    }
}
