/*
 * Extends AdProviderBase with a getter for a non-null ClassifierLookupScope ad source.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface AdSourceProvider extends AdProviderBase {
    @NotNull
    ClassifierLookupScope getAdSource();
}
