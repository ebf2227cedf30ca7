/*
 * Lets an implementer receive an Android Context through a single attach call.
 */
package app.callbacks;

import android.content.Context;

public interface ContextAware {
    void attachContext(Context context);
}
