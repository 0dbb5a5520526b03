/*
 * Holds the key class this serializer handles, set at construction.
 */
package serialization;

/** Serializes keys of objectClass. */
public class KeySerializer {
    public final Class objectClass;

    public KeySerializer(Class objectClass) {
        this.objectClass = objectClass;
    }
}
