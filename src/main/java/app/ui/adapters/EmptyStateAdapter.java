/*
 * Supplies a ListView with placeholder rows for an empty state: either one prebuilt view handed in
 * by the caller, or, in text mode, a row inflated from the no-data layout that shows the first
 * string. Every row reports itself disabled, so the placeholder cannot be clicked or selected.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import java.util.List;

/**
 * Use this EmptyState adapter to display a TextView in ListView to denote empty state
 */
public class EmptyStateAdapter extends ArrayAdapter<String> {
    public Context context;

    public View emptyView;

    public List<String> items;

    /**
     * This is the only mode value that getView renders, and the first constructor leaves mode at
     * this default.
     */
    public static final int EMPTY_STATE_TEXT = 0;

    public int mode;

    public EmptyStateAdapter(Context context, View emptyView,
                             java.util.List<String> objects) {
        super(context, 0, objects);
        this.context = context;
        this.items = objects;
        this.emptyView = emptyView;

    }

    public EmptyStateAdapter(Context con, int mode,
                             java.util.List<String> objects) {
        super(con, 0, objects);
        this.context = con;
        this.items = objects;
        this.mode = mode;

    }

    @Override
    public boolean isEnabled(int position) {
        // Placeholder rows never take clicks or selection, and areAllItemsEnabled returning false
        // makes the list ask row by row.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        // A null list still yields one row so the placeholder appears; an empty list yields zero
        // rows and nothing is drawn.
        return (this.items == null) ? 1 : this.items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A caller-supplied view takes priority over mode and is returned for every position.
        if (this.emptyView != null) {
            return this.emptyView;
        }
        switch (this.mode) {
            case EMPTY_STATE_TEXT:
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.nodata_cell, null);
                TextView txtview = (TextView) convertView
                        .findViewById(R.id.TextView01);
                // Only the first string is ever shown, whatever the position. A null
                // items list keeps the layout's own text.
                if (this.items != null) {
                    txtview.setText(this.items.get(0));
                }
                convertView.setId(position);
        }
        return convertView;
    }

}
