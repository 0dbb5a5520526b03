/*
 * Exercises DeviceIdProvider's device helpers: the cached device UUID and its file, native library
 * lookup inside base and split APKs, screen orientation codes, the WLAN MAC, a capped
 * duplicate-path log in SQLite, vendor id queries over binders and over a content provider. Vendor
 * services are in-process Binder objects that check the interface token and answer with descriptor
 * plus transaction code, so each provider int's call sequence shows in the returned string.
 * RuntimeHolder drives the bind, read and unbind cycle around a provider, and only off the main
 * thread.
 */
package app.deviceid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.*;
import android.provider.Settings;
import android.util.Pair;
import app.runtime.RuntimeHolder;
import com.apm.insight.g_2;
import com.sigmob.sdk.splash.o_2;
import fetch.IdProxyFetcher;
import identity.DuplicateRecord;
import java.io.*;
import java.net.NetworkInterface;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.*;
import nativelib.NativeLibraryHandle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import vendorid.AsusIdService;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String uuid() {
        // Both static caches are cleared, so each call derives or reads the UUID again instead of
        // returning the last value.
        DeviceIdProvider.deviceUuid = null;
        DeviceIdProvider.uuidString = "";
        return DeviceIdProvider.getDeviceUuid(app);
    }

    @Test
    public void deviceUuidIsDerivedAndKept() throws Exception {
        // The static application field and a null runtime context make the UUID file resolve under
        // this app's files directory.
        g_2.a = app;
        RuntimeHolder.runtimeContext = null;
        Path file = new File(app.getFilesDir(), "apminsight/RuntimeContext/device_uuid").toPath();
        Settings.Secure.putString(app.getContentResolver(), "android_id", "a1");
        // With android_id "a1" the expected value is the name-based UUID of its bytes.
        String named = UUID.nameUUIDFromBytes("a1".getBytes()).toString();
        assertEquals(named, uuid());
        // The derived value is written to the file, not only returned.
        assertEquals(named, Files.readString(file));
        String stored = UUID.randomUUID().toString();
        // A value already in the file wins over derivation from android_id.
        Files.writeString(file, stored);
        assertEquals(stored, uuid());
        // An empty file counts as absent, so derivation from android_id runs again.
        Files.writeString(file, "");
        assertEquals(named, uuid());
        Files.delete(file);
        // With no file and no android_id a random UUID is made, which must differ from the named
        // one and be saved.
        Settings.Secure.putString(app.getContentResolver(), "android_id", null);
        String random = uuid();
        assertNotEquals(named, random);
        assertEquals(random, Files.readString(file));
    }

    /**
     * Writes a zip holding one empty entry at the given path, enough for lookup of an entry by
     * name.
     */
    private String apk(String name, String entry) throws IOException {
        File file = new File(app.getFilesDir(), name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry(entry));
        }
        return file.getPath();
    }

    @Test
    public void nativeLibraryInBaseOrSplitApk() throws Exception {
        ApplicationInfo info = app.getApplicationInfo();
        info.sourceDir = apk("base.apk", "lib/x86/liba.so");
        info.splitSourceDirs = new String[]{apk("split.apk", "lib/arm64-v8a/liba.so")};
        // ABIs are tried in the given order: mips is in neither APK, so the split APK's arm64-v8a
        // entry is returned with its zip file.
        RuntimeHolder holder = new RuntimeHolder(9, false);
        holder.quaternary = new o_2();
        NativeLibraryHandle handle = DeviceIdProvider.findNativeLibrary(app, new String[]{"mips", "arm64-v8a"}, "liba.so", holder);
        assertEquals(info.splitSourceDirs[0], handle.zipFile.getName());
        assertEquals("lib/arm64-v8a/liba.so", handle.entry.getName());
        // When no listed ABI holds the library, null is returned instead of throwing.
        assertNull(DeviceIdProvider.findNativeLibrary(app, new String[]{"mips"}, "liba.so", holder));
        // findLibraryAbis gathers ABIs from the base APK and the splits together.
        assertEquals(Set.of("arm64-v8a", "x86"), Set.of(DeviceIdProvider.findLibraryAbis(app, "liba.so")));
        // The first log line is the base APK search for the first ABI, so the base APK is searched
        // before the splits.
        assertEquals("Looking for lib/mips/liba.so in APK " + info.sourceDir + "...", ShadowLog.getLogsForTag("FlutterJNI").get(0).msg);
    }

    @Test
    public void screenOrientationCodes() {
        // Activity contexts are needed so activity.getDisplay() returns a display whose rotation
        // can be set.
        System.setProperty("robolectric.createActivityContexts", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // orientation, rotation, code
        for (int[] c : new int[][]{{1, 1, 1}, {1, 2, 2}, {2, 0, 3}, {2, 3, 4}, {0, 0, 5}}) {
            // Orientation uses Configuration values (1 portrait, 2 landscape, 0 undefined) and
            // rotation uses Surface values (1 is 90°, 2 is 180°, 3 is 270°); for example landscape
            // at 270° maps to code 4.
            activity.getResources().getConfiguration().orientation = c[0];
            shadowOf(activity.getDisplay()).setRotation(c[1]);
            assertEquals(c[2], DeviceIdProvider.getScreenOrientation(activity));
        }
    }

    @Test
    public void wlanMacIsEmptyWithoutWlan0() throws Exception {
        String mac = new DeviceIdProvider(0).getWlanMacAddress();
        // The expectation follows the host: empty when there is no wlan0, else uppercase hex pairs
        // joined by colons.
        assertTrue(mac, mac.matches(NetworkInterface.getByName("wlan0") == null ? "" : "[0-9A-F]{2}(:[0-9A-F]{2})*"));
    }

    @Test
    public void duplicateLogKeepsPathsOnce() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        // An in-memory database gets the duplicatelog schema from a classpath resource.
        db.execSQL(new String(getClass().getResourceAsStream("/duplicatelog.sql").readAllBytes()));
        DeviceIdProvider provider = new DeviceIdProvider(0);
        for (int i = 0; i <= 502; i++) {
            DuplicateRecord record = new DuplicateRecord();
            // Paths /p0 to /p501 make 502 distinct values, and i = 502 repeats /p501 with a later
            // insert time.
            record.path = "/p" + Math.min(i, 501);
            record.insertTime = i;
            provider.recordDuplicate(db, record);
        }
        // Only 500 rows remain, so the table is capped and a repeated path adds no extra row.
        assertEquals(500, DatabaseUtils.queryNumEntries(db, "duplicatelog"));
        // /p1 is gone while /p2 stays, so the earliest inserted paths are the ones dropped.
        assertFalse(provider.hasDuplicate(db, "/p1"));
        assertTrue(provider.hasDuplicate(db, "/p2"));
        // A null database or an empty path gives false instead of an error.
        assertFalse(provider.hasDuplicate(null, "/p2") || provider.hasDuplicate(db, ""));
    }

    /**
     * Indexed by provider id minus 17, so ids 17 to 21 each map to one vendor descriptor.
     */
    static final String[] DESCRIPTORS = {"com.asus.msa.SupplementaryDID.IDidAidlInterface", "com.bun.lib.MsaIdInterface",
            "com.uodis.opendevice.aidl.OpenDeviceIdentifierService", "com.zui.deviceidservice.IDeviceidInterface",
            "com.samsung.android.deviceidservice.IDeviceIdService"};

    /** A service of another process: answers descriptor + code, or 1 to code 2. */
    static Binder remote(String descriptor) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // enforceInterface rejects a call whose interface token is not this descriptor, so
                // a wrong descriptor on the client side fails.
                data.enforceInterface(descriptor);
                reply.writeNoException();
                // Code 2 gets an int reply; every other code gets descriptor plus code, which
                // shows which transaction the client sent.
                if (code == 2) {
                    reply.writeInt(1);
                } else {
                    reply.writeString(descriptor + code);
                }
                return true;
            }
        };
    }

    @Test
    public void binderVendorsAnswer() throws Exception {
        for (int id = 17; id <= 21; id++) {
            DeviceIdProvider provider = new DeviceIdProvider(id);
            // Id 17 sends transaction code 3 and the others code 1; id 19 also sends code 2 and
            // pairs the string with the resulting true.
            String answer = DESCRIPTORS[id - 17] + (id == 17 ? 3 : 1);
            Object expected = id == 19 ? Pair.create(answer, true) : answer;
            assertEquals(expected, provider.queryId(provider.asInterface(remote(DESCRIPTORS[id - 17]))));
            // A null binder gives a null interface for every id.
            assertNull(provider.asInterface(null));
        }
        Binder local = new Binder();
        AsusIdService service = () -> local;
        // Once an interface is attached under the Asus descriptor, asInterface returns that local
        // object itself and builds no proxy.
        local.attachInterface(service, DESCRIPTORS[0]);
        assertSame(service, new DeviceIdProvider(17).asInterface(local));
    }

    /** A framework provider; only call is ours. */
    public static class Nubia extends SearchRecentSuggestionsProvider {
        /**
         * Shared by every call and changed by the test between queries.
         */
        static final Bundle ANSWER = new Bundle();

        {
            // Registers the provider under the cn.nubia.identity authority that DeviceIdProvider
            // resolves.
            setupSuggestions("cn.nubia.identity", 1);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return ANSWER;
        }
    }

    @Test
    public void nubiaProviderGivesOaid() {
        DeviceIdProvider provider = new DeviceIdProvider(0);
        assertTrue(provider.isSupported(app));
        // isSupported is true for id 0, yet with no provider installed the id is unavailable and
        // getOaid returns null.
        assertFalse(provider.isAvailable(app));
        assertNull(provider.getOaid(app));
        ProviderInfo info = new ProviderInfo();
        info.authority = "cn.nubia.identity";
        info.packageName = app.getPackageName();
        info.name = Nubia.class.getName();
        // The provider is added to the package manager and created so the authority resolves.
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(Nubia.class).create(info);
        assertTrue(provider.isAvailable(app));
        Nubia.ANSWER.putString("id", "oaid-1");
        // Code 0 means success and the "id" string is returned.
        Nubia.ANSWER.putInt("code", 0);
        assertEquals("oaid-1", provider.getOaid(app).id);
        // A nonzero code makes getOaid return null and log the "message" value under the Logger
        // tag.
        Nubia.ANSWER.putInt("code", 1);
        Nubia.ANSWER.putString("message", "denied");
        assertNull(provider.getOaid(app));
        assertEquals("denied", ShadowLog.getLogsForTag("Logger").get(0).msg);
    }

    static Object offMain(RuntimeHolder h) throws Exception {
        // fetchBlocking runs on a worker thread with a 5 s limit, because on the calling thread it
        // gives null.
        return Executors.newSingleThreadExecutor().submit(h::fetchBlocking).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void fetchBlockingBindsReadsAndUnbinds() throws Exception {
        ComponentName name = new ComponentName(app, "vendor.IdService");
        Binder service = remote(DESCRIPTORS[3]);
        ShadowApplication shadow = shadowOf(app);
        shadow.setComponentNameAndServiceForBindService(name, service);
        // Binding returns the fake service and calls onServiceConnected at once.
        shadow.setBindServiceCallsOnServiceConnectedDirectly(true);
        Intent intent = new Intent().setComponent(name);
        // Called directly on the test thread the result is null, with no binding.
        assertNull(new RuntimeHolder(app, intent, new DeviceIdProvider(20)).fetchBlocking());
        // Off that thread, provider 20 reads the Zui id with code 1 and the connection is unbound
        // afterwards.
        assertEquals(DESCRIPTORS[3] + 1, offMain(new RuntimeHolder(app, intent, new DeviceIdProvider(20))));
        assertEquals(1, shadow.getUnboundServiceConnections().size());
        // A fetcher that returns its binder yields the raw service, so the fetcher alone shapes
        // the result.
        assertSame(service, offMain(new RuntimeHolder(app, intent, (IdProxyFetcher) b -> b)));
        shadow.declareComponentUnbindable(name);
        // When the component cannot be bound both fetchers give null.
        assertNull(offMain(new RuntimeHolder(app, intent, new DeviceIdProvider(20))));
        assertNull(offMain(new RuntimeHolder(app, intent, (IdProxyFetcher) b -> b)));
    }
}
