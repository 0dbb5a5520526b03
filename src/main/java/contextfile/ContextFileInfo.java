package contextfile;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A runtime context file named "start-end.suffix"; json caches its parsed header.
 */
public final class ContextFileInfo {

    /**
     * The whole name must match: digits, dash, digits, dot, then at least one character.
     */
    private static final Pattern NAME = Pattern.compile("(\\d+)-(\\d+)\\..+");

    public final File file;
    public final long startTime;
    public long endTime;
    public JSONObject json;

    /** Throws IllegalArgumentException for any other name. */
    public ContextFileInfo(File file) {
        Matcher m = NAME.matcher(file.getName());
        if (!m.matches()) {
            throw new IllegalArgumentException("not a context file: " + file.getName());
        }
        this.file = file;
        // "12-34.ctx" gives startTime 12 and endTime 34; more digits than a long holds throw
        // NumberFormatException.
        this.startTime = Long.parseLong(m.group(1));
        this.endTime = Long.parseLong(m.group(2));
    }
}
