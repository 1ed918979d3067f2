/*
 * Gives ClassifierLookupScope a static findClass helper that resolves a class descriptor by fully
 * qualified name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassifierLookupScope extends ClassifierResolver {

    final class DefaultLookup {
        @Nullable
        public static ClassDescriptor findClass(@NotNull ClassifierLookupScope classifierLookupScope, @NotNull FqName fqName) {
            Intrinsics.checkNotNullParameter(classifierLookupScope, "this");
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            // Both arguments are null-checked first, and then the scope is passed as the receiver
            // to ClassifierResolver's default lookup.
            return ClassifierResolver.DefaultLookup.findClass(classifierLookupScope, fqName);
        }
    }
}
