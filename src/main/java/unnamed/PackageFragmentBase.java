/*
 * Base of a package fragment: it fixes the owning ModuleDescriptor and the FqName when
 * constructed, and each subclass supplies the MemberScope that holds its members.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

public abstract class PackageFragmentBase {
    @NotNull
    public final ModuleDescriptor module;
    @NotNull
    public final FqName fqName;

    protected PackageFragmentBase(@NotNull ModuleDescriptor module, @NotNull FqName fqName) {
        this.module = module;
        this.fqName = fqName;
    }

    @NotNull
    public abstract MemberScope getMemberScope();
}
