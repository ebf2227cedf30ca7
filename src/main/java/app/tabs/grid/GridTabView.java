/*
 * Shows the view at an index inside an Activity and accepts a Filterable click callback.
 */
package app.tabs.grid;

import android.app.Activity;

import app.callbacks.Filterable;

public interface GridTabView {

    void showInActivity(int index, Activity activity);

    void setGridClickListener(Filterable callback);
}
