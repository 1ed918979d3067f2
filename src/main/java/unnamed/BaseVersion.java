/*
 * Keeps the first two numbers of a version, using -1 for each one missing, and checks them against
 * another version.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class BaseVersion {
    private final int major;
    private final int minor;

    protected BaseVersion(@NotNull int... numbers) {
        this.major = numbers.length > 0 ? numbers[0] : -1;
        this.minor = numbers.length > 1 ? numbers[1] : -1;
    }

    public final int getMajor() {
        return major;
    }

    public final int getMinor() {
        return minor;
    }

    /**
     * Major 0 needs an equal minor, so 0.3 fits only 0.3. Otherwise the major must match and our
     * minor may be higher: 1.2 fits 1.5, but not 1.1 or 2.2.
     */
    protected final boolean isCompatibleWith(@NotNull BaseVersion ourVersion) {
        if (major == 0) {
            return ourVersion.major == 0 && minor == ourVersion.minor;
        }
        return major == ourVersion.major && minor <= ourVersion.minor;
    }
}
