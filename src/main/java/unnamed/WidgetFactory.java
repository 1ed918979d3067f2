/*
 * Builds a non-null ComponentView from a Context and a ComponentConfig.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface WidgetFactory {
    @NonNull
    ComponentView create(@NonNull Context context, @NonNull ComponentConfig componentConfig);
}
