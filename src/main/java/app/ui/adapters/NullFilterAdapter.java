/*
 * An ArrayAdapter whose filter does nothing, so filter requests never change the list it shows.
 */
package app.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

public class NullFilterAdapter extends ArrayAdapter<String>{

	public NullFilterAdapter(Context context, int resource,
			int textViewResourceId, List<String> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			// Returning null results and publishing nothing leaves the adapter's items exactly as
			// supplied.
			@Override
			public FilterResults performFiltering(CharSequence constraint) {
				// Do nothing
				return null;
			}
			@Override
			public void publishResults(CharSequence constraint, FilterResults results) {
				// Do nothing
			}
		};
	}

}
