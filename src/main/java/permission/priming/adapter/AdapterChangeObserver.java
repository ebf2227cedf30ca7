/*
 * Forwards change and invalidation notifications from an observed adapter to the
 * CompositeListAdapter given at construction, so the combined list refreshes too.
 */
package permission.priming.adapter;

import android.database.DataSetObserver;

public class AdapterChangeObserver extends DataSetObserver {

    public final CompositeListAdapter adapter;

    public AdapterChangeObserver(CompositeListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    public void onInvalidated() {
        adapter.notifyDataSetInvalidated();
    }
}
