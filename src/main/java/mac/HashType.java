package mac;

/** Hash used by HMAC. */
public enum HashType {
    SHA1, SHA224, SHA256, SHA384, SHA512
}
