/*
 * An immutable event carrying the city code given when it was built.
 */
package unnamed;

/** The home's current city changed. */
public class CityChangedEvent {

    public final String cityCode;

    public CityChangedEvent(String cityCode) {
        this.cityCode = cityCode;
    }
}
