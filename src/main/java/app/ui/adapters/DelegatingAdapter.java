/*
 * Hands all rendering to the ViewProvider items: rows come from each provider's createView and
 * sticky headers from its bindView. Header ids come from the provider's getItemId, so providers
 * that share an id share a header.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import app.callbacks.ViewProvider;

import java.util.List;

public class DelegatingAdapter extends ArrayAdapter<ViewProvider> implements
        se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
    public final Context context;

    public DelegatingAdapter(Context context, int textViewResourceId,
            List<ViewProvider> viewList) {
        super(context, textViewResourceId, viewList);
        this.context = context;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return getItem(position).bindView(convertView, context);
    }

    @Override
    public long getHeaderId(int position) {
        return getItem(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is passed through unchanged, so each provider decides whether to reuse
        // it.
        View row = getItem(position).createView(convertView, context);

        return row;
    }
}
