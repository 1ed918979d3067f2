/*
 * Immutable event holding two flags that are fixed in the constructor.
 */
package unnamed;

/** A city page started loading (loading) or finished (success or not). */
public class RefreshStateEvent {

    private final boolean loading;
    private final boolean success;

    /**
     * The flags are independent and the constructor does not check how they combine, so (true,
     * true) is accepted.
     */
    public RefreshStateEvent(boolean loading, boolean success) {
        this.loading = loading;
        this.success = success;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isSuccess() {
        return success;
    }
}
