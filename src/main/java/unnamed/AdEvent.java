/*
 * Mutable event: a fixed name, plus a waterfall and a price set after construction.
 */
package unnamed;

public class AdEvent {
    public final String name;
    public AdWaterfallBase source;
    public double price;

    public AdEvent(String name) {
        this.name = name;
    }
}
