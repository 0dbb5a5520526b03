package serialization;

/** Registry key of a parser: serialization class and object identifier. */
public record ParserIndex(Class serializationClass, String identifier) {
}
