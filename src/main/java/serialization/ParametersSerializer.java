/*
 * Holds the parameters class this serializer handles, set at construction.
 */
package serialization;

/** Serializes parameters of objectClass. */
public class ParametersSerializer {
    public final Class objectClass;

    public ParametersSerializer(Class objectClass) {
        this.objectClass = objectClass;
    }
}
