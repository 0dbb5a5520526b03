/*
 * Wraps a lookup from an algorithm name to a JCE engine. CIPHER uses Cipher.getInstance, so it
 * returns a new Cipher or throws for an unknown name.
 */
package streaming;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** Makes JCE engines by algorithm name. */
public final class EngineFactory {
    public static final EngineFactory CIPHER = new EngineFactory(Cipher::getInstance);
    public final Engine engine;

    private EngineFactory(Engine engine) {
        this.engine = engine;
    }

    public interface Engine {
        Object getInstance(String algorithm) throws GeneralSecurityException;
    }
}
