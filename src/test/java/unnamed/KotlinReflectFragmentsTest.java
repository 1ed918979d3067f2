/*
 * Unit tests for pieces of Kotlin reflection's descriptor code: type attributes as value objects,
 * member scopes that forward to a worker, package fragments, class lookup and version checks.
 * Scope is a fixed worker whose lookups always return the same prebuilt collections, so forwarding
 * can be checked by identity with assertSame. delegate and fragment wrap a scope in an anonymous
 * DelegatingMemberScope or LazyPackageFragment whose other members do nothing.
 */
package unnamed;

import static kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage.COMMON;
import static kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility.FLEXIBLE_UPPER_BOUND;
import static kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility.INFLEXIBLE;
import static org.junit.Assert.*;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberScope;

import org.junit.Test;

public class KotlinReflectFragmentsTest {
    /**
     * Scope ignores where a lookup comes from, so an empty location is enough; passing null
     * instead throws, as the forwarding test checks.
     */
    static final LookupLocation HERE = new LookupLocation() {};

    static final class Scope extends DeserializedMemberScope {
        /**
         * Built once per Scope, so repeated lookups give the very same objects.
         */
        final Set<Name> functionNames = Set.of(new Name("f")), variableNames = Set.of(new Name("v"));
        final List<FunctionDescriptor> functions = List.of(new FunctionDescriptor() {});
        final List<VariableDescriptor> variables = List.of(new VariableDescriptor() {});
        final ClassDescriptor classifier = new ClassDescriptor() {};
        final List<DeclarationDescriptor> all = List.of(classifier);

        Scope(Set<Name> classNames) { super(classNames); }
        public Set<Name> getFunctionNames() { return functionNames; }
        public Set<Name> getVariableNames() { return variableNames; }
        /**
         * Classifier names come from the class names given to the constructor, not from a field of
         * this class.
         */
        public Set<Name> getClassifierNames() { return getClassNames(); }
        public Collection<FunctionDescriptor> getContributedFunctions(Name name, LookupLocation l) { return functions; }
        public Collection<VariableDescriptor> getContributedVariables(Name name, LookupLocation l) { return variables; }
        public ClassifierDescriptor getContributedClassifier(Name name, LookupLocation l) { return classifier; }
        public Collection<DeclarationDescriptor> getContributedDescriptors(DescriptorKindFilter k, Function1<? super Name, Boolean> f) { return all; }
    }

    static DelegatingMemberScope delegate(MemberScope worker) {
        return new DelegatingMemberScope() {
            public MemberScope getWorkerScope() { return worker; }
        };
    }

    static LazyPackageFragment fragment(MemberScope scope) {
        // getProto gives null and initialize does nothing, so the tests exercise only the member
        // scope.
        return new LazyPackageFragment(new FqName(), new StorageManager() {}, new ModuleDescriptor() {}) {
            public PackageProto getProto() { return null; }
            public void initialize(DeserializationComponents components) {}
            public MemberScope getMemberScope() { return scope; }
        };
    }

    @Test
    public void javaTypeAttributesAreValuesWithKotlinDefaults() {
        JavaTypeBound bound = new JavaTypeBound() {};
        // A null flexibility is expected to read back as INFLEXIBLE.
        JavaTypeAttributes attrs = new JavaTypeAttributes(COMMON, null, true, bound, 2 | 4, null);
        assertEquals(INFLEXIBLE, attrs.getFlexibility());
        assertFalse(attrs.isForAnnotationParameter());
        assertSame(bound, attrs.getUpperBoundOfTypeParameter());

        JavaTypeAttributes upper = attrs.withFlexibility(FLEXIBLE_UPPER_BOUND);
        assertEquals(FLEXIBLE_UPPER_BOUND, upper.flexibility);
        assertSame(bound, upper.upperBoundOfTypeParameter);
        // withFlexibility returns a new object; going to FLEXIBLE_UPPER_BOUND and back gives one
        // equal to attrs with the same hash, so equality is by value.
        assertEquals(attrs.hashCode(), upper.withFlexibility(INFLEXIBLE).hashCode());
        assertEquals(attrs, upper.withFlexibility(INFLEXIBLE));
        assertNotEquals(attrs, attrs.copy(COMMON, INFLEXIBLE, true, bound));
        assertNotEquals(attrs, attrs.copy(COMMON, INFLEXIBLE, false, new JavaTypeBound() {}));
        assertEquals("JavaTypeAttributes(howThisTypeIsUsed=COMMON, flexibility=INFLEXIBLE, isForAnnotationParameter=false,"
                + " upperBoundOfTypeParameter=null)", attrs.copy(COMMON, INFLEXIBLE, false, null).toString());
        // A null usage is rejected, while the null flexibility in the six-argument form above is
        // accepted.
        assertThrows(NullPointerException.class, () -> new JavaTypeAttributes(null, INFLEXIBLE, false, null));
    }

    @Test
    public void delegatingScopeForwardsToItsWorkerAndUnwrapsTheChain() {
        Scope worker = new Scope(Set.of(new Name("C")));
        // Two layers of wrapping: each call passes through both to worker, and unwrap skips both.
        DelegatingMemberScope scope = delegate(delegate(worker));
        Name c = new Name("C");
        assertSame(worker, scope.unwrap());
        assertSame(worker.functionNames, scope.getFunctionNames());
        assertSame(worker.variableNames, scope.getVariableNames());
        assertEquals(Set.of(c), scope.getClassifierNames());
        assertSame(worker.functions, scope.getContributedFunctions(c, HERE));
        assertSame(worker.variables, scope.getContributedVariables(c, HERE));
        assertSame(worker.classifier, scope.getContributedClassifier(c, HERE));
        assertSame(worker.all, scope.getContributedDescriptors(new DescriptorKindFilter() {}, name -> true));
        // Scope ignores its location argument, so this NullPointerException comes from the
        // delegating layers.
        assertThrows(NullPointerException.class, () -> scope.getContributedFunctions(c, null));
    }

    @Test
    public void packageFragmentHasOnlyTheClassesOfADeserializedScope() {
        Scope scope = new Scope(Set.of(new Name("Foo")));
        // hasClassifier sees class names only when the member scope is itself a
        // DeserializedMemberScope; a delegating wrapper around the same scope answers false.
        assertTrue(fragment(scope).hasClassifier(new Name("Foo")));
        assertFalse(fragment(scope).hasClassifier(new Name("Bar")));
        assertFalse(fragment(delegate(scope)).hasClassifier(new Name("Foo")));
    }

    @Test
    public void findClassAnswersOnlyClassesAndPropertiesWithoutGetter() {
        FqName cls = new FqName(), alias = new FqName();
        ClassDescriptor found = new ClassDescriptor() {};
        // Matches by identity: cls gives a ClassDescriptor, and any other name gives a plain
        // ClassifierDescriptor, which findClass turns into null.
        ClassifierLookupScope scope = fqName -> fqName == cls ? found : new ClassifierDescriptor() {};
        assertSame(found, ClassifierLookupScope.DefaultLookup.findClass(scope, cls));
        assertNull(ClassifierLookupScope.DefaultLookup.findClass(scope, alias));
        assertThrows(NullPointerException.class, () -> ClassifierLookupScope.DefaultLookup.findClass(scope, null));

        // A property whose getter lookup gives null counts as having no getter; any descriptor
        // makes the answer false.
        assertTrue(PropertyUtilsKt.hasNoGetter(() -> null));
        assertFalse(PropertyUtilsKt.hasNoGetter(() -> new FunctionDescriptor() {}));
    }

    @Test
    public void semanticVersionCompatibility() {
        // Of the versions tried, 1.4.0 (strict), 1.5.1 and 1.6.0 pass, while 1.0.3, 1.7.0 and
        // 2.0.0 fail.
        assertTrue(new SemanticVersion(1, 5, 1).isCompatible());
        assertTrue(new SemanticVersion(1, 6, 0).isCompatible());
        assertFalse(new SemanticVersion(1, 7, 0).isCompatible());
        assertFalse(new SemanticVersion(2, 0, 0).isCompatible());
        assertFalse(new SemanticVersion(1, 0, 3).isCompatible());
        assertTrue(new SemanticVersion(new int[] {1, 4, 0}, true).isCompatible());

        int[] numbers = {1, 6, 0};
        SemanticVersion strict = new SemanticVersion(numbers, true);
        numbers[1] = 4;
        assertFalse(strict.isCompatible());
    }
}
