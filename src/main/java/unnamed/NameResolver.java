/*
 * Takes a download file name from the last path segment of a url.
 */
package unnamed;

/** The file name a download url gives. */
public final class NameResolver {

    public static String resolveName(String url) {
        String path = url.split("[?#]")[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        return name.isEmpty() ? Integer.toHexString(url.hashCode()) : name;
    }
}
