/*
 * The root interface of the descriptor types; it declares nothing.
 */
package unnamed;

public interface DeclarationDescriptor {
}
