// Stand-in for com.apm.insight.entity (APM Insight SDK, served by no registry): the report header.
package com.apm.insight.entity;

import android.os.Build;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Header {

    public final JSONObject a_5 = new JSONObject();

    public static Header a() {
        return new Header();
    }

    /** Adds the OS name and release. */
    public static void addRuntimeHeader(JSONObject json) {
        put(json, "os", "Android");
        put(json, "os_version", Build.VERSION.RELEASE);
    }

    public void h() {
        put(a_5, "device_model", Build.MODEL);
    }

    public void j() {
        put(a_5, "device_brand", Build.BRAND);
    }

    public void k() {
        put(a_5, "os_api", Build.VERSION.SDK_INT);
    }

    /** Stamps the header with the current time. */
    public static void f(Header header) {
        put(header.a_5, "timestamp", System.currentTimeMillis());
    }

    /** The launch header: every param put into this header's JSON. */
    public JSONObject c(Map<?, ?> params) {
        for (Map.Entry<?, ?> e : params.entrySet()) {
            put(a_5, String.valueOf(e.getKey()), e.getValue());
        }
        return a_5;
    }

    /** True for a header that cannot be used: null or empty. */
    public static boolean i(JSONObject header) {
        return header == null || header.length() == 0;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
