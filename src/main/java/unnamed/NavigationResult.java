package unnamed;

/** What callbacks that hand nothing back return (always null): the place of kotlin.Unit. */
public final class NavigationResult {

    private NavigationResult() {
    }
}
