/*
 * Tests the battery-monitor instance of RuntimeHolder that assembles lite crash events. setUp
 * clears the static instance and puts fixed parameter and device id suppliers into LiteRuntime,
 * and each test calls initBatteryMonitor before assembling.
 */
package app.runtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import event.EventData;

import java.util.HashMap;
import java.util.Map;

import monitor.LiteCrashType;
import monitor.LiteRuntime;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiteEventTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so initBatteryMonitor builds a new instance and registers a fresh receiver.
        RuntimeHolder.batteryInstance = null;
        Map<String, Object> params = new HashMap<>();
        params.put("app_version", "1.2");
        params.put("version_name", "1.2.0");
        params.put("version_code", "12");
        // Not numeric, so it stays a string in the event while version_code becomes an int.
        params.put("update_version_code", "x");
        LiteRuntime.paramsProvider = () -> params;
        LiteRuntime.deviceIdSource = () -> "dev1";
    }

    private JSONObject assemble(LiteCrashType type) {
        return RuntimeHolder.batteryInstance.assembleEvent(type, new EventData()).json;
    }

    @Test
    public void batteryBroadcastUpdatesEventLevel() throws Exception {
        RuntimeHolder.initBatteryMonitor(app);
        // Level 30 of scale 50 is reported as 30 × 100 / 50 = 60 percent.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 50));
        // The broadcast reaches the receiver only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, assemble(LiteCrashType.CUSTOM_JAVA).getInt("battery"));
    }

    @Test
    public void eachTypeCarriesItsFields() throws Exception {
        // Manifest meta-data channel is copied into header.extra.
        app.getApplicationInfo().metaData = new Bundle();
        app.getApplicationInfo().metaData.putString("channel", "beta");
        RuntimeHolder.initBatteryMonitor(app);
        for (LiteCrashType type : LiteCrashType.values()) {
            JSONObject e = assemble(type);
            JSONObject header = e.getJSONObject("header");
            assertEquals(type.name(), e.getString("crash_type"));
            assertEquals("dev1", header.getString("device_id"));
            assertEquals("1.2.0", header.getString("version_name"));
            assertEquals("beta", header.getJSONObject("extra").getString("channel"));
            // Every type carries filters except CUSTOM_JAVA.
            assertEquals(type == LiteCrashType.CUSTOM_JAVA, !e.has("filters"));
        }
        JSONObject java = assemble(LiteCrashType.JAVA);
        assertEquals("1.2", java.getString("crash_version"));
        assertEquals("1.2.0", java.getString("app_version"));
        // The string "12" is parsed to the int 12.
        assertEquals(12, java.get("crash_version_code"));
        assertEquals("x", java.get("crash_update_version_code"));
        // The process name is the package name, as the app runs in its default process.
        assertEquals(app.getPackageName(), assemble(LiteCrashType.ANR).getString("process_name"));
    }
}
