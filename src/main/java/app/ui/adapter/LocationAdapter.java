package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.location.Location;

import java.util.List;

/**
 * The Class LocationAdapter is used to show the branch and ATM locations.
 */
public class LocationAdapter extends app.ui.adapters.LocationAdapter {

	/**
	 * At start this index is -1, because the index is 0 based, and no element
	 * Selected at start.
	 */
	public int selectedPosition = -1;

	/** The branch label color. */
	public final int branchColor;

	/** The atm label color. */
	public final int atmColor;

	/**
	 * Gray color used when item selected.
	 */
	public final int greyColor;

	/**
	 * Colors are resolved once here so getView does not look them up for every row.
	 */
	public LocationAdapter(Context context, int resource,
			List<Location> locations) {
		super(context, resource, locations);
		branchColor = context.getColor(R.color.BRANCH_LABEL_COLOR);
		atmColor = context.getColor(R.color.ATM_label_color);
		greyColor = context.getColor(R.color.lightest_grey);
	}

	/*
	 * Colors the type label by location type and highlights the selected
	 * location item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Retain the super implementation
		View view = super.getView(position, convertView, parent);
		// Reads the list held by the superclass, so position must index that list directly.
		Location location = locations.get(position);
		TextView tv = (TextView) view.findViewById(R.id.Txt_type);
		// Any type other than "ATM", including null, gets the branch color; the literal-first
		// comparison avoids a null dereference.
		if (!"ATM".equalsIgnoreCase(location.getLocationType())) {
			// branch label color
			tv.setTextColor(branchColor);
		} else {
			tv.setTextColor(atmColor);
		}
		// Both branches set a background because recycled rows keep the color of their previous
		// position.
		if (position == selectedPosition) {
			// Callers must call notifyDataSetChanged after changing selectedPosition; -1 never
			// matches, so no row is highlighted.
			view.setBackgroundColor(greyColor);
		} else {
			// if not match any case make the default background color to white.
			view.setBackgroundColor(-1);
		}
		return view;
	}
}
