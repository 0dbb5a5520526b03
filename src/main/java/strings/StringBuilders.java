/*
 * Starts a StringBuilder that holds the given text; null text throws.
 */
package strings;

public final class StringBuilders {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
