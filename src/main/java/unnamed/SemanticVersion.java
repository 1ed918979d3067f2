/*
 * A version number whose int array is copied before it reaches BaseVersion, plus a strict flag
 * that changes how isCompatible compares the version against CURRENT, which is 1.5.1.
 */
package unnamed;

import kotlin.jvm.JvmField;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SemanticVersion extends BaseVersion {

    @JvmField
    @NotNull
    public static final SemanticVersion CURRENT = new SemanticVersion(1, 5, 1);
    public final boolean strict;

    // Null check done before delegating to another constructor.
    private static int[] checkNumbers(@NotNull int[] numbers) {
        Intrinsics.checkNotNullParameter(numbers, "numbers");
        return numbers;
    }

    // Null check and defensive copy done before calling the super constructor.
    private static int[] copyVersion(@NotNull int[] versionArray) {
        Intrinsics.checkNotNullParameter(versionArray, "versionArray");
        int[] copy = new int[versionArray.length];
        System.arraycopy(versionArray, 0, copy, 0, versionArray.length);
        return copy;
    }

    /**
     * Any 1.0 version is rejected. A strict version defers to isCompatibleWith(CURRENT). A lenient
     * version needs the same major and a minor at most one above CURRENT's, so 1.6 passes while
     * 1.7 and 2.0 fail.
     */
    public boolean isCompatible() {
        if (getMajor() == 1 && getMinor() == 0) {
            return false;
        }
        return this.strict ? isCompatibleWith(CURRENT) : getMajor() == CURRENT.getMajor() && getMinor() <= CURRENT.getMinor() + 1;
    }

    /**
     * Versions built from plain numbers are never strict.
     */
    public SemanticVersion(@NotNull int... numbers) {
        this(checkNumbers(numbers), false);
    }

    public SemanticVersion(@NotNull int[] versionArray, boolean strict) {
        super(copyVersion(versionArray));
        this.strict = strict;
    }
}
