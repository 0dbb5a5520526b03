// Stand-in for androidx.collection.a_2 (a shrinker-made string helper found in no published androidx.collection): starts a StringBuilder.
package androidx.collection;

public final class a_2 {
    /** A builder holding first, then the number, then second. */
    public static StringBuilder w(long number, String first, String second) {
        return new StringBuilder(first).append(number).append(second);
    }
}
