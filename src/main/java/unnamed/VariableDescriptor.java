/*
 * Subtype of DeclarationDescriptor that adds no members.
 */
package unnamed;

public interface VariableDescriptor extends DeclarationDescriptor {
}
