package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassifierLookupScope extends ClassifierResolver {

    final class DefaultLookup {
        @Nullable
        public static ClassDescriptor findClass(@NotNull ClassifierLookupScope classifierLookupScope, @NotNull FqName fqName) {
            RuntimeChecks.checkParameterNotNull(classifierLookupScope, "this");
            RuntimeChecks.checkParameterNotNull(fqName, "fqName");
            return ClassifierResolver.DefaultLookup.findClass(classifierLookupScope, fqName);
        }
    }
}
