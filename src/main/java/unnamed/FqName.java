/*
 * An empty final class, passed as the name argument to ClassifierResolver lookups.
 */
package unnamed;

public final class FqName {
}
