package unnamed;

import org.jetbrains.annotations.NotNull;

public final class PropertyUtilsKt {
    public static final boolean hasNoGetter(@NotNull PropertyInfo propertyInfo) {
        NullChecks.checkNotNullParameter(propertyInfo, "<this>");
        return propertyInfo.getGetter() == null;
    }
}
