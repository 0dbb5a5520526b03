package common;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtil {
    /** The whole file as UTF-8 text; throws when it cannot be read. */
    public static String readText(String path) throws IOException {
        return fileio.FileUtil.readFile(path);
    }

    public static void writeText(String text, File file, boolean append) throws IOException {
        // Append true adds at the end; false replaces the file's content.
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** Whether the Nubia identity provider (authority cn.nubia.identity) is on the device. */
    public static boolean isAvailable(Context context) {
        // Non-null only when a provider with this authority is installed.
        return context.getPackageManager().resolveContentProvider("cn.nubia.identity", 0) != null;
    }
}
