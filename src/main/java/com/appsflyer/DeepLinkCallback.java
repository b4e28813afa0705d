/*
 * Merges incoming attribution values into a shared map, saves that map as JSON in preferences, and
 * then passes it to the static listener in AppsFlyerLib. On error, it saves the map without
 * merging and reports the error. Saving needs the weakly held context to still exist, but
 * notifying the listener does not.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class DeepLinkCallback implements s.c {
    /**
     * Held weakly, so a collected context makes both callbacks skip saving without failing.
     */
    private WeakReference<Context> contextRef;
    private AppsFlyerLib appsFlyerLib;
    private Map attributionMap;

    DeepLinkCallback(AppsFlyerLib lib, Map map, WeakReference<Context> reference) {
        this.appsFlyerLib = lib;
        this.attributionMap = map;
        this.contextRef = reference;
    }

    @Override
    public final void ˊ(Map<String, String> map) {
        Iterator<String> keys = map.keySet().iterator();
        while(keys.hasNext()) {
            String key = keys.next();
            // Incoming values overwrite entries with the same key, and the shared attributionMap
            // passed to the constructor is changed in place.
            this.attributionMap.put(key, map.get(key));
        }

        // The merged map is stored before notifyAttribution receives it.
        this.saveDeeplinkAttribution(this.attributionMap);
        AppsFlyerLib.notifyAttribution(this.attributionMap);
    }

    @Override
    public final void ˎ(String error) {
        // When AppsFlyerLib.ˏॱ is null, the error is dropped and the attribution map is not
        // stored.
        if(AppsFlyerLib.ˏॱ != null) {
            // The map is saved as it stands, with no new values merged in.
            this.saveDeeplinkAttribution(this.attributionMap);
            AppsFlyerLib.ˏॱ.onAttributionFailure(error);
        }
    }

    // Stores the attribution data as JSON under "deeplinkAttribution" while the context is still alive.
    private void saveDeeplinkAttribution(Map<String, String> map) {
        if(this.contextRef.get() != null) {
            // A map such as {a=2} becomes {"a":"2"}.
            String json = new JSONObject(map).toString();
            AppsFlyerLib.saveString(this.contextRef.get(), "deeplinkAttribution", json);
        }
    }
}
