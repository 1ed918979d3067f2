/*
 * Package fragment base that keeps a StorageManager and leaves the package proto and the
 * initialize step to subclasses. hasClassifier answers a class-name lookup only when the member
 * scope is a DeserializedMemberScope, by checking its set of class names.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class LazyPackageFragment extends PackageFragmentBase {
    @NotNull
    public final StorageManager storageManager;

    @NotNull
    public abstract PackageProto getProto();

    public abstract void initialize(@NotNull DeserializationComponents components);

    public LazyPackageFragment(@NotNull FqName fqName, @NotNull StorageManager storageManager, @NotNull ModuleDescriptor module) {
        // The superclass receives module and fqName before they are null-checked, because a super
        // call must come first in a constructor.
        super(module, fqName);
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(module, "module");
        this.storageManager = storageManager;
    }

    public boolean hasClassifier(@NotNull Name name) {
        Intrinsics.checkNotNullParameter(name, "name");
        MemberScope scope = getMemberScope();
        // Any other kind of scope yields false.
        return scope instanceof DeserializedMemberScope && ((DeserializedMemberScope) scope).getClassNames().contains(name);
    }
}
