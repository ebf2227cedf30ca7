/*
 * Joins several sticky-header adapters into one list adapter whose positions run through the
 * children in list order. Each lookup subtracts a child's count until the position falls inside
 * one child, which then answers for its local position. A position past the total gives null for
 * views and items and -1 for ids and view types.
 */
package permission.priming.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CompositeListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * List order sets position order; nothing in this class notifies observers when the list
     * changes.
     */
    public final List<StickyListHeadersAdapter> adapters = new ArrayList<>();

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // With children of 3 and 5 rows, position 4 is not below 3, so it becomes 1 and the second
        // child supplies header 1.
        for (StickyListHeadersAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getHeaderView(position, convertView, parent);
            }
            position -= count;
        }
        return null;
    }

    @Override
    public long getHeaderId(int position) {
        for (StickyListHeadersAdapter adapter : adapters) {
            int count = adapter.getCount();
            if (position < count) {
                return adapter.getHeaderId(position);
            }
            position -= count;
        }
        return -1;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (StickyListHeadersAdapter adapter : adapters) {
            total += adapter.getCount();
        }
        return total;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                return adapter.getItem(position);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                return adapter.getItemId(position);
            }
            position -= size;
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // Each child's view types are shifted by the type counts of earlier children so they don't
        // collide: if the first child has 2 types, the second child's type 0 becomes 2.
        int typeOffset = 0;
        int result = -1;
        for (StickyListHeadersAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                result = typeOffset + adapter.getItemViewType(position);
                break;
            }
            position -= size;
            typeOffset += adapter.getViewTypeCount();
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter adapter : adapters) {
            int size = adapter.getCount();
            if (position < size) {
                return adapter.getView(position, convertView, parent);
            }
            position -= size;
        }

        return null;
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (StickyListHeadersAdapter adapter : adapters) {
            total += adapter.getViewTypeCount();
        }
        // ListView rejects a view type count below 1, so an empty composite still reports 1.
        return Math.max(total, 1);
    }
}
