/*
 * Snapshots four maps of a RuntimeHolder into unmodifiable copies: key serializers, key parsers,
 * parameters serializers and parameters parsers, taken from primary through quaternary in that
 * order.
 */
package serialization;

import app.runtime.RuntimeHolder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Frozen copy of the four registries of a kind 5 RuntimeHolder. */
public final class SerializationRegistry {
    public final Map keySerializers;
    public final Map keyParsers;
    public final Map parametersSerializers;
    public final Map parametersParsers;

    public SerializationRegistry(RuntimeHolder holder) {
        keySerializers = freeze(holder.primary);
        keyParsers = freeze(holder.secondary);
        parametersSerializers = freeze(holder.tertiary);
        parametersParsers = freeze(holder.quaternary);
    }

    private static Map freeze(Object map) {
        // Because the map is copied first, later changes to the holder's maps do not show here. A
        // null field throws NullPointerException, and a field that is not a Map throws
        // ClassCastException.
        return Collections.unmodifiableMap(new HashMap<>((Map) map));
    }
}
