/*
 * Observable that marks itself changed before every notify, so observers receive each event and
 * not just the first one after a change.
 */
package unnamed;

import java.util.Observable;

/** Tells its observers every event it is given. */
public class AdObservable extends Observable {

    @Override
    public void notifyObservers(Object event) {
        setChanged();
        super.notifyObservers(event);
    }
}
