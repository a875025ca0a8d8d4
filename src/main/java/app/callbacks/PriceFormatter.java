package app.callbacks;

/**
 * String building for messages and links: a label followed by a number, or a builder started from
 * a prefix, a value and a suffix.
 */
public final class PriceFormatter {
    public static String format(int value, String label) {
        return label + value;
    }

    public static StringBuilder newBuilder(String prefix, String value, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
