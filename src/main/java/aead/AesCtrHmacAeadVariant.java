package aead;

/** How the output prefix of an AES-CTR-HMAC key is made. */
public enum AesCtrHmacAeadVariant {
    NO_PREFIX, CRUNCHY, TINK
}
