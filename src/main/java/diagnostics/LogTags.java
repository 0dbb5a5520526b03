package diagnostics;

import java.util.Collections;
import java.util.List;

/**
 * DEFAULT_TAGS is immutable; adding to it throws UnsupportedOperationException.
 */
public final class LogTags {
    /** Tags of the device meta log lines. */
    public static final List<String> DEFAULT_TAGS = Collections.singletonList("DeviceMeta");
}
