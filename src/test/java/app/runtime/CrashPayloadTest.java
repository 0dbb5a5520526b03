/*
 * Covers RuntimeHolder's crash-reporting roles: a lazily made bus that fills crash payloads by
 * type and wraps a batch for sending, per-type lists of user data objects, and a report saved with
 * its upload address in a logZip folder.
 */
package app.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.apm.insight.AttachUserData;
import com.apm.insight.CrashType;
import com.apm.insight.g_2;

import common.LogEnvironment;

import crash.CrashStats;

import fileio.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import logzip.UploadConfig;
import logzip.UploadEntry;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import report.CrashPayload;

@RunWith(RobolectricTestRunner.class)
public class CrashPayloadTest {

    @Test
    public void payloadsAssembledPerTypeAndWrapped() throws Exception {
        g_2.a = null;
        RuntimeHolder.npthBus = null;
        // getNpthBus needs the static application in g_2.a and throws IllegalArgumentException
        // while it is null.
        assertThrows(IllegalArgumentException.class, RuntimeHolder::getNpthBus);
        g_2.a = RuntimeEnvironment.getApplication();
        RuntimeHolder bus = RuntimeHolder.getNpthBus();

        CrashPayload p = new CrashPayload();
        // The payload is filled in place and the same object returned, with the type name and a
        // header holding os.
        assertSame(p, bus.processCrashType(CrashType.JAVA, p));
        assertEquals("JAVA", p.json.getString("crash_type"));
        assertTrue(p.json.getJSONObject("header").has("os"));
        // Processing a crash also stamps lastTime on the CrashStats held in quaternary.
        assertTrue(((CrashStats) bus.quaternary).lastTime > 0);
        CrashPayload q = new CrashPayload();
        bus.processCrashType(CrashType.ALL, q);
        // ALL and null are not single types, so the payload stays empty.
        bus.processCrashType(null, q);
        assertEquals(0, q.json.length());

        // An empty list gives null, with no wrapper.
        assertNull(bus.buildCrashPayload(new LinkedList<>(), new JSONArray()));
        // The wrapper holds one data entry per payload, passes the given array as all_data and
        // adds a header with device_model.
        JSONObject sent = bus.buildCrashPayload(new LinkedList<>(List.of(p, q)), new JSONArray().put("x")).json;
        assertEquals(2, sent.getJSONArray("data").length());
        assertEquals("x", sent.getJSONArray("all_data").get(0));
        assertTrue(sent.getJSONObject("header").has("device_model"));
    }

    @Test
    public void userDataKeptPerType() {
        RuntimeHolder h = new RuntimeHolder(1, null, new HashMap<>(), new HashMap<>(), null);
        AttachUserData d = new AttachUserData() { };
        h.attachUserData(d, CrashType.ALL);
        h.attachUserData(d, CrashType.BLOCK);
        // primary holds the per-type lists; ALL fans out to seven keys, leaving out ALL itself and
        // ENSURE.
        Map java = (Map) h.primary;
        assertEquals(7, java.size());
        assertFalse(java.containsKey(CrashType.ALL) || java.containsKey(CrashType.ENSURE));
        h.removeJavaData(d, CrashType.ANR);
        // Removing for ENSURE, which has no list, does nothing and does not throw.
        h.removeJavaData(d, CrashType.ENSURE);
        assertEquals(List.of(), java.get(CrashType.ANR));
        // Removal for ANR left the other types' lists untouched.
        assertEquals(List.of(d), java.get(CrashType.DART));
        h.addExtraData(d, CrashType.JAVA);
        h.addExtraData(d, CrashType.JAVA);
        // Adding twice then removing once leaves one entry, so duplicates are kept and a removal
        // takes one.
        h.removeExtraData(d, CrashType.JAVA);
        assertEquals(List.of(d), ((Map) h.secondary).get(CrashType.JAVA));
    }

    @Test
    public void reportStoredWithUploadAddress() throws Exception {
        LogEnvironment env = new LogEnvironment();
        env.context = RuntimeEnvironment.getApplication();
        UploadConfig config = new UploadConfig();
        config.config = "https://h";
        UploadEntry entry = new UploadEntry();
        entry.entry = "up";
        File dir = env.context.getCacheDir();
        // The upload address is the config and the entry joined by a slash, saved beside the body.
        new RuntimeHolder(1, config, env, dir, entry).onReport(new JSONObject().put("k", 1));
        File[] files = new File(dir, "logZip").listFiles();
        assertEquals(1, files.length);
        JSONObject saved = new JSONObject(FileUtil.readFile(files[0].getPath()));
        assertEquals("https://h/up", saved.getString("url"));
        // The body is the report's JSON text, stored as a string.
        assertEquals("{\"k\":1}", saved.getString("body"));
    }
}
