package monitor;

import android.util.Log;

import com.google.crypto.tink.subtle.Hkdf;

import java.security.GeneralSecurityException;

/**
 * Logs the monitor's own notes, and derives stream keys with HKDF.
 */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.w("monitor", message);
    }

    /**
     * HKDF over ikm with the given salt and info; algorithm names the MAC, e.g. "HmacSha256".
     */
    public static byte[] deriveKey(String algorithm, byte[] ikm, byte[] salt, byte[] info, int size) throws GeneralSecurityException {
        // Size is in bytes: HmacSha256 with 32 gives a 32-byte key; above 255 times the MAC length
        // (8160 for SHA-256) it throws GeneralSecurityException.
        return Hkdf.computeHkdf(algorithm, ikm, salt, info, size);
    }
}
