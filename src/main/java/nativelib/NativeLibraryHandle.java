package nativelib;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A native library found in an APK: the open zip and its entry. The kind names the caller only.
 */
public final class NativeLibraryHandle {
    /**
     * Both are null until set.
     */
    public ZipFile zipFile;
    public ZipEntry entry;

    public NativeLibraryHandle(int kind) {
    }
}
