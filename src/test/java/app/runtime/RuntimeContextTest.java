/*
 * Checks the runtime-context store, which keeps per-launch .ctx files in apminsight/RuntimeContext
 * under the files directory. A launch with the same update_version_code extends the current file's
 * end time, a new version starts a new file, and lookups by timestamp return the file covering
 * that time.
 */
package app.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.apm.insight.g_2;

import contextfile.ContextFileInfo;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeContextTest {

    private static void launch(RuntimeHolder h, String version, String data) throws Exception {
        // Waits 5 ms so each launch gets a strictly later timestamp.
        Thread.sleep(5);
        h.recordLaunchLog(Map.of("update_version_code", version), new JSONArray().put(data));
    }

    @Test
    public void sameVersionContinuesNewVersionStartsAndLookups() throws Exception {
        g_2.a = RuntimeEnvironment.getApplication();
        RuntimeHolder.runtimeContext = null;
        RuntimeHolder h = RuntimeHolder.getRuntimeContext();
        // primary is the store folder and tertiary the device UUID file kept in it.
        File dir = (File) h.primary;
        assertEquals(new File(g_2.a.getFilesDir(), "apminsight/RuntimeContext"), dir);
        File junk = new File(dir, "junk.ctx");
        File uuid = (File) h.tertiary;
        assertTrue(junk.createNewFile() && uuid.createNewFile());

        launch(h, "1", "a");
        // The first launch deletes .ctx files it did not write.
        assertFalse(junk.exists());
        long t1 = ((ContextFileInfo) h.quaternary).startTime;
        launch(h, "1", "b");
        ContextFileInfo cont = (ContextFileInfo) h.quaternary;
        // Same version keeps the start time and moves the end time forward.
        assertEquals(t1, cont.startTime);
        assertTrue(cont.endTime > t1);
        launch(h, "2", "c");
        long t3 = ((ContextFileInfo) h.quaternary).startTime;
        // A new version opens a file starting after the previous end, so two .ctx files exist.
        assertTrue(t3 > cont.endTime);
        assertEquals(2, dir.list((d, n) -> n.endsWith(".ctx")).length);
        // the cleanup pass must leave the device UUID file alone
        assertTrue(uuid.exists());

        JSONObject first = h.loadContextLog(t1);
        assertEquals("1", first.getString("update_version_code"));
        // A time inside a file's range matches it exactly, with no unauthentic_version flag.
        assertFalse(first.has("unauthentic_version"));
        assertEquals("b", h.loadAllData(cont.endTime).getString(0));
        // A time past every range still returns the nearest file but flags it with
        // unauthentic_version 1.
        JSONObject near = h.loadContextLog(t3 + 100000);
        assertEquals("2", near.getString("update_version_code"));
        assertEquals(1, near.getInt("unauthentic_version"));
        assertEquals("c", h.loadAllData(t3 + 100000).getString(0));

        // a continuation whose write fails keeps the old file
        h.primary = new File(dir, "gone");
        launch(h, "2", "d");
        assertTrue(((ContextFileInfo) h.quaternary).file.exists());
    }
}
