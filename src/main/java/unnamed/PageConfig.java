/*
 * One shared INSTANCE whose init() has an empty body and changes nothing.
 */
package unnamed;

/** The settings of a city page's cards; the default page has none to set up. */
public class PageConfig {
    public static final PageConfig INSTANCE = new PageConfig();

    public void init() {
    }
}
