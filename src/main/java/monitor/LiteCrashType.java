package monitor;

/** Types of lite events. */
public enum LiteCrashType {
    /**
     * Name() is written as crash_type, so renaming a constant changes reports.
     */
    JAVA,
    ANR,
    CUSTOM_JAVA
}
