/*
 * Reports whether a property's getter is null, rejecting a null receiver first through Kotlin's
 * intrinsic check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PropertyUtilsKt {
    public static final boolean hasNoGetter(@NotNull PropertyInfo propertyInfo) {
        Intrinsics.checkNotNullParameter(propertyInfo, "<this>");
        return propertyInfo.getGetter() == null;
    }
}
