package text;

public final class Strings {

    private Strings() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    /** Appends the number, then the text, and returns the whole string. */
    public static String append(long number, String text, StringBuilder builder) {
        // append(5, "s", new StringBuilder("x")) gives "x5s", and the builder keeps that text.
        return builder.append(number).append(text).toString();
    }
}
