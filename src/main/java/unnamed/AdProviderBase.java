/*
 * Empty interface declaring no methods; it works only as a type marker.
 */
package unnamed;

public interface AdProviderBase {
}
