/*
 * Reads bidPrice again from PositionConfigs.getConfig() on every call; nothing is cached here.
 */
package unnamed;

/** The bid price of the ad settings (bidPrice); bidding is on when the settings give one. */
final class BidPriceProvider {

    static boolean isEnabled() {
        return getPrice() != null;
    }

    static Double getPrice() {
        return PositionConfigs.getConfig().data.bidPrice;
    }
}
