/*
 * An event with no fields; its type alone is the message.
 */
package unnamed;

public class InsertScreenCloseEvent {
}
