package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DelegatingMemberScope implements MemberScope {
    @org.jetbrains.annotations.NotNull public abstract MemberScope getWorkerScope();
    
    @Override
    @NotNull
    public Set<Name> o0oOOoo0() {
        return getWorkerScope().o0oOOoo0();
    }
    
    @Override @NotNull
    public Collection<FunctionDescriptor> oO0O00o0(@NotNull Name name, @NotNull LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        return (Collection<FunctionDescriptor>) getWorkerScope().oO0O00o0(name, location);
    }
    
    @Override
    @NotNull
    public Collection<DeclarationDescriptor> getContributedDescriptors(@NotNull DescriptorKindFilter kindFilter, @NotNull Function1<? super Name, Boolean> nameFilter) {
        Intrinsics.checkNotNullParameter(kindFilter, "kindFilter");
        Intrinsics.checkNotNullParameter(nameFilter, "nameFilter");
        return getWorkerScope().getContributedDescriptors(kindFilter, nameFilter);
    }
    
    @Override
    @Nullable
    public Set<Name> oOO00oo() {
        return getWorkerScope().oOO00oo();
    }
    
    @NotNull
    public final MemberScope unwrap() {
        return getWorkerScope() instanceof DelegatingMemberScope ? ((DelegatingMemberScope) getWorkerScope()).unwrap() : getWorkerScope();
    }
    
    @Override
    @NotNull
    public Set<Name> oOoOOoO0() {
        return getWorkerScope().oOoOOoO0();
    }
    
    @Override
    @NotNull
    public Collection<VariableDescriptor> oOoOOoOo(@NotNull Name name, @NotNull LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        return (Collection<VariableDescriptor>) getWorkerScope().oOoOOoOo(name, location);
    }
    
    @Override
    @Nullable
    public ClassifierDescriptor oOoOoooo(@NotNull Name name, @NotNull LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        return getWorkerScope().oOoOoooo(name, location);
    }
}
