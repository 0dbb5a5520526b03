package crash;

/**
 * Shared crash state; dirCreated notes that the runtime context directory was made.
 */
public final class CrashContext {

    public static boolean dirCreated;

    private static final CrashContext INSTANCE = new CrashContext();

    /**
     * Always returns the same instance.
     */
    public static CrashContext get() {
        return INSTANCE;
    }
}
