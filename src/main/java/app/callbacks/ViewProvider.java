/*
 * Supplies an item id, creates and binds views from an existing view and Context, and attaches to
 * an Activity.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public interface ViewProvider {

    long getItemId();

    View createView(View view, Context context);

    View bindView(View view, Context context);

    void attachToActivity(Activity activity);
}
