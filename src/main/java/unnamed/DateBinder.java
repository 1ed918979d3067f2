package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Binds a {@link Date} to a {@link View}.
 */
public interface DateBinder {

    void bind(Date date, View view);
}
