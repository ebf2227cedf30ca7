/*
 * Shows sort options as rows with a main text, an optional subtext and a radio button. Each item
 * string is split on "~": the first part becomes the main text and the second part the subtext.
 * The radio button is checked only for the row whose position equals the int stored under
 * "LIST_SELECTED_INDEX" in preferences.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.PreferenceUtils;

/**
 * Data binding adapter to bind data objects to list view items
 *
 */
public class SortOptionAdapter extends ArrayAdapter<String> {

	public Context context;

	public SortOptionAdapter(Context context, int resource, int textViewResourceId,
			String[] objects) {
		// The resource IDs go to the base class, but getView inflates list_sortby_row itself.
		super(context, resource, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View listRow = convertView;
		if (listRow == null) {
			// Inflate the row view, if not available
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated without a parent.
			listRow = inflater.inflate(R.layout.list_sortby_row, null);
		}

		final String row = getItem(position);
		// "Date~Newest first" gives "Date" and "Newest first", while "Name" gives an empty
		// subtext; anything after a second "~" is ignored.
		String displayText[] = row.split("~");

		((TextView) listRow.findViewById(R.id.txt_maintext))
				.setText(displayText[0]);

		TextView textView = (TextView) listRow.findViewById(R.id.txt_subtext);
		if (displayText.length > 1) {
			textView.setText(displayText[1]);
		} else {
			textView.setText("");
		}

		RadioButton rButton = (RadioButton) listRow
				.findViewById(R.id.radio_sort_list);
		// The selection is read from preferences for every row, and the radio is set both ways so
		// recycled rows stay correct.
		int listSelectedIndex = PreferenceUtils.getInt("LIST_SELECTED_INDEX");
		if (position == listSelectedIndex) {
			rButton.setChecked(true);
		} else {
			rButton.setChecked(false);
		}

		return listRow;
	}

}
