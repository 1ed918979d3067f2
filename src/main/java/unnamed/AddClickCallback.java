/*
 * A callback with no arguments and no result, run through invoke.
 */
package unnamed;

public interface AddClickCallback {
    void invoke();
}
