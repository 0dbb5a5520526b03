package securestorage;

/** Key cipher algorithms of secure storage, with the lowest SDK each runs on. */
public enum KeyCipherAlgorithm {
    RSA_ECB_PKCS1Padding(1),
    RSA_ECB_OAEPwithSHA_256andMGF1Padding(23);

    public final int minSdk;

    KeyCipherAlgorithm(int minSdk) {
        this.minSdk = minSdk;
    }
}
