/*
 * Holds the four attributes used when mapping a Java type: how the type is used, its flexibility,
 * whether it sits in an annotation parameter, and an optional upper bound for a type parameter.
 * Instances are immutable, and changes go through copy or copy$default, which build a new object
 * with some fields kept and others replaced. equals and hashCode cover all four fields, so two
 * instances with matching values behave the same as map keys.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.load.java.components.TypeUsage;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JavaTypeAttributes {

    @NotNull
    public final TypeUsage howThisTypeIsUsed;
    public final boolean forAnnotationParameter;

    @Nullable
    public final JavaTypeBound upperBoundOfTypeParameter;

    @NotNull
    public final JavaTypeFlexibility flexibility;

    /**
     * Only usage and flexibility are null-checked; a null upper bound is accepted as is.
     */
    public JavaTypeAttributes(@NotNull TypeUsage howThisTypeIsUsed, @NotNull JavaTypeFlexibility flexibility, boolean isForAnnotationParameter, @Nullable JavaTypeBound upperBoundOfTypeParameter) {
        Intrinsics.checkNotNullParameter(howThisTypeIsUsed, "howThisTypeIsUsed");
        Intrinsics.checkNotNullParameter(flexibility, "flexibility");
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.flexibility = flexibility;
        this.forAnnotationParameter = isForAnnotationParameter;
        this.upperBoundOfTypeParameter = upperBoundOfTypeParameter;
    }

    @NotNull
    public final TypeUsage getHowThisTypeIsUsed() {
        return this.howThisTypeIsUsed;
    }

    @NotNull
    public final JavaTypeAttributes withFlexibility(@NotNull JavaTypeFlexibility flexibility) {
        Intrinsics.checkNotNullParameter(flexibility, "flexibility");
        // Mask 13 sets bits 1, 4 and 8, so usage, the annotation flag and the bound are copied
        // from this object. Only flexibility, whose bit 2 is clear, comes from the argument, and
        // the null and false arguments are placeholders that the mask overrides.
        return copy$default(this, null, flexibility, false, null, 13, null);
    }

    @Nullable
    public final JavaTypeBound getUpperBoundOfTypeParameter() {
        return this.upperBoundOfTypeParameter;
    }

    @NotNull
    public final JavaTypeFlexibility getFlexibility() {
        return this.flexibility;
    }

    public final boolean isForAnnotationParameter() {
        return this.forAnnotationParameter;
    }

    /**
     * In this default-argument constructor, bits 2, 4 and 8 of i replace flexibility with
     * INFLEXIBLE, the flag with false and the bound with null. Bit 1 is not checked, so typeUsage
     * is always passed through. For example, i = 12 keeps the given flexibility but drops the flag
     * and the bound.
     */
    public JavaTypeAttributes(TypeUsage typeUsage, JavaTypeFlexibility javaTypeFlexibility, boolean isForAnnotationParameter, JavaTypeBound upperBoundOfTypeParameter, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(typeUsage, (i & 2) != 0 ? JavaTypeFlexibility.INFLEXIBLE : javaTypeFlexibility, (i & 4) != 0 ? false : isForAnnotationParameter, (i & 8) != 0 ? null : upperBoundOfTypeParameter);
    }

    /**
     * A set bit means the field is taken from javaTypeAttributes instead of the argument: 1 is
     * usage, 2 is flexibility, 4 is the flag and 8 is the bound. The obj argument is not read.
     */
    public static JavaTypeAttributes copy$default(JavaTypeAttributes javaTypeAttributes, TypeUsage typeUsage, JavaTypeFlexibility javaTypeFlexibility, boolean z, JavaTypeBound javaTypeBound, int i, Object obj) {
        if ((i & 1) != 0) {
            typeUsage = javaTypeAttributes.howThisTypeIsUsed;
        }
        if ((i & 2) != 0) {
            javaTypeFlexibility = javaTypeAttributes.flexibility;
        }
        if ((i & 4) != 0) {
            z = javaTypeAttributes.forAnnotationParameter;
        }
        if ((i & 8) != 0) {
            javaTypeBound = javaTypeAttributes.upperBoundOfTypeParameter;
        }
        return javaTypeAttributes.copy(typeUsage, javaTypeFlexibility, z, javaTypeBound);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JavaTypeAttributes)) {
            return false;
        }
        JavaTypeAttributes javaTypeAttributes = (JavaTypeAttributes) obj;
        // Usage and flexibility are compared by reference with !=. The nullable bound uses
        // Intrinsics.areEqual, which also treats two nulls as equal.
        if (this.howThisTypeIsUsed != javaTypeAttributes.howThisTypeIsUsed) {
            return false;
        }
        if (this.flexibility != javaTypeAttributes.flexibility) {
            return false;
        }
        if (this.forAnnotationParameter != javaTypeAttributes.forAnnotationParameter) {
            return false;
        }
        if (!Intrinsics.areEqual(this.upperBoundOfTypeParameter, javaTypeAttributes.upperBoundOfTypeParameter)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields together in the same order that equals checks them, multiplying by 31
        // at each step. The flag adds 1 or 0 and a null bound adds 0, so equal objects always get
        // equal hashes.
        int iHashCode = ((this.howThisTypeIsUsed.hashCode() * 31) + this.flexibility.hashCode()) * 31;
        int i2 = (iHashCode + (this.forAnnotationParameter ? 1 : 0)) * 31;
        JavaTypeBound javaTypeBound = this.upperBoundOfTypeParameter;
        return i2 + (javaTypeBound == null ? 0 : javaTypeBound.hashCode());
    }

    @NotNull
    public final JavaTypeAttributes copy(@NotNull TypeUsage howThisTypeIsUsed, @NotNull JavaTypeFlexibility flexibility, boolean isForAnnotationParameter, @Nullable JavaTypeBound upperBoundOfTypeParameter) {
        Intrinsics.checkNotNullParameter(howThisTypeIsUsed, "howThisTypeIsUsed");
        Intrinsics.checkNotNullParameter(flexibility, "flexibility");
        return new JavaTypeAttributes(howThisTypeIsUsed, flexibility, isForAnnotationParameter, upperBoundOfTypeParameter);
    }

    @Override
    @NotNull
    public String toString() {
        // The flag is labelled isForAnnotationParameter here, matching the constructor parameter
        // rather than the field name.
        return "JavaTypeAttributes(howThisTypeIsUsed=" + this.howThisTypeIsUsed + ", flexibility=" + this.flexibility + ", isForAnnotationParameter=" + this.forAnnotationParameter + ", upperBoundOfTypeParameter=" + this.upperBoundOfTypeParameter + ')';
    }
}
