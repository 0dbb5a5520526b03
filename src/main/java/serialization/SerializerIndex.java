package serialization;

/** Registry key of a serializer: object class and serialization class. */
public record SerializerIndex(Class objectClass, Class serializationClass) {
}
