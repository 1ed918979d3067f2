/*
 * Exposes a property's getter as a FunctionDescriptor, or null when it has none.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface PropertyInfo {
    @Nullable
    FunctionDescriptor getGetter();
}
