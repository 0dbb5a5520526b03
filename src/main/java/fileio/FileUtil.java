/*
 * Reads and writes whole files as UTF-8 through java.nio.file.Files. readFile decodes every byte
 * of the file, and the two JSON writers turn their value into text and share write, which replaces
 * any earlier content.
 */
package fileio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UTF-8 text and JSON file access.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static String readFile(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    public static void writeJson(File file, JSONObject json) throws IOException {
        write(file, json.toString());
    }

    public static void writeJsonArray(File file, JSONArray array) throws IOException {
        write(file, array.toString());
    }

    public static void deleteFile(File file) {
        // The boolean result of delete is dropped, so a missing file gives no signal.
        file.delete();
    }

    private static void write(File file, String text) throws IOException {
        // With default options the file is created or truncated; a missing parent directory makes
        // this throw.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
