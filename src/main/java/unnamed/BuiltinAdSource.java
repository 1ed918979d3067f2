/*
 * An UnknownAdSource with the name BUILTIN, adding nothing else.
 */
package unnamed;

/** The SDK's own source; this app ships no ads of its own, so it has none to give. */
public class BuiltinAdSource extends UnknownAdSource {
    public BuiltinAdSource() {
        super("BUILTIN");
    }
}
