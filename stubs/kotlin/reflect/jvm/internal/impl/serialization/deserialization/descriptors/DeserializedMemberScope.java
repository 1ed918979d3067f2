package kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.jetbrains.annotations.NotNull;

import unnamed.Name;

/**
 * Stand-in for kotlin-reflect's DeserializedMemberScope (not usable here: the app's scopes hand out
 * their own name and descriptor types): a member scope read from metadata, which knows the names of its classes.
 */
public abstract class DeserializedMemberScope implements MemberScope {
    private final Set<Name> classNames;

    /**
     * Takes the set as it is; kotlin-reflect's constructor also takes a DeserializationContext and
     * the serialized members.
     */
    protected DeserializedMemberScope(@NotNull Set<Name> classNames) {
        this.classNames = classNames;
    }

    @NotNull
    public Set<Name> getClassNames() {
        return classNames;
    }
}
