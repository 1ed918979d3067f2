/*
 * Cleans up the whitespace of typed text.
 */
package unnamed;

public class TextNormalizer {

    /** The typed keyword without surrounding blanks and with inner runs of blanks made one space. */
    public static String normalize(String text) {
        // "  a \t b  " becomes "a b"; \s also matches tabs and newlines.
        return text.trim().replaceAll("\\s+", " ");
    }
}
