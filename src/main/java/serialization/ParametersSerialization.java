package serialization;

/** Marks the serialized form of parameters. */
public class ParametersSerialization {
}
