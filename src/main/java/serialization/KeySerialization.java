package serialization;

/** Marks the serialized form of a key. */
public class KeySerialization {
}
