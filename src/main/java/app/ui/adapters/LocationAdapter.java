/*
 * Fills list cells for locations with distance and unit, a localized type label and the trimmed
 * name. Each cell's three text views are kept in a holder stored as the view's tag, so recycled
 * cells skip the lookups.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.location.Location;

import app.banking.helpers2.AppUtils;

import java.util.List;

public class LocationAdapter extends ArrayAdapter {

	public List<Location> locations;
	public LayoutInflater inflater;

	/**
	 * The same list goes to ArrayAdapter and to this field, so the count and getItem read the same
	 * items.
	 */
	public LocationAdapter(Context context, int resourceId, List locations) {

		super(context, resourceId, locations);
		this.locations =  locations;
		inflater = LayoutInflater.from(context);
	}

	public Object getItem(int i) {

		return locations.get(i);
	}

	public View getView(int i, View convertView, ViewGroup viewGroup) {

		LocationViewHolder holder = null;

		if (convertView == null) {

			// A new cell is inflated against the parent without attaching it, its views are looked
			// up once, and the holder is stored.
			holder = new LocationViewHolder();
			convertView = inflater.inflate(R.layout.locationlist_cell_layout, viewGroup, false);
			holder.distanceView 	= (TextView) convertView.findViewById(R.id.Txt_distance);
			holder.typeView			= (TextView) convertView.findViewById(R.id.Txt_type);
			holder.addressView		= (TextView) convertView.findViewById(R.id.Txt_address);
			convertView.setTag(holder);
		}
		else {

			holder = (LocationViewHolder) convertView.getTag();
		}

		Location location = locations.get(i);

		// A null entry leaves a recycled cell showing its previous location's text.
		if (location != null) {
			holder.distanceView.setText(String.format("%s %s", location.getDistance(), location.getDistanceUnit()));
			// Matches three fixed type strings ignoring case. For example, "atm" gives the ATM
			// string, and any other value gives empty text.
			holder.typeView.setText("Branch".equalsIgnoreCase(location.getLocationType()) ? AppUtils.getString(R.string.branch) : "ATM".equalsIgnoreCase(location.getLocationType()) ? AppUtils.getString(R.string.atm) : "ATM & Branch".equalsIgnoreCase(location.getLocationType()) ? AppUtils.getString(R.string.atm_branch) : "");
			// The location name must be non-null here, or trim throws.
			holder.addressView.setText(location.getLocationName().trim());
		}

		// The view's ID is set to its position, so the third row gets ID 2.
		convertView.setId(i);
		return convertView;
	}


	public class LocationViewHolder {

		public TextView distanceView;
		public TextView typeView;
		public TextView addressView;
	}
}
