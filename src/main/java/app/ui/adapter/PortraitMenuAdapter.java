/*
 * Portrait menu adapter: it reuses the parent's row binding with the portrait row layout and also
 * hides the separator image on the last row.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.banking.bankinglibrary.R;

/**
 * Menu adapter for the portrait layout.
 */
public class PortraitMenuAdapter extends LandscapeMenuAdapter {

	public PortraitMenuAdapter(Context context) {
		super(context);
		layoutId = R.layout.menuitem_portrait;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		rowView = super.getView(position, rowView, parent);
		// Only the final row matches; with 5 items that is position 4.
		if (position == getCount() - 1) {
			ImageView list_item_intro_potIcon = ((ImageView) rowView
					.findViewById(R.id.img_verSap_pot));
			if (list_item_intro_potIcon != null) {
				list_item_intro_potIcon.setVisibility(View.INVISIBLE);
			}
		}
		return rowView;
	}
}
