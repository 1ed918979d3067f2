/*
 * An empty interface extending DeclarationDescriptor, with no members of its own.
 */
package unnamed;

public interface FunctionDescriptor extends DeclarationDescriptor {
}
