package securestorage;

/** Storage cipher algorithms of secure storage, with the lowest SDK each runs on. */
public enum StorageCipherAlgorithm {
    AES_CBC_PKCS7Padding(1),
    AES_GCM_NoPadding(23);

    public final int minSdk;

    StorageCipherAlgorithm(int minSdk) {
        this.minSdk = minSdk;
    }
}
