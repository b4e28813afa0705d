/*
 * Checks that DeepLinkCallback reports a failure and then a merge through the static listener, and
 * that the merged map is what finally sits in preferences.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @Test
    public void storesMergedAttribution() {
        StringBuilder heard = new StringBuilder();
        AppsFlyerLib.ˏॱ = new AppsFlyerLib.Listener() {
            public void onAttribution(Map<String, String> map) {
                heard.append(map);
            }

            public void onAttributionFailure(String error) {
                heard.append(error);
            }
        };
        var context = RuntimeEnvironment.getApplication();
        // A null lib works because the callback never reads it. The map must be mutable because ˊ
        // writes into it.
        s.c callback = new DeepLinkCallback(null, new HashMap<>(Map.of("a", "1")), new WeakReference<>(context));
        // Appends "x" and saves the unmerged {"a":"1"}, which ˊ then overwrites.
        callback.ˎ("x");
        callback.ˊ(Map.of("a", "2"));
        // Failure text comes first, followed by the merged map with "a" replaced by "2".
        assertEquals("x{a=2}", heard.toString());
        assertEquals("{\"a\":\"2\"}", context.getSharedPreferences("appsflyer", 0).getString("deeplinkAttribution", null));
    }
}
