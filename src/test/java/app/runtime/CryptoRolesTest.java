/*
 * Checks RuntimeHolder in its cryptographic roles, where the four slots primary to quaternary
 * carry what each role needs: a serialization registry builder, a streaming segment decrypter, and
 * builders for AES-CTR-HMAC keys and parameters, plus a prefix lookup. slots() fills the four
 * slots directly so each builder can be run on chosen inputs, and fails() pins the exact
 * GeneralSecurityException message.
 */
package app.runtime;

import static org.junit.Assert.*;

import aead.*;
import bytes.Bytes;
import com.google.crypto.tink.subtle.AesGcmHkdfStreaming;
import com.google.crypto.tink.subtle.StreamSegmentEncrypter;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import keys.KeyMaterial;
import mac.*;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import primitives.PrefixKey;
import serialization.*;
import streaming.GcmHkdfStreaming;

public class CryptoRolesTest {
    private static final Class<GeneralSecurityException> E = GeneralSecurityException.class;

    private static RuntimeHolder slots(Object a, Object b, Object c, Object d) {
        RuntimeHolder h = new RuntimeHolder(0, false);
        h.primary = a;
        h.secondary = b;
        h.tertiary = c;
        h.quaternary = d;
        return h;
    }

    private static void fails(String message, ThrowingRunnable r) {
        assertEquals(message, assertThrows(E, r).getMessage());
    }

    @Test
    public void registryKeepsOneEntryPerIndexAndCopies() throws Exception {
        RuntimeHolder h = new RuntimeHolder(5);
        KeyParser parser = new KeyParser("id");
        h.registerKeyParser(parser);
        // The same instance may be registered twice, but an equal object that is a different
        // instance under the same index throws.
        h.registerKeyParser(parser);
        h.registerKeySerializer(new KeySerializer(String.class));
        h.registerParametersParser(new ParametersParser("id"));
        h.registerParametersSerializer(new ParametersSerializer(String.class));
        assertThrows(E, () -> h.registerKeyParser(new KeyParser("id")));
        assertThrows(E, () -> h.registerKeySerializer(new KeySerializer(String.class)));
        assertThrows(E, () -> h.registerParametersParser(new ParametersParser("id")));
        assertThrows(E, () -> h.registerParametersSerializer(new ParametersSerializer(String.class)));
        SerializationRegistry registry = new SerializationRegistry(h);
        // A holder built from the registry gets its own maps: adding a parser to the copy leaves
        // the registry at one.
        RuntimeHolder copy = new RuntimeHolder(registry);
        copy.registerKeyParser(new KeyParser("other"));
        assertEquals(1, registry.keyParsers.size());
        Map parsers = (Map) copy.secondary;
        // Parsers are keyed by ParserIndex of serialization class and id, so a fresh equal index
        // finds the first parser.
        assertSame(parser, parsers.get(new ParserIndex(KeySerialization.class, "id")));
        assertEquals(2, parsers.size());
        for (Map m : new Map[] {registry.keySerializers, registry.parametersSerializers, registry.parametersParsers,
                (Map) copy.primary, (Map) copy.tertiary, (Map) copy.quaternary}) {
            assertEquals(1, m.size());
        }
    }

    @Test
    public void streamingDecryptsTinkCiphertext() throws Exception {
        byte[] ikm = new byte[32];
        byte[] aad = "aad".getBytes();
        // Key size 16, segment size 64 and offset 0; each 5-byte segment becomes 21 bytes with its
        // 16-byte tag.
        StreamSegmentEncrypter enc = new AesGcmHkdfStreaming(ikm, "HmacSha256", 16, 64, 0).newStreamSegmentEncrypter(aad);
        ByteBuffer header = enc.getHeader();
        ByteBuffer[] ct = {ByteBuffer.allocate(21), ByteBuffer.allocate(21)};
        enc.encryptSegment(ByteBuffer.wrap("hello".getBytes()), false, ct[0]);
        enc.encryptSegment(ByteBuffer.wrap("world".getBytes()), true, ct[1]);
        RuntimeHolder h = new RuntimeHolder(new GcmHkdfStreaming(ikm, "HmacSha256", 16));
        // The 24-byte header is 1 length byte, a 16-byte salt and a 7-byte nonce prefix; duplicate
        // keeps the original position for later inits.
        h.init(header.duplicate(), aad);
        ByteBuffer out = ByteBuffer.allocate(10);
        // Segment index and last flag must match those used at encryption; both outputs fill one
        // 10-byte buffer.
        h.decryptSegment(ct[0].flip(), 0, false, out);
        h.decryptSegment(ct[1].flip(), 1, true, out);
        assertEquals("helloworld", new String(out.array()));

        // A header one byte longer than expected is rejected.
        ByteBuffer longer = ByteBuffer.allocate(25).put(header.duplicate()).put((byte) 0).flip();
        assertThrows(E, () -> h.init(longer, aad));
        // The first byte must state the header length 24; setting it to 23 fails.
        ByteBuffer badFirst = ByteBuffer.allocate(24).put(header.duplicate()).put(0, (byte) 23).flip();
        assertThrows(E, () -> h.init(badFirst, aad));
        h.init(header.duplicate(), aad);
        // The segment index enters the nonce, so decrypting segment 0 as 1 fails authentication.
        assertThrows(E, () -> h.decryptSegment(ct[0].rewind(), 1, false, out.clear()));
        // The last-segment flag also enters the nonce, so a final segment read as not last fails.
        assertThrows(E, () -> h.decryptSegment(ct[1].rewind(), 1, false, out.clear()));
        // Different associated data makes the tag check fail.
        h.init(header.duplicate(), ikm);
        assertThrows(E, () -> h.decryptSegment(ct[0].rewind(), 0, false, out.clear()));
    }

    @Test
    public void buildKeyHoldsPrefixAndId() throws Exception {
        KeyMaterial aes = new KeyMaterial(Bytes.copyFrom(new byte[16]));
        KeyMaterial mac = new KeyMaterial(Bytes.copyFrom(new byte[32]));
        var tink = new AesCtrHmacAeadParameters(16, 32, AesCtrHmacAeadVariant.TINK);
        // TINK prefix is 0x01 then the id big-endian, so 0x01020304 gives {1, 1, 2, 3, 4}.
        var key = slots(tink, aes, mac, 0x01020304).buildKey();
        assertSame(tink, key.parameters);
        assertSame(aes, key.aesKey);
        assertSame(mac, key.hmacKey);
        assertArrayEquals(new byte[] {1, 1, 2, 3, 4}, key.outputPrefix.data);
        assertEquals(0x01020304, (int) key.idRequirement);
        var crunchy = new AesCtrHmacAeadParameters(16, 32, AesCtrHmacAeadVariant.CRUNCHY);
        // CRUNCHY uses 0x00 then the id, so id 7 gives {0, 0, 0, 0, 7}.
        assertArrayEquals(new byte[] {0, 0, 0, 0, 7}, slots(crunchy, aes, mac, 7).buildKey().outputPrefix.data);
        var none = new AesCtrHmacAeadParameters(16, 32, AesCtrHmacAeadVariant.NO_PREFIX);
        // NO_PREFIX gives an empty prefix and no id requirement.
        key = slots(none, aes, mac, null).buildKey();
        assertEquals(0, key.outputPrefix.data.length);
        assertNull(key.idRequirement);

        fails("Cannot build without parameters", () -> slots(null, aes, mac, 1).buildKey());
        fails("Cannot build without key material", () -> slots(tink, aes, null, 1).buildKey());
        // Material lengths are checked against the parameters: 16 bytes for AES and 32 for HMAC,
        // so swapping them fails.
        fails("AES key size mismatch", () -> slots(tink, mac, mac, 1).buildKey());
        fails("HMAC key size mismatch", () -> slots(tink, aes, aes, 1).buildKey());
        // An id is required exactly when the variant adds a prefix.
        fails("Cannot create key without ID requirement with parameters with ID requirement",
                () -> slots(tink, aes, mac, null).buildKey());
        fails("Cannot create key with ID requirement with parameters without ID requirement",
                () -> slots(none, aes, mac, 1).buildKey());
    }

    @Test
    public void buildParametersChecksSizes() throws Exception {
        var s = HashType.SHA256;
        // Slots are key size, tag size, hash type and variant, checked for null in that order.
        fails("key size is not set", () -> slots(null, 16, s, s).buildParameters());
        fails("tag size is not set", () -> slots(16, null, s, s).buildParameters());
        fails("hash type is not set", () -> slots(16, 16, null, s).buildParameters());
        fails("variant is not set", () -> slots(16, 16, s, null).buildParameters());
        // Keys must be at least 16 bytes and tags at least 10.
        fails("Invalid key size in bytes 15; must be at least 16 bytes", () -> slots(15, 16, s, s).buildParameters());
        fails("Invalid tag size in bytes 9; must be at least 10 bytes", () -> slots(16, 9, s, s).buildParameters());
        // Largest tag size per hash type, indexed by its ordinal.
        int[] max = {20, 28, 32, 48, 64};
        for (HashType t : HashType.values()) {
            int m = max[t.ordinal()];
            // The variant slot holds HashType.SHA1 here and is kept as given.
            var p = slots(16, m, t, HashType.SHA1).buildParameters();
            assertEquals(Arrays.asList(16, m, HashType.SHA1, t), Arrays.asList(p.keySize, p.tagSize, p.variant, p.hashType));
            fails("Invalid tag size in bytes " + (m + 1) + "; can be at most " + m + " bytes for " + t,
                    () -> slots(16, m + 1, t, t).buildParameters());
        }
    }

    @Test
    public void serializedListByEqualPrefix() {
        List list = List.of("p");
        var map = new ConcurrentHashMap();
        // PrefixKey compares array contents, so a new array {1, 2} finds the stored list.
        map.put(new PrefixKey(new byte[] {1, 2}), list);
        RuntimeHolder h = new RuntimeHolder(map, null, null, null, null);
        assertSame(list, h.getSerializedList(new byte[] {1, 2}));
        // An unknown prefix gives an empty list, not null.
        assertTrue(h.getSerializedList(new byte[] {1, 3}).isEmpty());
    }
}
