// Stand-in for the Unity Ads SDK's privacy metadata (an AdMob mediation partner, not served here): keeps the values set.
package com.unity3d.ads.metadata;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {}

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public Object get(String key) { return values.get(key); }

    public void commit() {}
}
