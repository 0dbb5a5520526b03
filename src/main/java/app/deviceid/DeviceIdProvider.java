/*
 * Gathers device identifiers and a few device facts behind several interfaces: a persistent device
 * UUID, identifier services reached over Binder, an identifier from a content provider, the wlan0
 * hardware address, native library lookup inside the app's APKs, and screen orientation. The
 * Context constructor and getDeviceUuid share the static deviceUuid and uuidString, filling them
 * once per process from a file, from ANDROID_ID or at random. For Binder services, serviceId picks
 * one protocol for both asInterface and queryId. A caller first turns an IBinder into a service
 * object with asInterface, then passes that object to queryId on the same instance. The
 * duplicatelog helpers keep a table of recently seen paths in a caller-supplied SQLite database.
 */
package app.deviceid;

import logging.Logger;

import identity.DuplicateRecord;
import identity.IdProvider;
import identity.IdSource;
import identity.OaidResult;

import vendorid.AsusIdConstants;
import vendorid.AsusIdProxy;
import vendorid.AsusIdService;
import vendorid.BunIdConstants;
import vendorid.BunIdProxy;
import vendorid.BunIdService;
import vendorid.SamsungIdConstants;
import vendorid.SamsungIdProxy;
import vendorid.SamsungIdService;
import vendorid.UodisIdConstants;
import vendorid.UodisIdProxy;
import vendorid.UodisIdService;
import vendorid.ZuiIdConstants;
import vendorid.ZuiIdProxy;
import vendorid.ZuiIdService;

import app.runtime.DeviceIdCallback;
import app.runtime.RuntimeHolder;

import errors.ErrorLogger;

import common.FileUtil;
import common.ReportData;
import common.SpeedPredictor;

import supplier.IdSupplier;

import deviceinfo.DeviceInfoSource;

import nativelib.NativeLibraryHandle;

import report.ReportSink;

import diagnostics.LogTags;

import strings.StringBuilders;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Surface;
import android.view.WindowManager;

import com.bytedance.vcloud.networkpredictor.SpeedPredictorResultCollection;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class DeviceIdProvider implements IdSupplier, SpeedPredictor, IdSource, IdProvider, DeviceInfoSource, ReportSink, DeviceIdCallback {
    /**
     * Volatile so that the unsynchronized null check in the Context constructor sees a UUID fully
     * published by another thread; it stays null until a Context constructor sets it.
     */
    public static volatile UUID deviceUuid;
    /**
     * String form cached by getDeviceUuid; it stays empty while no UUID has been set, so each call
     * retries.
     */
    public static String uuidString = "";

    /**
     * Chooses the Binder protocol in asInterface and queryId: 17 to 20 each have their own
     * descriptor, and any other value, including the 0 set by the Context constructor, takes the
     * default branch.
     */
    public final int serviceId;

    public DeviceIdProvider(int serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * The list argument is not kept; only serviceId is stored.
     */
    public DeviceIdProvider(ArrayList list, int serviceId) {
        this.serviceId = serviceId;
    }

    // Loads the stored device UUID, or derives one from ANDROID_ID (random if absent) and stores it.
    public DeviceIdProvider(Context context) {
        this.serviceId = 0;
        if (deviceUuid == null) {
            // Locks on the class because the UUID is static and shared by every instance.
            synchronized (DeviceIdProvider.class) {
                // Check again to see if we can exit first.
                if (deviceUuid == null) {
                    // The tertiary field of the runtime context is used as the File holding the
                    // stored UUID, both for the read here and for the write below.
                    RuntimeHolder runtimeHolder = RuntimeHolder.getRuntimeContext();
                    String cachedId = null;
                    try {
                        // Any read failure, or text that is no UUID, leaves cachedId null and
                        // falls through to deriving a UUID.
                        cachedId = UUID.fromString(FileUtil.readText(((File) runtimeHolder.tertiary).getAbsolutePath())).toString();
                    } catch (Throwable th) {
                    }
                    if (cachedId != null) {
                        deviceUuid = UUID.fromString(cachedId);
                    } else {
                        String androidId = null;
                        try {
                            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        } catch (Throwable th2) {
                        }
                        try {
                            if (androidId != null) {
                                // nameUUIDFromBytes is deterministic, so the same ANDROID_ID
                                // always yields the same UUID, even if the stored file is lost.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                // Without ANDROID_ID the UUID is random, so it persists only
                                // through the file written below.
                                deviceUuid = UUID.randomUUID();
                            }
                        } catch (Throwable th3) {
                        }
                        try {
                            RuntimeHolder writeHolder = RuntimeHolder.getRuntimeContext();
                            String uuidText = deviceUuid.toString();
                            // Overwrites the file (append is false); a failed write is ignored and
                            // the UUID still lives in memory for this process.
                            FileUtil.writeText(uuidText, (File) writeHolder.tertiary, false);
                        } catch (Throwable th4) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Synchronized so that only one caller at a time fills uuidString.
     */
    public static synchronized String getDeviceUuid(Context context) {
        if (TextUtils.isEmpty(uuidString)) {
            // Built only for its side effect of setting the static deviceUuid; the instance is
            // discarded.
            new DeviceIdProvider(context);
            UUID uuid = deviceUuid;
            // If no UUID could be made, uuidString stays empty and the next call tries again.
            if (uuid != null) {
                uuidString = uuid.toString();
            }
        }
        return uuidString;
    }

    /**
     * A null argument is a no-op, and an IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable obj) {
        if (obj != null) {
            try {
                obj.close();
            } catch (IOException unused) {
            }
        }
    }

    // Looks in every APK for lib/<abi>/<libName>; opening and searching are each tried up to five times.
    public static NativeLibraryHandle findNativeLibrary(Context context, String[] abis, String libName, RuntimeHolder runtimeHolder) {
        // APKs are visited base first, then splits, and the first match in that order wins.
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile = null;
            // Up to five attempts to open; if all of them fail, zipFile stays null and this APK is
            // skipped.
            for (int attempt = 0; attempt < 5; attempt++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException unused) {
                }
            }
            if (zipFile != null) {
                for (int pass = 0; pass < 5; pass++) {
                    // ABIs are tried in the caller's order, so earlier entries take priority when
                    // an APK carries several.
                    for (String abi : abis) {
                        String entryPath = "lib" + File.separatorChar + abi + File.separatorChar + libName;
                        runtimeHolder.logFormatted("Looking for %s in APK %s...", entryPath, apkPath);
                        ZipEntry entry = zipFile.getEntry(entryPath);
                        if (entry != null) {
                            NativeLibraryHandle nativeLibraryHandle = new NativeLibraryHandle(2);
                            // The open ZipFile is handed to the handle and is not closed here; the
                            // caller owns it from this point.
                            nativeLibraryHandle.zipFile = zipFile;
                            nativeLibraryHandle.entry = entry;
                            return nativeLibraryHandle;
                        }
                    }
                }
                try {
                    // Closed only when no ABI matched, before moving on to the next APK.
                    zipFile.close();
                } catch (IOException unused2) {
                }
            }
        }
        // Null when no APK holds the library under any of the given ABIs.
        return null;
    }

    /**
     * Maps orientation and rotation to a code: portrait gives 1 for rotation 0 or 90 and 2
     * otherwise, landscape gives 3 or 4 the same way, and any other orientation gives 5. For
     * example, landscape at ROTATION_270 returns 4.
     */
    public static int getScreenOrientation(Activity activity) {
        // Activity.getDisplay exists only from API 30 (R); older releases read the default display
        // through WindowManager.
        int rotation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? activity.getDisplay().getRotation() : ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                return 1;
            }
            return 2;
        } else if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return 5;
        } else {
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) {
                return 3;
            }
            return 4;
        }
    }

    public static String[] findLibraryAbis(Context context, String libName) {
        // The group captures the single path segment between lib and the library name. Example:
        // entry lib/arm64-v8a/libx.so with libName libx.so yields arm64-v8a; deeper paths do not
        // match because the group excludes the separator.
        Pattern pattern = Pattern.compile("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)" + File.separatorChar + libName);
        // A set, so an ABI found in several APKs is reported once; the order of the returned array
        // is not defined.
        HashSet<String> hashSet = new HashSet<>();
        for (String apkPath : getApkPaths(context)) {
            ZipFile zipFile;
            try {
                zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException e) {
                // An APK that cannot be opened is skipped, not retried.
                continue;
            }

            for (Enumeration<? extends ZipEntry> it = zipFile.entries(); it.hasMoreElements(); ) {
                Matcher matcher = pattern.matcher(it.nextElement().getName());
                if (matcher.matches()) {
                    hashSet.add(matcher.group(1));
                }
            }
            closeQuietly(zipFile);

        }
        // An empty array when no entry matches.
        return hashSet.toArray(new String[hashSet.size()]);
    }

    /**
     * Returns the base APK path first, followed by any split APK paths; it returns a one-element
     * array when there are no splits.
     */
    public static String[] getApkPaths(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String[] splitDirs = appInfo.splitSourceDirs;
        if (splitDirs != null && splitDirs.length != 0) {
            String[] paths = new String[(splitDirs.length + 1)];
            paths[0] = appInfo.sourceDir;
            System.arraycopy(splitDirs, 0, paths, 1, splitDirs.length);
            return paths;
        }
        return new String[]{appInfo.sourceDir};
    }

    @Override
    public boolean isSupported(Context context) {
        // True only from API 29 upward, since P is 28.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    @Override
    public float getDefaultSpeed() {
        return -1.0f;
    }

    @Override
    public float getSpeedAt(int index) {
        throw null;
    }

    @Override
    public ArrayList getPredictions(int count) {
        return null;
    }

    @Override
    public SpeedPredictorResultCollection getPredictorResult() {
        return null;
    }

    @Override
    public SpeedPredictorResultCollection getLastResult() {
        return null;
    }

    @Override
    public float getSpeedRatio() {
        throw null;
    }

    @Override
    public void setMaxWait(long millis) {
        // Zero or negative waits return without effect.
        if (millis > 0) {
            throw null;
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        return FileUtil.isAvailable(context);
    }

    /**
     * Turns a binder into a service object for the protocol chosen by serviceId, and a null binder
     * yields null. When the binder lives in this process, queryLocalInterface returns its local
     * object, which is used directly if it has the expected service type. Otherwise the binder is
     * wrapped in the matching proxy, whose remote field queryId later transacts on.
     */
    @Override
    public Object asInterface(IBinder iBinder) {
        Object rtn = null;
        switch (this.serviceId) {
            case 17:
                if (iBinder == null) {
                    return null;
                }
                IInterface asusLocal = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                if (asusLocal instanceof AsusIdService) {
                    rtn = asusLocal;
                } else {
                    AsusIdProxy asusProxy = new AsusIdProxy();
                    rtn = asusProxy;
                    asusProxy.remote = iBinder;
                }
                break;
            case 18:
                if (iBinder == null) {
                    return null;
                }
                IInterface bunLocal = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                if (bunLocal instanceof BunIdService) {
                    rtn = bunLocal;
                } else {
                    BunIdProxy bunProxy = new BunIdProxy();
                    rtn = bunProxy;
                    bunProxy.remote = iBinder;
                }
                break;
            case 19:
                if (iBinder == null) {
                    return null;
                }
                IInterface uodisLocal = iBinder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                if (uodisLocal instanceof UodisIdService) {
                    rtn = uodisLocal;
                } else {
                    UodisIdProxy uodisProxy = new UodisIdProxy();
                    rtn = uodisProxy;
                    uodisProxy.remote = iBinder;
                }
                break;
            case 20:
                if (iBinder == null) {
                    return null;
                }
                IInterface zuiLocal = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
                if (zuiLocal instanceof ZuiIdService) {
                    rtn = zuiLocal;
                } else {
                    ZuiIdProxy zuiProxy = new ZuiIdProxy();
                    rtn = zuiProxy;
                    zuiProxy.remote = iBinder;
                }
                break;
            // Any serviceId other than 17 to 20 falls through to here.
            default:
                if (iBinder == null) {
                    return null;
                }
                IInterface samsungLocal = iBinder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService");
                if (samsungLocal instanceof SamsungIdService) {
                    rtn = samsungLocal;
                } else {
                    SamsungIdProxy samsungProxy = new SamsungIdProxy();
                    rtn = samsungProxy;
                    samsungProxy.remote = iBinder;
                }
                break;
        }
        return rtn;
    }

    /**
     * Sends one transaction carrying the descriptor token and the protocol's code, then reads the
     * reply as a string; serviceId 19 instead returns a Pair of that string and a flag.
     * readException rethrows an exception raised in the remote service, so a failed call never
     * returns a partial value. A null service yields null for 17 to 20.
     */
    @Override
    public Object queryId(Object service) throws RemoteException {
        Object rtn = null;
        switch (this.serviceId) {
            case 17:
                AsusIdService asusIdService = (AsusIdService) service;
                if (asusIdService != null) {
                    // Casts to the proxy type, so the object passed in must be one built by the
                    // proxy branch of asInterface.
                    AsusIdProxy asusIdProxy = (AsusIdProxy) asusIdService;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface");
                        asusIdProxy.remote.transact(AsusIdConstants.code, data, reply, 0);
                        reply.readException();
                        rtn = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                break;
            case 18:
                BunIdService bunIdService = (BunIdService) service;
                if (bunIdService != null) {
                    BunIdProxy bunIdProxy = (BunIdProxy) bunIdService;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                        bunIdProxy.remote.transact(BunIdConstants.code, data, reply, 0);
                        reply.readException();
                        rtn = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                break;
            case 19:
                UodisIdService uodisIdService = (UodisIdService) service;
                if (uodisIdService != null) {
                    IBinder iBinder = ((UodisIdProxy) uodisIdService).remote;
                    Parcel idData = Parcel.obtain();
                    Parcel idReply = Parcel.obtain();
                    String id;
                    try {
                        idData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        iBinder.transact(UodisIdConstants.code, idData, idReply, 0);
                        idReply.readException();
                        id = idReply.readString();
                    } finally {
                        idReply.recycle();
                        idData.recycle();
                    }
                    // A second transaction on the same binder, with code 2, reads a boolean sent
                    // as an int.
                    Parcel flagData = Parcel.obtain();
                    Parcel flagReply = Parcel.obtain();
                    Boolean flag;
                    try {
                        flagData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        iBinder.transact(2, flagData, flagReply, 0);
                        flagReply.readException();
                        // Any nonzero int means true: 1 and -1 both give TRUE, and only 0 gives
                        // FALSE.
                        flag = 0 != flagReply.readInt() ? Boolean.TRUE : Boolean.FALSE;
                    } finally {
                        flagReply.recycle();
                        flagData.recycle();
                    }
                    // For this protocol the result is Pair(id, flag) rather than a bare string.
                    rtn = new Pair<String, Boolean>(id, flag);
                }
                break;
            case 20:
                ZuiIdService zuiIdService = (ZuiIdService) service;
                if (zuiIdService != null) {
                    ZuiIdProxy zuiIdProxy = (ZuiIdProxy) zuiIdService;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                        zuiIdProxy.remote.transact(ZuiIdConstants.code, data, reply, 0);
                        reply.readException();
                        rtn = reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }
                break;
            default:
                // The default branch casts straight to the proxy type.
                SamsungIdProxy samsungProxy = (SamsungIdProxy) service;
                Parcel samsungData = Parcel.obtain();
                Parcel samsungReply = Parcel.obtain();
                try {
                    samsungData.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
                    samsungProxy.remote.transact(SamsungIdConstants.code, samsungData, samsungReply, 0);
                    samsungReply.readException();
                    rtn = samsungReply.readString();
                    // A break inside try still runs the finally block, so the parcels are recycled
                    // before the switch is left.
                    break;
                } finally {
                    samsungReply.recycle();
                    samsungData.recycle();
                }
        }
        return rtn;
    }

    @Override
    public OaidResult getOaid(Context context) {
        OaidResult oaidInfo = null;
        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
        try {
            // A null client means no provider answers this URI, and the method then returns null.
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            if (client != null) {
                BaseBundle bundle;
                try {
                    bundle = client.call("getOAID", null, null);
                } finally {
                    client.close();
                }
                if (bundle != null) {
                    // Only code 0 counts as success; a missing code reads as -1 and is treated as
                    // failure.
                    if (bundle.getInt("code", -1) == 0) {
                        oaidInfo = new OaidResult(1);
                        oaidInfo.id = bundle.getString("id");
                    } else {
                        // On failure the provider's message is logged when present, and the result
                        // stays null.
                        String message = bundle.getString("message");
                        if (!TextUtils.isEmpty(message)) {
                            Logger.getInstance().logMessage(1, null, message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a SecurityException from the resolver, is logged and null
            // is returned.
            Logger.getInstance().logThrowable(1, e, "getOaid failed");
        }

        return oaidInfo;
    }

    @Override
    public String getWlanMacAddress() throws SocketException {
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();

        while (interfaces != null && interfaces.hasMoreElements()) {
            NetworkInterface networkInterface = interfaces.nextElement();
            // Only the interface named wlan0 is considered; all others are passed over.
            if ("wlan0".equals(networkInterface.getName())) {
                Logger.getInstance().logTagged(0, LogTags.DEFAULT_TAGS, StringBuilders.newBuilder("[DeviceMeta] Try to get hardware address from ").append(networkInterface.getName()).append(".").toString());
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                // A wlan0 with no readable address does not end the loop, so the method falls
                // through to the empty string.
                if (hardwareAddress != null && hardwareAddress.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : hardwareAddress) {
                        // %02X on a byte prints two uppercase hex digits and shows negative bytes
                        // as their unsigned value; for example, bytes 0x0A and -1 give 0A: and
                        // FF:.
                        builder.append(String.format("%02X:", b));
                    }
                    if (builder.length() > 0) {
                        // Drops the trailing colon, so six bytes give 17 characters, such as
                        // 0A:1B:2C:3D:4E:FF.
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    return builder.toString();
                }
            }
        }

        // Returns an empty string, not null, when no usable wlan0 address exists.
        return "";
    }

    /**
     * Reports are accepted and ignored.
     */
    @Override
    public void onEventReport(String event, Map params) {
    }

    @Override
    public void onStateReport(ReportData data, Map params) {
    }

    /**
     * Adds the path with its insert time to duplicatelog unless the path is already there, then
     * trims the table.
     */
    public void recordDuplicate(SQLiteDatabase database, DuplicateRecord record) {
        String path = record.path;
        // hasDuplicate returns false for a null database or an empty path, so those cases go on to
        // the insert step.
        if (hasDuplicate(database, path)) {
            return;
        }
        if (database != null) {
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("path", path);
                contentValues.put("insert_time", record.insertTime);
                // insert reports a failed row through its return value, so only exceptions reach
                // the catch.
                database.insert("duplicatelog", null, contentValues);
            } catch (Throwable th) {
                ErrorLogger.log(th);
            }
        }
        try {
            // Ranks rows newest first and deletes up to 1000 rows that come after the 500 newest.
            // Example: with 700 rows, the 500 newest stay and the oldest 200 are removed.
            database.execSQL("delete from duplicatelog where _id in (select _id from duplicatelog order by insert_time desc limit 1000 offset 500)");
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Counts rows whose path equals the argument; the value is bound as a query parameter rather
     * than pasted into the SQL.
     */
    public boolean hasDuplicate(SQLiteDatabase database, String path) {
        int count = 0;
        if (database == null) {
            return false;
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            Cursor query = database.query("duplicatelog", null, "path=?", new String[]{path}, null, null, null);
            count = query.getCount();
            query.close();
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
        return count > 0;
    }
}
