/*
 * Forwards the name and descriptor lookups of a member scope to the scope returned by
 * getWorkerScope, so a subclass only supplies that worker and overrides the lookups it wants to
 * change. Lookups that take arguments first reject nulls through Intrinsics.checkNotNullParameter,
 * then pass the same name, location or filters through unchanged. unwrap follows chains of nested
 * delegating scopes down to the first scope that does not delegate.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DelegatingMemberScope implements MemberScope {
    /**
     * Called anew on every lookup below, so an implementation that returns a different scope over
     * time changes results immediately.
     */
    @org.jetbrains.annotations.NotNull public abstract MemberScope getWorkerScope();
    
    @Override
    @NotNull
    public Set<Name> getFunctionNames() {
        return getWorkerScope().getFunctionNames();
    }
    
    @Override @NotNull
    public Collection<FunctionDescriptor> getContributedFunctions(@NotNull Name name, @NotNull LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        // The cast only narrows the static element type; the worker's own collection object is
        // returned.
        return (Collection<FunctionDescriptor>) getWorkerScope().getContributedFunctions(name, location);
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
    public Set<Name> getClassifierNames() {
        return getWorkerScope().getClassifierNames();
    }
    
    @NotNull
    public final MemberScope unwrap() {
        // Recurses while the worker is itself a DelegatingMemberScope; for example, A wrapping B
        // wrapping a plain scope C returns C.
        return getWorkerScope() instanceof DelegatingMemberScope ? ((DelegatingMemberScope) getWorkerScope()).unwrap() : getWorkerScope();
    }
    
    @Override
    @NotNull
    public Set<Name> getVariableNames() {
        return getWorkerScope().getVariableNames();
    }
    
    @Override
    @NotNull
    public Collection<VariableDescriptor> getContributedVariables(@NotNull Name name, @NotNull LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        return (Collection<VariableDescriptor>) getWorkerScope().getContributedVariables(name, location);
    }
    
    @Override
    @Nullable
    public ClassifierDescriptor getContributedClassifier(@NotNull Name name, @NotNull LookupLocation location) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(location, "location");
        return getWorkerScope().getContributedClassifier(name, location);
    }
}
