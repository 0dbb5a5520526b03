/*
 * Bundles an AES-CTR-HMAC AEAD key's parameters, its two key materials, output prefix and id
 * requirement into final fields that the constructor sets once.
 */
package aead;

import bytes.Bytes;
import keys.KeyMaterial;

/** AES-CTR-HMAC AEAD key: parameters, both key materials, output prefix and id requirement. */
public final class AesCtrHmacAeadKey {
    public final AesCtrHmacAeadParameters parameters;
    public final KeyMaterial aesKey;
    public final KeyMaterial hmacKey;
    public final Bytes outputPrefix;
    public final Integer idRequirement;

    /**
     * Stores each argument as given; nothing compares the key materials with the sizes in
     * parameters.
     */
    public AesCtrHmacAeadKey(AesCtrHmacAeadParameters parameters, KeyMaterial aesKey, KeyMaterial hmacKey, Bytes outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.aesKey = aesKey;
        this.hmacKey = hmacKey;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
