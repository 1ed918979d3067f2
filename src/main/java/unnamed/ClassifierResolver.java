/*
 * Resolves a classifier from an FqName. DefaultLookup wraps that lookup and returns only a
 * ClassDescriptor. Because instanceof is false for null, a missing answer also comes back as null.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassifierResolver {
    @Nullable
    ClassifierDescriptor getContributedClassifier(@NotNull FqName fqName);

    final class DefaultLookup {
        // A classifier that is not a class (a type alias, a type parameter) is no answer.
        @Nullable
        public static ClassDescriptor findClass(@NotNull ClassifierResolver resolver, @NotNull FqName fqName) {
            ClassifierDescriptor classifier = resolver.getContributedClassifier(fqName);
            return classifier instanceof ClassDescriptor ? (ClassDescriptor) classifier : null;
        }
    }
}
