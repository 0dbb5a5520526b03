/*
 * Tests three roles of RuntimeHolder under Robolectric: picking key and storage cipher algorithms
 * from stored preferences and options, running queued tasks on one worker thread, and locating the
 * Flutter library file. The fields primary through quaternary hold different types depending on
 * the constructor used, so each test reads them for its own constructor.
 */
package app.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import securestorage.KeyCipherAlgorithm;
import securestorage.StorageCipherAlgorithm;

@RunWith(RobolectricTestRunner.class)
public class RuntimeRolesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void secureStorageChoice() {
        SharedPreferences prefs = app.getSharedPreferences("s", 0);
        // With an empty preference file and no options, both algorithms take their defaults.
        RuntimeHolder d = new RuntimeHolder(prefs, new HashMap<>());
        assertSame(KeyCipherAlgorithm.RSA_ECB_PKCS1Padding, d.primary);
        assertSame(StorageCipherAlgorithm.AES_CBC_PKCS7Padding, d.quaternary);
        // commit writes at once, so the holder built next reads this stored key algorithm name.
        prefs.edit().putString("FlutterSecureSAlgorithmKey", "RSA_ECB_OAEPwithSHA_256andMGF1Padding").commit();
        Map<String, Object> opts = new HashMap<>();
        opts.put("storageCipherAlgorithm", "AES_GCM_NoPadding");
        RuntimeHolder h = new RuntimeHolder(prefs, opts);
        assertSame(KeyCipherAlgorithm.RSA_ECB_OAEPwithSHA_256andMGF1Padding, h.primary);
        // primary follows the stored name while tertiary still holds the PKCS1 default.
        assertSame(KeyCipherAlgorithm.RSA_ECB_PKCS1Padding, h.tertiary);
        // SDK 35 >= minSdk 23: no fallback
        assertSame(StorageCipherAlgorithm.AES_GCM_NoPadding, h.quaternary);
        opts.put("keyCipherAlgorithm", "RSA");
        // An option naming no known algorithm makes construction throw instead of using the stored
        // or default one.
        assertThrows(IllegalArgumentException.class, () -> new RuntimeHolder(prefs, opts));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void workerRunsQueuedTasksInOrder() throws Exception {
        RuntimeHolder h = new RuntimeHolder(app);
        // For this constructor quaternary is the task queue, secondary the worker thread and
        // tertiary its stop flag.
        LinkedList<Runnable> queue = (LinkedList<Runnable>) h.quaternary;
        List<Object> seen = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            int n = i;
            // Adding and notifying under the queue's monitor wakes the worker; each task records
            // its index and the thread running it.
            synchronized (queue) {
                queue.add(() -> {
                    seen.add(n);
                    seen.add(Thread.currentThread());
                    done.countDown();
                });
                queue.notifyAll();
            }
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Indices 0, 1, 2, each followed by the worker thread, show the tasks ran in queue order
        // on that one thread.
        assertEquals(List.of(0, h.secondary, 1, h.secondary, 2, h.secondary), seen);
        ((AtomicBoolean) h.tertiary).set(true);
        // Notifying after setting the flag wakes a waiting worker so it can see the flag.
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    @Test
    public void flutterLibraryFile() {
        File f = new RuntimeHolder(0, false).getFlutterLibraryFile(app);
        assertEquals(new File(app.getDir("lib", 0), "libflutter.so"), f);
    }
}
