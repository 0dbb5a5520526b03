package identity;

/**
 * A row of the duplicatelog table.
 */
public final class DuplicateRecord {
    public String path;
    public long insertTime;
}
