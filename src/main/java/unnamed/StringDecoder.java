/*
 * decode returns its argument unchanged, the same reference, null included.
 */
package unnamed;

/** The app's hidden strings: this build decodes nothing, so each one is the text it is given. */
public final class StringDecoder {

    public static String decode(String str) {
        return str;
    }
}
