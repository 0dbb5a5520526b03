package primitives;

/** Registry of primitive wrappers. */
public final class PrimitiveRegistry {
}
