/*
 * An empty interface extending ClassifierDescriptor; DefaultLookup filters on it.
 */
package unnamed;

public interface ClassDescriptor extends ClassifierDescriptor {
}
