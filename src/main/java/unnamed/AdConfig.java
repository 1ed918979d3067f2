/*
 * Per-request display settings: a container with a getter and a setter, null until set, and a tag
 * that has only a getter.
 */
package unnamed;

import android.view.ViewGroup;

/** How one ad request shows its ad: the container it goes into (none: the stand-in's own window) and its tag. */
public class AdConfig {
    private ViewGroup container;
    private String adTag = "";

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public String getAdTag() {
        return adTag;
    }
}
