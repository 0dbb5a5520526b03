package identity;

/**
 * A row of the duplicatelog table.
 */
public final class DuplicateRecord {
    public Object path;
    public long insertTime;
}
