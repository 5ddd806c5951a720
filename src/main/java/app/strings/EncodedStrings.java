/*
 * Holds decodedValue, a constant empty string, in a class that has no instances.
 */
package app.strings;

/**
 * Stands in for a decoder of the program's hidden strings. It decodes nothing: every call answers "".
 */
public final class EncodedStrings {

    public static final String decodedValue = "";

    private EncodedStrings() {
    }
}
