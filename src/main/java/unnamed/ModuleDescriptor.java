/*
 * Empty interface; PackageFragmentBase holds one as the module its package fragment belongs to.
 */
package unnamed;

public interface ModuleDescriptor {
}
