/*
 * One static int shared by the whole process: setCurrent overwrites it, and getCurrent returns the
 * last value set, or 0 before any set.
 */
package unnamed;

/** How far the home's current city page is scrolled. */
public final class ScrollState {

    private static int current;

    public static int getCurrent() {
        return current;
    }

    public static void setCurrent(int scrollY) {
        current = scrollY;
    }
}
