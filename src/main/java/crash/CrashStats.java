package crash;

/**
 * LastTime stays 0 until assemble first runs.
 */
public final class CrashStats {

    /** Time of the last assembled crash. */
    public long lastTime;
}
