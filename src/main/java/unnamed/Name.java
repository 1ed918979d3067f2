/*
 * Immutable wrapper of a string whose equality and hash follow that string, so equal texts make
 * equal map keys.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class Name {
    @NotNull
    private final String name;

    public Name(@NotNull String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument or an object of another type is never equal.
        return obj instanceof Name && name.equals(((Name) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
