/*
 * Immutable event carrying one string, set at construction and read with getText.
 */
package unnamed;

public class UpdateTvLocationEvent {

    private final String text;

    public UpdateTvLocationEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
