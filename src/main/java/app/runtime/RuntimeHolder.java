/*
 * Holds runtime state for several unrelated jobs in one class, where the constructor or static
 * factory that builds an instance sets `kind` and decides what each of the four untyped slots
 * contains. The jobs are crash context files on disk, a per-type cache of crash handlers,
 * battery-aware event assembly, a serialization registry, blocking binder fetches, AES-GCM segment
 * decryption, key and HMAC parameter building, cipher algorithm selection and a background worker.
 * Each instance method casts the slots back to the types its own constructor stored. Calling a
 * method on a holder built for another job therefore throws ClassCastException. Where a method
 * needs setup, the setup call must come first: `init` before `decryptSegment`, and
 * `listContextFiles` or `saveLogPair` before the cached latest context file is available.
 */
package app.runtime;

import aead.AesCtrHmacAeadKey;
import aead.AesCtrHmacAeadParameters;
import aead.AesCtrHmacAeadVariant;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.text.format.DateUtils;
import android.text.TextUtils;

import battery.BatteryState;

import bytes.Bytes;

import com.apm.insight.AttachUserData;
import com.apm.insight.CrashType;
import com.apm.insight.entity.Header;
import com.apm.insight.g_2;
import com.bytedance.sdk.component.utils.sg;

import common.BinderConnection;
import common.CrashUtils;
import common.IdProvider;
import common.LogEnvironment;

import contextfile.ContextFileInfo;

import crash.BlockCrashHandler;
import crash.CrashContext;
import crash.CrashHandler;
import crash.CrashStats;
import crash.DefaultCrashHandler;
import crash.EnsureCrashHandler;

import app.deviceid.DeviceIdProvider;

import event.EventData;

import fetch.IdProxyFetcher;

import fileio.FileUtil;

import filler.ReportFiller;

import headers.HeaderBuilder;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import keys.KeyMaterial;

import lite.LiteAssembler;
import lite.LiteConfig;

import logging.Logger;

import logzip.LogZipWriter;
import logzip.UploadConfig;
import logzip.UploadEntry;

import mac.HashType;
import mac.HmacParameters;

import monitor.ErrorLogger;
import monitor.LiteCrashType;
import monitor.LiteRuntime;

import monitoring.MonitoringClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import primitives.PrefixKey;
import primitives.PrimitiveRegistry;

import process.ProcessUtils;

import receiver.BatteryReceiver;

import report.CrashPayload;
import report.ReportCallback;

import securestorage.KeyCipherAlgorithm;
import securestorage.StorageCipherAlgorithm;

import serialization.KeyParser;
import serialization.KeySerialization;
import serialization.KeySerializer;
import serialization.ParametersParser;
import serialization.ParametersSerialization;
import serialization.ParametersSerializer;
import serialization.ParserIndex;
import serialization.SerializationRegistry;
import serialization.SerializerIndex;

import streaming.EngineFactory;
import streaming.GcmHkdfStreaming;
import streaming.SegmentDecrypter;

import app.util.PatternNameFilter;

/**
 * Callers must match methods to the constructor that built the instance. Most methods read one or
 * more of `primary`, `secondary`, `tertiary` and `quaternary` and cast them, so a holder built for
 * another job fails on the first cast.
 */
public final class RuntimeHolder implements ReportCallback, SegmentDecrypter {
   public static RuntimeHolder firstInstance;
   /**
    * Built lazily on the first `getRuntimeContext` call and reused after that.
    */
   public static RuntimeHolder runtimeContext;
   /**
    * Built by `getNpthBus`, which throws until the global context it reads has been set.
    */
   public static volatile RuntimeHolder npthBus;
   /**
    * Set once by `initBatteryMonitor`. Later calls leave the existing holder in place.
    */
   public static volatile RuntimeHolder batteryInstance;
   /**
    * Fixed at construction. `fetchBlocking` branches on it: 2 takes the `IdProvider` path and
    * every other value takes the `IdProxyFetcher` path.
    */
   public final int kind;
   public Object primary;
   public Object secondary;
   public Object tertiary;
   public Object quaternary;

   /**
    * The parameter order is not the field order: `quaternary` comes second, before `primary`.
    */
   public RuntimeHolder(int kind, Object quaternary, Object primary, Object secondary, Object tertiary) {
      this.kind = kind;
      this.quaternary = quaternary;
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
   }

   /**
    * Builds a kind-9 holder. `primary` is the context directory, `secondary` the "did" file and
    * `tertiary` the "device_uuid" file. `quaternary` stays null until `listContextFiles` or
    * `saveLogPair` stores the latest context file in it.
    */
   public static RuntimeHolder getRuntimeContext() {
      if (runtimeContext == null) {
         Context context = g_2.a;
         RuntimeHolder holder = new RuntimeHolder(9, false);
         File dir = new File(CrashUtils.getRootDir(context), "apminsight/RuntimeContext");
         // This reads as `!exists || (!isDirectory && delete())`. The directory is created when
         // the path is missing, or when a plain file sat there and was deleted. If that file
         // cannot be deleted, `mkdirs` and the `dirCreated` flag are both skipped.
         if (!dir.exists() || !dir.isDirectory() && dir.delete()) {
            dir.mkdirs();
            CrashContext.dirCreated = true;
         }

         holder.primary = dir;
         holder.secondary = new File(dir, "did");
         holder.tertiary = new File(dir, "device_uuid");
         runtimeContext = holder;
      }

      return runtimeContext;
   }

   /**
    * Builds the kind-11 holder that `getCrashHandler` reads. `primary` is the context, `secondary`
    * the handler cache keyed by CrashType, `tertiary` the CrashContext and `quaternary` the
    * CrashStats.
    */
   public static RuntimeHolder getNpthBus() {
      if (npthBus == null) {
         Context context = g_2.a;
         if (context == null) {
            throw new IllegalArgumentException("NpthBus not init");
         }

         RuntimeHolder holder = new RuntimeHolder(11, false);
         holder.secondary = new HashMap<>();
         holder.primary = context;

         // If `CrashContext.get` throws, `tertiary` and `quaternary` stay null. The holder is
         // still cached, so handlers built from it later receive null for both.
         try {
            holder.tertiary = CrashContext.get();
            CrashStats stats = new CrashStats();
            // `lastTime` starts at -1.
            stats.lastTime = -1L;
            holder.quaternary = stats;
         } catch (Throwable th) {
            CrashUtils.reportCatch("NPTH_CATCH", th);
         }

         npthBus = holder;
      }

      return npthBus;
   }

   /**
    * Builds the kind-12 holder that `assembleEvent` reads. `secondary` caches one assembler per
    * LiteCrashType, and `quaternary` is the BatteryState that the registered receiver was given.
    */
   public static void initBatteryMonitor(Context context) {
      if (batteryInstance == null) {
         RuntimeHolder holder = new RuntimeHolder(12, false);
         holder.secondary = new HashMap<>();
         holder.primary = context;
         holder.tertiary = new LiteConfig(context);
         BatteryState state = new BatteryState(5);

         try {
            // A failed registration is ignored. The state object is still stored even though no
            // receiver was registered to feed it.
            context.registerReceiver(new BatteryReceiver(state, 1), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
         } catch (Throwable th) {
         }

         holder.quaternary = state;
         batteryInstance = holder;
      }
   }

   /**
    * Works on the kind-5 registry layout: `primary` holds key serializers, `secondary` key
    * parsers, `tertiary` parameter serializers and `quaternary` parameter parsers. Registering an
    * equal parser a second time does nothing. Registering a different one under the same
    * identifier throws and leaves the map unchanged.
    */
   public void registerKeyParser(KeyParser parser) throws GeneralSecurityException {
      ParserIndex identifier = new ParserIndex(KeySerialization.class, parser.objectIdentifier);
      HashMap parsers = (HashMap) this.secondary;
      if (parsers.containsKey(identifier)) {
         KeyParser existing = (KeyParser) parsers.get(identifier);
         // Equality is tested in both directions, so an entry whose `equals` is one-sided cannot
         // replace or pass for the stored one.
         if (!existing.equals(parser) || !parser.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + identifier);
         }
         return;
      }

      parsers.put(identifier, parser);
   }

   /**
    * Same rule as `registerKeyParser`, but keyed by the serializer's object class and stored in
    * `primary`.
    */
   public void registerKeySerializer(KeySerializer serializer) throws GeneralSecurityException {
      SerializerIndex identifier = new SerializerIndex(serializer.objectClass, KeySerialization.class);
      HashMap serializers = (HashMap) this.primary;
      if (serializers.containsKey(identifier)) {
         KeySerializer existing = (KeySerializer) serializers.get(identifier);
         if (!existing.equals(serializer) || !serializer.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + identifier);
         }
         return;
      }

      serializers.put(identifier, serializer);
   }

   /**
    * Same rule again, for parameter parsers stored in `quaternary`.
    */
   public void registerParametersParser(ParametersParser parser) throws GeneralSecurityException {
      ParserIndex identifier = new ParserIndex(ParametersSerialization.class, parser.objectIdentifier);
      HashMap parsers = (HashMap) this.quaternary;
      if (parsers.containsKey(identifier)) {
         ParametersParser existing = (ParametersParser) parsers.get(identifier);
         if (!existing.equals(parser) || !parser.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal parser for already existing object of type: " + identifier);
         }
         return;
      }

      parsers.put(identifier, parser);
   }

   /**
    * Same rule again, for parameter serializers stored in `tertiary`.
    */
   public void registerParametersSerializer(ParametersSerializer serializer) throws GeneralSecurityException {
      SerializerIndex identifier = new SerializerIndex(serializer.objectClass, ParametersSerialization.class);
      HashMap serializers = (HashMap) this.tertiary;
      if (serializers.containsKey(identifier)) {
         ParametersSerializer existing = (ParametersSerializer) serializers.get(identifier);
         if (!existing.equals(serializer) || !serializer.equals(existing)) {
            throw new GeneralSecurityException("Attempt to register non-equal serializer for already existing object of type: " + identifier);
         }
         return;
      }

      serializers.put(identifier, serializer);
   }

   @Override
   public void onReport(JSONObject report) {
      // Writes the whole report text into a "logZip" file under the directory held in `secondary`.
      // The upload settings come from combining the config in `quaternary` with the entry in
      // `tertiary`.
      LogZipWriter.write(((LogEnvironment) this.primary).context, report.toString(), new File((File) this.secondary, "logZip"),
            CrashUtils.combine(((UploadConfig) this.quaternary).config, ((UploadEntry) this.tertiary).entry));
   }

   /**
    * The nonce depends on the segment number and the last-segment flag. A segment decrypted with
    * the wrong number or flag fails GCM tag verification.
    */
   @Override
   public synchronized void decryptSegment(ByteBuffer ciphertext, int segmentNr, boolean segmentIsLast, ByteBuffer outputBuffer) throws GeneralSecurityException {
      // Reads the 7-byte prefix that `init` stores in `tertiary`, so `init` must run before any
      // segment. The method is synchronized because every segment re-initializes the single Cipher
      // held in `secondary`.
      GCMParameterSpec params = GcmHkdfStreaming.nonceParams((byte[]) this.tertiary, segmentNr, segmentIsLast);
      ((Cipher) this.secondary).init(Cipher.DECRYPT_MODE, (SecretKeySpec) this.primary, params);
      ((Cipher) this.secondary).doFinal(ciphertext, outputBuffer);
   }

   /**
    * Returns `data` unchanged when the type is null or no handler exists for it. Otherwise it
    * returns whatever the handler's `assemble` builds.
    */
   public CrashPayload processCrashType(CrashType crashType, CrashPayload data) {
      if (crashType != null) {
         CrashHandler handler = this.getCrashHandler(crashType);
         if (handler != null) {
            return handler.assemble(data, null, false);
         }
      }

      return data;
   }

   /**
    * Returns null for an empty list. Every element must be a CrashPayload, because its `json`
    * field is read into the "data" array. The caller's array is attached as "all_data".
    */
   public CrashPayload buildCrashPayload(LinkedList dataList, JSONArray theAllData) {
      if (dataList.isEmpty()) {
         return null;
      }

      CrashPayload sendData = new CrashPayload();
      JSONArray dataArray = new JSONArray();
      for (Object item : dataList) {
         dataArray.put(((CrashPayload) item).json);
      }

      sendData.put("data", dataArray);
      sendData.put("all_data", theAllData);
      // The header is filled by this fixed series of calls and only then attached to the payload.
      Header headerInfo = Header.a();
      Header.addRuntimeHeader(headerInfo.a_5);
      headerInfo.h();
      headerInfo.j();
      headerInfo.k();
      Header.f(headerInfo);
      sendData.setHeader(headerInfo);
      return sendData;
   }

   /**
    * Runs on the kind-11 holder. Handlers are built lazily and cached per CrashType, so later
    * calls return the same instance. A type with no case, such as ALL, yields null and is not
    * cached, so every call for it runs the switch again.
    */
   public CrashHandler getCrashHandler(CrashType crashType) {
      CrashStats stats = (CrashStats) this.quaternary;
      CrashContext crashContext = (CrashContext) this.tertiary;
      Context context = (Context) this.primary;
      HashMap handlers = (HashMap) this.secondary;
      CrashHandler handler = (CrashHandler) handlers.get(crashType);
      if (handler != null) {
         return handler;
      }

      switch (crashType) {
         case JAVA:
            // Six crash types share DefaultCrashHandler and differ only in the trailing int. BLOCK
            // and ENSURE get their own handler classes.
            handler = new DefaultCrashHandler(CrashType.JAVA, context, crashContext, stats, 3);
            break;
         case LAUNCH:
            handler = new DefaultCrashHandler(CrashType.LAUNCH, context, crashContext, stats, 4);
            break;
         case NATIVE:
            handler = new DefaultCrashHandler(CrashType.NATIVE, context, crashContext, stats, 5);
            break;
         case ANR:
            handler = new DefaultCrashHandler(CrashType.ANR, context, crashContext, stats, 0);
            break;
         case DART:
            handler = new DefaultCrashHandler(CrashType.DART, context, crashContext, stats, 2);
            break;
         case CUSTOM_JAVA:
            handler = new DefaultCrashHandler(CrashType.CUSTOM_JAVA, context, crashContext, stats, 1);
            break;
         case BLOCK:
            handler = new BlockCrashHandler(CrashType.BLOCK, context, crashContext, stats);
            break;
         case ENSURE:
            handler = new EnsureCrashHandler(CrashType.ENSURE, context, crashContext, stats);
            break;
         default:
            break;
      }

      if (handler != null) {
         handlers.put(crashType, handler);
      }

      return handler;
   }

   /**
    * Binds the service, waits for the connection, fetches once and unbinds. On the main thread it
    * returns null at once, because the latch wait would block the UI thread. When the bind is
    * refused it releases the connection and returns null without waiting.
    */
   public Object fetchBlocking() {
      // Kind 2 is built by the `IdProvider` constructor and reports problems through Logger. Every
      // other kind, including 15 from the `IdProxyFetcher` constructor, takes the default branch.
      switch (this.kind) {
         case 2: {
            IdProvider provider = (IdProvider) this.tertiary;
            // The constructor creates this latch with a count of one, and nothing here resets it.
            // Once it reaches zero, later calls stop waiting at `await`.
            CountDownLatch latch = (CountDownLatch) this.primary;
            Object result = null;
            if (Looper.getMainLooper() == Looper.myLooper()) {
               Logger.get().warn(1, null, "can't run in ui thread");
               return result;
            }

            BinderConnection connection;
            try {
               connection = new BinderConnection(latch, provider, 0);
               if (!((Context) this.quaternary).bindService((Intent) this.secondary, connection, Context.BIND_AUTO_CREATE)) {
                  // A refused bind never connects, so there is nothing to wait for.
                  this.unbindConnection(connection);
                  return result;
               }
               // `await` has no timeout. The thread waits until the count drops or the thread is
               // interrupted, and an interrupt ends in the catch below with a null result.
               latch.await();
            } catch (Throwable th) {
               // nothing was bound yet, so there is nothing to release
               Logger.get().error(1, th, "blockFetchResult failed");
               return result;
            }

            try {
               // `connection.binder` is read only after the latch is released.
               result = provider.fetch(connection.binder);
            } catch (Throwable th) {
               Logger.get().error(1, th, "blockFetchResult failed");
            } finally {
               // The service is unbound whether or not the fetch succeeded.
               this.unbindConnection(connection);
            }

            return result;
         }
         default: {
            Context context = (Context) this.quaternary;
            IdProxyFetcher fetcher = (IdProxyFetcher) this.tertiary;
            CountDownLatch latch = (CountDownLatch) this.primary;
            Object result = null;
            // On the main thread this branch returns null silently, without the warning that kind
            // 2 logs.
            if (Looper.getMainLooper() != Looper.myLooper()) {
               BinderConnection connection;
               try {
                  connection = new BinderConnection(latch, fetcher, 1);
                  if (!context.bindService((Intent) this.secondary, connection, Context.BIND_AUTO_CREATE)) {
                     // A refused bind is unbound directly on the context. If that throws, the
                     // catch below returns null.
                     context.unbindService(connection);
                     return result;
                  }
                  latch.await();
               } catch (Throwable th) {
                  th.printStackTrace();
                  return result;
               }

               try {
                  result = fetcher.fetch(connection.binder);
               } catch (Throwable th) {
                  th.printStackTrace();
               } finally {
                  try {
                     // An unbind failure is printed and otherwise ignored, so a fetched result is
                     // still returned.
                     context.unbindService(connection);
                  } catch (Throwable th) {
                     th.printStackTrace();
                  }
               }
            }

            return result;
         }
      }
   }

   /**
    * Returns the parsed JSON of the context file for the given time, or null when there are no
    * files or the chosen file cannot be read. For example, with files 100-200 and 300-400 and a
    * time of 250, neither covers it. The end-time distances are 50 and 150, so the first file is
    * chosen and marked approximate.
    */
   public JSONObject loadContextLog(long startTime) {
      boolean approximate = false;
      File target = null;
      // The first file in listing order whose start and end bounds both include the time wins.
      for (Object item : this.listContextFiles(".ctx")) {
         ContextFileInfo info = (ContextFileInfo) item;
         if (startTime >= info.startTime && startTime <= info.endTime) {
            target = info.file;
            break;
         }
      }

      if (target == null) {
         // no file covers the time, fall back to the one whose end time is closest
         ContextFileInfo nearest = null;
         for (Object item : this.listContextFiles(".ctx")) {
            ContextFileInfo info = (ContextFileInfo) item;
            // Because the test is `<=`, a tie keeps the file seen earlier.
            if (nearest != null && Math.abs(nearest.endTime - startTime) <= Math.abs(info.endTime - startTime)) {
               continue;
            }
            nearest = info;
         }

         if (nearest == null) {
            target = null;
         } else {
            target = nearest.file;
         }
         approximate = true;
      }

      JSONObject jsonObject = null;
      if (target != null) {
         String content = null;
         try {
            // A read or parse failure is reported with whatever content was read, and the method
            // returns null.
            content = FileUtil.readFile(target.getAbsolutePath());
            jsonObject = new JSONObject(content);
         } catch (Throwable th) {
            CrashUtils.reportCatch("NPTH_CATCH", new IOException(text.Strings.concat("content :", content), th));
         }
      }

      if (jsonObject != null && approximate) {
         try {
            // Marks JSON that came from the nearest file rather than one covering the time.
            jsonObject.put("unauthentic_version", 1);
         } catch (JSONException e) {
            CrashUtils.reportCatch("NPTH_CATCH", e);
         }
      }

      return jsonObject;
   }

   /**
    * Writes a matching pair of files into the kind-9 directory, both named from the start time, a
    * dash and the end time, one ending ".ctx" and one ".allData".
    */
   public void saveLogPair(long startTime, long endTime, JSONObject header, JSONArray allData) {
      File dir = (File) this.primary;
      File ctxFile = new File(dir, text.Strings.append(endTime, ".ctx", new StringBuilder().append(startTime).append("-")));
      File allDataJson = new File(dir, text.Strings.append(endTime, ".allData", new StringBuilder().append(startTime).append("-")));
      try {
         FileUtil.writeJson(ctxFile, header);
         FileUtil.writeJsonArray(allDataJson, allData);
         // The cached latest file changes only after both writes succeed. On failure the previous
         // entry stays.
         this.quaternary = new ContextFileInfo(ctxFile);
      } catch (Exception e) {
         CrashUtils.reportCatch("NPTH_CATCH", e);
      }
   }

   /**
    * Reads the Context from `quaternary`, which is the kind-2 layout. A null connection is
    * ignored, and an unbind failure is logged but not thrown.
    */
   public void unbindConnection(BinderConnection connection) {
      if (connection != null) {
         try {
            ((Context) this.quaternary).unbindService(connection);
         } catch (Throwable th) {
            Logger.get().error(1, th, "Release connection failed");
         }
      }
   }

   public void attachUserData(AttachUserData data, CrashType crashType) {
      // ALL expands to these six types only. Any other type, BLOCK and ENSURE included, is stored
      // under itself.
      if (crashType == CrashType.ALL) {
         this.addJavaData(data, CrashType.LAUNCH);
         this.addJavaData(data, CrashType.JAVA);
         this.addJavaData(data, CrashType.CUSTOM_JAVA);
         this.addJavaData(data, CrashType.NATIVE);
         this.addJavaData(data, CrashType.ANR);
         this.addJavaData(data, CrashType.DART);
         return;
      }

      this.addJavaData(data, crashType);
   }

   /**
    * Records the launch header on the kind-9 holder. Depending on how it compares with the newest
    * context file, it either extends that file or starts a new pair. If `Header.i` is true for the
    * new header, nothing is recorded.
    */
   public void recordLaunchLog(Map params, JSONArray allDataArray) {
      JSONObject newHeader = Header.a().c(params);
      if (!Header.i(newHeader)) {
         long now = System.currentTimeMillis();
         if (this.quaternary == null) {
            // Called only for its side effect of filling `quaternary` with the newest ".ctx" file.
            this.listContextFiles(".ctx");
         }

         ContextFileInfo last = (ContextFileInfo) this.quaternary;
         if (last == null) {
            // With no earlier file, the new pair starts and ends at the current time.
            this.saveLogPair(now, now, newHeader, allDataArray);
            return;
         }

         File lastFile = last.file;
         // The last file's JSON is read once and kept on its info object. An unreadable file
         // counts as an empty header.
         if (last.json == null) {
            try {
               String content = FileUtil.readFile(lastFile.getAbsolutePath());
               last.json = new JSONObject(content);
            } catch (Throwable th) {
            }

            if (last.json == null) {
               last.json = new JSONObject();
            }
         }

         JSONObject lastHeader = last.json;
         // 1: continue the last context file, 2: start a new one, 3: extend the last one
         int state;
         if (Header.i(lastHeader)) {
            state = 2;
         } else if (Header.i(newHeader)) {
            state = 0;
         } else if (String.valueOf(newHeader.opt("update_version_code")).equals(String.valueOf(lastHeader.opt("update_version_code")))) {
            state = 1;
            // Even with the same version, a last header whose "aid" parses to a positive int
            // starts a new pair. A non-numeric aid keeps state 1.
            if (lastHeader.length() != 0) {
               String aid = lastHeader.optString("aid");
               if (!TextUtils.isEmpty(aid)) {
                  try {
                     if (Integer.parseInt(aid) > 0) {
                        state = 2;
                     }
                  } catch (Throwable th) {
                     state = 1;
                  }
               }
            }
         } else {
            state = 2;
         }

         if (state == 1) {
            // Keeps the old start time and moves the end to now. For example, last 1000-2000 and
            // now 5000 gives a new file 1000-5000.ctx, and 1000-2000.ctx is deleted because its
            // name differs.
            this.saveLogPair(last.startTime, now, newHeader, allDataArray);
            if (!((ContextFileInfo) this.quaternary).file.equals(lastFile)) {
               FileUtil.deleteFile(lastFile);
            }
         } else if (state == 2) {
            this.saveLogPair(now, now, newHeader, allDataArray);
         } else if (state == 3) {
            last.endTime = now;
            // Renames only the ".ctx" file so that its name carries the new end time.
            String parent = lastFile.getParent();
            StringBuilder builder = new StringBuilder().append(last.startTime).append("-");
            String name = text.Strings.append(last.endTime, ".ctx", builder);
            lastFile.renameTo(new File(parent, name));
         }

         try {
            ArrayList files = this.listContextFiles(".ctx");
            files.addAll(this.listContextFiles(".allData"));
            // Pruning runs only when the ".ctx" and ".allData" files together number more than
            // six.
            if (files.size() > 6) {
               // drop files whose times lie more than seven days away from now
               for (Object item : files) {
                  ContextFileInfo info = (ContextFileInfo) item;
                  File file = info.file;
                  long start = info.startTime;
                  // A file is kept only if its start is not over seven days ahead and its end and
                  // lastModified are not over seven days behind.
                  if (start <= now || start - now <= DateUtils.WEEK_IN_MILLIS) {
                     long end = info.endTime;
                     // For example, a file that ended ten days before now fails `now - end <=
                     // WEEK_IN_MILLIS` and is deleted.
                     if ((end >= now || now - end <= DateUtils.WEEK_IN_MILLIS) && (file.lastModified() >= now || now - file.lastModified() <= DateUtils.WEEK_IN_MILLIS)) {
                        continue;
                     }
                  }

                  info.file.delete();
               }
            }
         } catch (Throwable th) {
            CrashUtils.reportCatch("NPTH_CATCH", th);
         }
      }
   }

   /**
    * Uses the same lookup as `loadContextLog`, over ".allData" files. A nearest-match result is
    * not marked, and a read or parse failure is reported before returning null.
    */
   public JSONArray loadAllData(long startTime) {
      File target = null;
      for (Object item : this.listContextFiles(".allData")) {
         ContextFileInfo info = (ContextFileInfo) item;
         if (startTime >= info.startTime && startTime <= info.endTime) {
            target = info.file;
            break;
         }
      }

      if (target == null) {
         ContextFileInfo nearest = null;
         for (Object item : this.listContextFiles(".allData")) {
            ContextFileInfo info = (ContextFileInfo) item;
            if (nearest != null && Math.abs(nearest.endTime - startTime) <= Math.abs(info.endTime - startTime)) {
               continue;
            }
            nearest = info;
         }

         if (nearest == null) {
            target = null;
         } else {
            target = nearest.file;
         }
      }

      if (target != null) {
         String content = null;
         try {
            content = FileUtil.readFile(target.getAbsolutePath());
            return new JSONArray(content);
         } catch (Throwable th) {
            CrashUtils.reportCatch("NPTH_CATCH", new IOException(text.Strings.concat("content :", content), th));
            return null;
         }
      }

      return null;
   }

   /**
    * Builder layout: `primary` holds the parameters, `secondary` the AES key material, `tertiary`
    * the HMAC key material and `quaternary` the optional Integer ID requirement. Each key's byte
    * length must equal the size the parameters declare.
    */
   public AesCtrHmacAeadKey buildKey() throws GeneralSecurityException {
      AesCtrHmacAeadParameters parameters = (AesCtrHmacAeadParameters) this.primary;
      if (parameters == null) {
         throw new GeneralSecurityException("Cannot build without parameters");
      }

      KeyMaterial aesCtrKey = (KeyMaterial) this.secondary;
      if (aesCtrKey != null) {
         KeyMaterial hmacKey = (KeyMaterial) this.tertiary;
         if (hmacKey != null) {
            if (parameters.aesKeySizeBytes != ((Bytes) aesCtrKey.value).data.length) {
               throw new GeneralSecurityException("AES key size mismatch");
            }

            if (parameters.hmacKeySizeBytes != ((Bytes) hmacKey.value).data.length) {
               throw new GeneralSecurityException("HMAC key size mismatch");
            }

            AesCtrHmacAeadVariant variant = parameters.variant;
            // An ID requirement must be present exactly when the variant adds an output prefix,
            // and absent for NO_PREFIX.
            if (variant != AesCtrHmacAeadVariant.NO_PREFIX && this.quaternary == null) {
               throw new GeneralSecurityException("Cannot create key without ID requirement with parameters with ID requirement");
            }

            if (variant == AesCtrHmacAeadVariant.NO_PREFIX && this.quaternary != null) {
               throw new GeneralSecurityException("Cannot create key with ID requirement with parameters without ID requirement");
            }

            Bytes outputPrefix;
            if (variant == AesCtrHmacAeadVariant.NO_PREFIX) {
               outputPrefix = Bytes.copyFrom(new byte[0]);
            } else if (variant == AesCtrHmacAeadVariant.CRUNCHY) {
               // The prefix is five bytes: a marker byte, then the ID in big-endian order,
               // ByteBuffer's default. For example, ID 0x01020304 gives 00 01 02 03 04 for
               // CRUNCHY, while TINK starts with 01 instead.
               outputPrefix = Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 0).putInt(((Integer) this.quaternary).intValue()).array());
            } else {
               if (variant != AesCtrHmacAeadVariant.TINK) {
                  throw new IllegalStateException("Unknown AesCtrHmacAeadParameters.Variant: " + variant);
               }

               outputPrefix = Bytes.copyFrom(ByteBuffer.allocate(5).put((byte) 1).putInt(((Integer) this.quaternary).intValue()).array());
            }

            return new AesCtrHmacAeadKey(parameters, aesCtrKey, hmacKey, outputPrefix, (Integer) this.quaternary);
         }
      }

      throw new GeneralSecurityException("Cannot build without key material");
   }

   /**
    * All four slots must be set. They are checked in order, so an unset field is reported before
    * any range error. The key must be at least 16 bytes. The tag must be at least 10 bytes and at
    * most the hash output length: 20 for SHA1, 28 for SHA224, 32 for SHA256, 48 for SHA384 and 64
    * for SHA512. For example, SHA256 with a 33-byte tag throws, and 32 passes.
    */
   public HmacParameters buildParameters() throws GeneralSecurityException {
      Integer keySize = (Integer) this.primary;
      if (keySize == null) {
         throw new GeneralSecurityException("key size is not set");
      }

      if (this.secondary == null) {
         throw new GeneralSecurityException("tag size is not set");
      }

      if (this.tertiary == null) {
         throw new GeneralSecurityException("hash type is not set");
      }

      if (this.quaternary == null) {
         throw new GeneralSecurityException("variant is not set");
      }

      if (keySize.intValue() < 16) {
         throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", keySize));
      }

      Integer tagSize = (Integer) this.secondary;
      int tagSizeInBytes = tagSize;
      HashType hashType = (HashType) this.tertiary;
      if (tagSizeInBytes < 10) {
         throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", tagSize));
      }

      if (hashType == HashType.SHA1) {
         if (tagSizeInBytes > 20) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize));
         }
      } else if (hashType == HashType.SHA224) {
         if (tagSizeInBytes > 28) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize));
         }
      } else if (hashType == HashType.SHA256) {
         if (tagSizeInBytes > 32) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize));
         }
      } else if (hashType == HashType.SHA384) {
         if (tagSizeInBytes > 48) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize));
         }
      } else {
         if (hashType != HashType.SHA512) {
            throw new GeneralSecurityException("unknown hash type; must be SHA256, SHA384 or SHA512");
         }

         if (tagSizeInBytes > 64) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize));
         }
      }

      return new HmacParameters(keySize, tagSize, (HashType) this.quaternary, hashType);
   }

   /**
    * `primary` maps each CrashType to a list created on first use. Entries are appended in call
    * order, and the same object can be added more than once.
    */
   public void addJavaData(AttachUserData attachUserData, CrashType crashType) {
      HashMap dataMap = (HashMap) this.primary;
      List dataList;
      if (dataMap.get(crashType) == null) {
         dataList = new ArrayList<>();
         dataMap.put(crashType, dataList);
      } else {
         dataList = (List) dataMap.get(crashType);
      }

      dataList.add(attachUserData);
   }

   /**
    * Lists the files in the `primary` directory that PatternNameFilter accepts for the suffix. A
    * missing or unreadable directory gives an empty list, because `listFiles` returns null.
    */
   public ArrayList listContextFiles(String contextSuffix) {
      File[] files = ((File) this.primary).listFiles(new PatternNameFilter(contextSuffix, 1));
      ArrayList ctxList = new ArrayList<>();
      if (files != null) {
         ErrorLogger.log("foundRuntimeContextFiles " + files.length);
         ContextFileInfo latest = null;
         for (File item : files) {
            try {
               ContextFileInfo ctxInfo = new ContextFileInfo(item);
               ctxList.add(ctxInfo);
               // The newest ".ctx" file is tracked only while nothing is cached yet. Because the
               // skip uses `<`, a later file with an equal end time replaces the earlier one.
               if (this.quaternary == null && ".ctx".equals(contextSuffix)) {
                  if (latest != null && ctxInfo.endTime < latest.endTime) {
                     continue;
                  }
                  latest = ctxInfo;
               }
            } catch (Throwable th) {
               CrashUtils.reportCatch("NPTH_CATCH", th);
               try {
                  item.delete();
               } catch (Throwable th2) {
               }
            }
         }

         if (this.quaternary == null && latest != null) {
            this.quaternary = latest;
         }
      }

      return ctxList;
   }

   /**
    * Same as `addJavaData`, but stores into the map in `secondary`.
    */
   public void addExtraData(AttachUserData userData, CrashType crashType) {
      HashMap dataMap = (HashMap) this.secondary;
      List dataList;
      if (dataMap.get(crashType) == null) {
         dataList = new ArrayList<>();
         dataMap.put(crashType, dataList);
      } else {
         dataList = (List) dataMap.get(crashType);
      }

      dataList.add(userData);
   }

   /**
    * `List.remove(Object)` drops only the first equal entry. A type that has no list is ignored.
    */
   public void removeJavaData(AttachUserData userData, CrashType crashType) {
      List dataList = (List) ((HashMap) this.primary).get(crashType);
      if (dataList != null) {
         dataList.remove(userData);
      }
   }

   public void removeExtraData(AttachUserData userData, CrashType crashType) {
      List dataList = (List) ((HashMap) this.secondary).get(crashType);
      if (dataList != null) {
         dataList.remove(userData);
      }
   }

   /**
    * Runs on the kind-3 holder, looking the bytes up through a PrefixKey in the concurrent map in
    * `primary`. A miss returns the shared immutable empty list, so callers must not add to it.
    */
   public List getSerializedList(byte[] bytes) {
      List list = (List) ((ConcurrentMap) this.primary).get(new PrefixKey(bytes));
      if (list != null) {
         return list;
      }

      return Collections.EMPTY_LIST;
   }

   /**
    * mapLibraryName gives "libflutter.so" on Android. getDir creates the directory if needed.
    */
   public File getFlutterLibraryFile(Context ctx) {
      String libraryName = System.mapLibraryName("flutter");
      return new File(ctx.getDir("lib", Context.MODE_PRIVATE), libraryName);
   }

   /**
    * Runs on the kind-12 holder. Assemblers are cached per LiteCrashType. Types other than JAVA,
    * ANR and CUSTOM_JAVA get none, and `params` comes back unchanged.
    */
   public EventData assembleEvent(LiteCrashType crashType, EventData params) {
      BatteryState state = (BatteryState) this.quaternary;
      LiteConfig config = (LiteConfig) this.tertiary;
      Context context = (Context) this.primary;
      HashMap assemblers = (HashMap) this.secondary;
      LiteAssembler assembler = (LiteAssembler) assemblers.get(crashType);
      if (assembler == null) {
         switch (crashType) {
            case JAVA:
               assembler = new LiteAssembler(LiteCrashType.JAVA, context, config, state, 1);
               break;
            case ANR:
               assembler = new LiteAssembler(LiteCrashType.ANR, context, config, state, 2);
               break;
            case CUSTOM_JAVA:
               assembler = new LiteAssembler(LiteCrashType.CUSTOM_JAVA, context, config, state, 0);
               break;
            default:
               break;
         }

         if (assembler != null) {
            assemblers.put(crashType, assembler);
         }
      }

      if (assembler != null) {
         // The assembler kinds were set above: CUSTOM_JAVA gets 0, JAVA gets 1 and ANR takes the
         // default branch with 2. All three add the header. Only JAVA adds the app fields, and
         // only ANR adds the process name.
         switch (assembler.kind) {
            case 0: {
               assembler.fillBase(params);
               HeaderBuilder headerBuilder = HeaderBuilder.create(assembler.context);
               headerBuilder.putAll(LiteRuntime.paramsProvider.getParams());
               String deviceId = LiteRuntime.getDeviceIdSource().getDeviceId();
               JSONObject headerJson = headerBuilder.json;
               try {
                  headerJson.put("device_id", deviceId);
               } catch (JSONException e) {
                  sg.k(e);
               }

               headerBuilder.putExtra(assembler.config.getExtraInfo());
               params.put("header", headerBuilder.json);
               break;
            }
            case 1: {
               assembler.fillBase(params);
               params.put("app_count", 1);
               params.put("magic_tag", "ss_app_log");
               Map appParams = LiteRuntime.paramsProvider.getParams();
               // Both keys are read from the app params, not from `params`, so mapping
               // "app_version" to "crash_version" and "version_name" to "app_version" cannot
               // overwrite each other.
               if (appParams.containsKey("app_version")) {
                  params.put("crash_version", appParams.get("app_version"));
               }

               if (appParams.containsKey("version_name")) {
                  params.put("app_version", appParams.get("version_name"));
               }

               if (appParams.containsKey("version_code")) {
                  try {
                     // A numeric value is stored as an int and anything else as it came. For
                     // example, "123" becomes 123 and "1.2" stays "1.2".
                     params.put("crash_version_code", Integer.parseInt(appParams.get("version_code").toString()));
                  } catch (Exception e) {
                     params.put("crash_version_code", appParams.get("version_code"));
                  }
               }

               if (appParams.containsKey("update_version_code")) {
                  try {
                     params.put("crash_update_version_code", Integer.parseInt(appParams.get("update_version_code").toString()));
                  } catch (Exception e) {
                     params.put("crash_update_version_code", appParams.get("update_version_code"));
                  }
               }

               HeaderBuilder headerBuilder = HeaderBuilder.create(assembler.context);
               headerBuilder.putAll(LiteRuntime.paramsProvider.getParams());
               String deviceId = LiteRuntime.getDeviceIdSource().getDeviceId();
               JSONObject headerJson = headerBuilder.json;
               try {
                  headerJson.put("device_id", deviceId);
               } catch (JSONException e) {
                  sg.k(e);
               }

               headerBuilder.putExtra(assembler.config.getExtraInfo());
               params.put("header", headerBuilder.json);
               ReportFiller.fill(params, headerBuilder, assembler.type);
               break;
            }
            default: {
               assembler.fillBase(params);
               HeaderBuilder headerBuilder = HeaderBuilder.create(assembler.context);
               headerBuilder.putAll(LiteRuntime.paramsProvider.getParams());
               String deviceId = LiteRuntime.getDeviceIdSource().getDeviceId();
               JSONObject headerJson = headerBuilder.json;
               try {
                  headerJson.put("device_id", deviceId);
               } catch (JSONException e) {
                  sg.k(e);
               }

               headerBuilder.putExtra(assembler.config.getExtraInfo());
               params.put("header", headerBuilder.json);
               params.put("process_name", ProcessUtils.getProcessName());
               ReportFiller.fill(params, headerBuilder, assembler.type);
               break;
            }
         }
      }

      return params;
   }

   public void logFormatted(String s, Object... params) {
      // Locale.US keeps digits and separators the same on every device. The message is formatted
      // even when `quaternary` is null and it is then dropped.
      String message = String.format(Locale.US, s, params);
      if ((com.sigmob.sdk.splash.o_2) this.quaternary != null) {
         FlutterJNI.a(message);
      }
   }

   /**
    * Leaves every slot null. The static factories and builders fill them afterwards.
    */
   public RuntimeHolder(int kind, boolean flag) {
      this.kind = kind;
   }

   /**
    * Kind-2 layout for `fetchBlocking` and `unbindConnection`. The latch counts down from one.
    */
   public RuntimeHolder(Context context, Intent intent, IdProvider provider) {
      this.kind = 2;
      this.quaternary = context;
      this.secondary = intent;
      this.tertiary = provider;
      this.primary = new CountDownLatch(1);
   }

   /**
    * Kind-15 layout, the same as kind 2 except that `tertiary` holds the fetcher that the default
    * branch of `fetchBlocking` uses.
    */
   public RuntimeHolder(Context context, Intent intent, IdProxyFetcher idProxyFetcher) {
      this.kind = 15;
      this.quaternary = context;
      this.secondary = intent;
      this.tertiary = idProxyFetcher;
      this.primary = new CountDownLatch(1);
   }

   @Override
   public synchronized void init(ByteBuffer headerBuffer, byte[] associatedData) throws GeneralSecurityException {
      // The buffer must hold exactly the header. Its first byte must repeat that length, followed
      // by the salt and then the nonce prefix that `decryptSegment` reuses.
      if (headerBuffer.remaining() != ((GcmHkdfStreaming) this.quaternary).getHeaderLength()) {
         throw new InvalidAlgorithmParameterException("Invalid header length");
      }

      if (headerBuffer.get() != ((GcmHkdfStreaming) this.quaternary).getHeaderLength()) {
         throw new GeneralSecurityException("Invalid ciphertext");
      }

      // 7-byte nonce prefix following the salt
      this.tertiary = new byte[7];
      byte[] salt = new byte[((GcmHkdfStreaming) this.quaternary).keySizeInBytes];
      headerBuffer.get(salt);
      headerBuffer.get((byte[]) this.tertiary);
      GcmHkdfStreaming streaming = (GcmHkdfStreaming) this.quaternary;
      // The AES key is derived per stream from the shared key material, this header's salt and the
      // associated data. Different salts give different keys from the same material.
      byte[] key = ErrorLogger.deriveKey(streaming.hkdfAlgorithm, streaming.keyMaterial, salt, associatedData, streaming.keySizeInBytes);
      this.primary = new SecretKeySpec(key, "AES");
      // A single GCM cipher is created here and re-initialized for each segment.
      this.secondary = EngineFactory.CIPHER.engine.getInstance("AES/GCM/NoPadding");
   }

   public RuntimeHolder(int kind) {
      this.kind = kind;
      // Kind 5 starts as four empty maps in the registry layout. Any other kind gets an empty set
      // and two DeviceIdProvider instances.
      switch (kind) {
         case 5:
            this.primary = new HashMap<>();
            this.secondary = new HashMap<>();
            this.tertiary = new HashMap<>();
            this.quaternary = new HashMap<>();
            return;
         default: {
            this.primary = new HashSet<>();
            this.secondary = new DeviceIdProvider(11);
            this.tertiary = new DeviceIdProvider(10);
            return;
         }
      }
   }

   public RuntimeHolder(SerializationRegistry configuration) {
      this.kind = 5;
      // Each map is a new HashMap, so later registrations on this holder leave the configuration's
      // maps untouched.
      this.primary = new HashMap<>(configuration.keySerializers);
      this.secondary = new HashMap<>(configuration.keyParsers);
      this.tertiary = new HashMap<>(configuration.parametersSerializers);
      this.quaternary = new HashMap<>(configuration.parametersParsers);
   }

   public RuntimeHolder(SharedPreferences sharedPreferences, Map options) {
      this.kind = 13;
      // `primary` and `secondary` hold the algorithms saved in preferences, with the given
      // defaults when none are saved. `valueOf` throws IllegalArgumentException for a name the
      // enum lacks.
      this.primary = KeyCipherAlgorithm.valueOf(sharedPreferences.getString("FlutterSecureSAlgorithmKey", "RSA_ECB_PKCS1Padding"));
      this.secondary = StorageCipherAlgorithm.valueOf(sharedPreferences.getString("FlutterSecureSAlgorithmStorage", "AES_CBC_PKCS7Padding"));
      Object keyOption = options.get("keyCipherAlgorithm");
      KeyCipherAlgorithm keyApi = KeyCipherAlgorithm.valueOf(keyOption != null ? keyOption.toString() : "RSA_ECB_PKCS1Padding");
      int version = Build.VERSION.SDK_INT;
      // A requested algorithm whose `minSdk` exceeds the device SDK falls back to the default. For
      // example, a choice needing SDK 23 on SDK 21 becomes RSA_ECB_PKCS1Padding.
      this.tertiary = keyApi.minSdk > version ? KeyCipherAlgorithm.RSA_ECB_PKCS1Padding : keyApi;
      Object storageOption = options.get("storageCipherAlgorithm");
      StorageCipherAlgorithm stApi = StorageCipherAlgorithm.valueOf(storageOption != null ? storageOption.toString() : "AES_CBC_PKCS7Padding");
      this.quaternary = stApi.minSdk > version ? StorageCipherAlgorithm.AES_CBC_PKCS7Padding : stApi;
   }

   /**
    * Kind 0 starts a worker thread before returning. The thread shares the queue and the stop flag
    * with this holder and keeps the application context rather than the one passed in.
    */
   public RuntimeHolder(Context context) {
      this.kind = 0;
      AtomicBoolean stopped = new AtomicBoolean(false);
      this.tertiary = stopped;
      LinkedList queue = new LinkedList<>();
      this.quaternary = queue;
      Context applicationContext = context.getApplicationContext();
      this.primary = new ConcurrentHashMap<>();
      Thread thread = new WorkerThread(applicationContext, this, queue, stopped);
      this.secondary = thread;
      thread.start();
   }

   /**
    * Kind-3 layout. `getSerializedList` reads the map in `primary`.
    */
   public RuntimeHolder(ConcurrentMap importantWrappers, List wrappersWithPrimaryValue, PrimitiveRegistry primitiveRegistry, MonitoringClient monitoringClient, Class primitiveClass) {
      this.kind = 3;
      this.primary = importantWrappers;
      this.secondary = wrappersWithPrimaryValue;
      this.tertiary = primitiveRegistry;
      this.quaternary = monitoringClient;
   }

   /**
    * Only the streaming settings are stored here. `init` later fills the key, the cipher and the
    * nonce prefix.
    */
   public RuntimeHolder(GcmHkdfStreaming streaming) {
      this.kind = 8;
      this.quaternary = streaming;
   }
}
