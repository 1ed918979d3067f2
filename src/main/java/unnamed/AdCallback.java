/*
 * Single-method callback receiving a cache's current entry count.
 */
package unnamed;

/** Told how many ads a cache holds for the key of a request. */
public interface AdCallback {
    void updateCacheCount(int count);
}
