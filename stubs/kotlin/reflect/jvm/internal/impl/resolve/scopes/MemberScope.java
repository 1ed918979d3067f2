package kotlin.reflect.jvm.internal.impl.resolve.scopes;

import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ClassifierDescriptor;
import unnamed.DeclarationDescriptor;
import unnamed.DescriptorKindFilter;
import unnamed.FunctionDescriptor;
import unnamed.LookupLocation;
import unnamed.Name;
import unnamed.VariableDescriptor;

/**
 * Stand-in for kotlin-reflect's MemberScope (not usable here: the app's scopes hand out their own name and
 * descriptor types): the names and descriptors a scope holds, with only the members the app calls.
 */
public interface MemberScope {
    /**
     * Extends nothing here, unlike kotlin-reflect's MemberScope, which inherits its getContributed
     * methods from ResolutionScope.
     */
    @NotNull
    Set<Name> getFunctionNames();

    @NotNull
    Set<Name> getVariableNames();

    @Nullable
    Set<Name> getClassifierNames();

    @NotNull
    Collection<? extends FunctionDescriptor> getContributedFunctions(@NotNull Name name, @NotNull LookupLocation location);

    @NotNull
    Collection<? extends VariableDescriptor> getContributedVariables(@NotNull Name name, @NotNull LookupLocation location);

    @Nullable
    ClassifierDescriptor getContributedClassifier(@NotNull Name name, @NotNull LookupLocation location);

    @NotNull
    Collection<DeclarationDescriptor> getContributedDescriptors(@NotNull DescriptorKindFilter kindFilter, @NotNull Function1<? super Name, Boolean> nameFilter);
}
