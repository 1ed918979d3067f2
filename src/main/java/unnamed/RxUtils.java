/*
 * Turns a view's click callbacks into an RxJava Observable.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;

public final class RxUtils {

    /** The view's clicks, while subscribed. */
    public static Observable<Object> clicks(View view) {
        // Each click emits the clicked View. Disposing clears the listener, and a second
        // subscriber replaces the listener of the first.
        return Observable.create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
