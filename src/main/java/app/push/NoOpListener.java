package app.push;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Shared completion listener that does nothing.
 */
public final class NoOpListener implements OnCompleteListener<String> {

    /* variables */

    public static final NoOpListener INSTANCE = new NoOpListener();

    /* override implementations */

    @Override
    public void onComplete(Task<String> task) { /* no-op */ }
}
