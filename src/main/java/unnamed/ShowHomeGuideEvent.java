/*
 * Immutable event carrying a single int type, fixed at construction.
 */
package unnamed;

public class ShowHomeGuideEvent {

    private final int type;

    public ShowHomeGuideEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
