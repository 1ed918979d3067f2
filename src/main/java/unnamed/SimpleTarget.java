/*
 * Subclasses implement one method, which receives the loaded resource (never null) and an
 * ImageTransition that may be null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Where ImageLoader hands a loaded picture. */
public abstract class SimpleTarget<T> {
    public abstract void onResourceReady(@NonNull T resource, @Nullable ImageTransition<? super T> transition);
}
