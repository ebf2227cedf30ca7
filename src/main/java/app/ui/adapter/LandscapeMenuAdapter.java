package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.NavItem;
import app.banking.helpers2.PreferenceUtils;
import app.ui.adapters.NavMenuAdapter;

/**
 * Menu adapter for the landscape layout.
 */
public class LandscapeMenuAdapter extends NavMenuAdapter {

	public Context menuContext;
	public int layoutId;

	public LandscapeMenuAdapter(Context context) {
		super(context);
		this.menuContext = context;
		layoutId = R.layout.menu_item_for_landscape;
	}

	@Override
	public View getView(int i, View rowView, ViewGroup parent) {
		// A new holder is replaced by the cached one when the row is recycled.
		MenuHolder holder = new MenuHolder();
		NavItem navItem = menuItems.get(i);
		// Allocate LayoutInflater
		LayoutInflater inflater = LayoutInflater.from(menuContext);
		// check if viewHolder can be reused to fill View else inflate the
		// view or else recycle it
		if (rowView == null) {
			rowView = inflater.inflate(layoutId, null);
			holder.icon = (ImageButton) rowView.findViewById(R.id.buttonImage);
			holder.label = (TextView) rowView.findViewById(R.id.buttonText);
			// cache view holder for later use to recycle it
			rowView.setTag(holder);
		} else {
			holder = (MenuHolder) rowView.getTag();
		}
		String string = AppUtils.getString(navItem.titleResId);
		// Drops any "%s" placeholder from the title, for example "Pay %s" becomes "Pay".
		string = string.replaceAll("%s", "").trim();
		holder.label.setText(string);
		// id of the currently selected menu item
		int currentSelectedMenuItem = PreferenceUtils.getInt("currentSelectedMenuId");
		// highlight the selected item
		if (currentSelectedMenuItem == navItem.iconResId) {
			// The selected item is the one whose iconResId matches the id stored in preferences.
			rowView.setBackgroundDrawable(menuContext.getResources()
					.getDrawable(R.drawable.menu_selected_state9));
			holder.icon.setBackgroundDrawable(menuContext.getResources()
					.getDrawable(navItem.selectedIconResId));

			ImageView list_item_intro_potIcon_left = ((ImageView) rowView
					.findViewById(R.id.img_verSap_pot_left));

			if (list_item_intro_potIcon_left != null) {

				// Position is never negative, so the GONE branch is never reached and the check
				// image is always hidden on the selected row.
				if (i == 0) {
					// for first item we will not show the check image
					list_item_intro_potIcon_left.setVisibility(View.INVISIBLE);
				} else if (i > 0) {
					// for selected item we will not show check image
					list_item_intro_potIcon_left.setVisibility(View.INVISIBLE);
				} else {
					list_item_intro_potIcon_left.setVisibility(View.GONE);
				}

			}

			// hide the separator of the selected item
			ImageView list_item_intro_potIcon = ((ImageView) rowView
					.findViewById(R.id.img_verSap_pot));

			if (list_item_intro_potIcon != null) {
				list_item_intro_potIcon.setVisibility(View.INVISIBLE);
			}

		} else {

			// Clears any selected background left on a recycled row.
			rowView.setBackgroundDrawable(null);

			holder.icon.setBackgroundDrawable(menuContext.getResources()
					.getDrawable(navItem.iconResId));

			ImageView list_item_intro_potIcon_left = ((ImageView) rowView
					.findViewById(R.id.img_verSap_pot_left));

			if (list_item_intro_potIcon_left != null) {

				// non-selected items hide the check image
				list_item_intro_potIcon_left.setVisibility(View.GONE);

			}

			// hide the separator right before the selected item
			ImageView sep = ((ImageView) rowView
					.findViewById(R.id.img_verSap_pot));

			if (sep != null) {

				// If no item matches, the index stays 0, and since no position is below 0 every
				// separator stays visible.
				int selectedMenuItemIndex = 0;
				for (int j = 0; j < menuItems.size(); j++) {
					NavItem item = menuItems.get(j);
					if (item != null && item.iconResId == currentSelectedMenuItem) {

						selectedMenuItemIndex = j;
						break;
					}
				}

				boolean skip = false;
				// Hides the separator only on the row directly before the selected one; with the
				// selected item at 3, only row 2 loses it.
				skip = (i < selectedMenuItemIndex && i + 1 == selectedMenuItemIndex);

				if (skip) {
					sep.setVisibility(View.GONE);

				} else {
					sep.setVisibility(View.VISIBLE);

				}

			}

			holder.label.setTextColor(menuContext.getResources().getColor(
					R.color.white));
			// Only non-selected rows get the click listener; a recycled row that was selected
			// before keeps whatever listener it had.
			rowView.setOnClickListener(this);

		}
		rowView.setId(navItem.iconResId);

		// Bind id to button view
		holder.label.setId(navItem.iconResId);
		holder.icon.setId(navItem.iconResId);

		return rowView;
	}

	@Override
	public void onClick(View view) {
		notifyDataSetChanged();
		// Rows are redrawn first so the highlight follows the new selection stored by the click
		// handling.
		super.onClick(view);
	}

	/** View holder for a menu item. */
	public static final class MenuHolder {

		/**
		 * The Label TextView where the menu title will be attached to this
		 * view.
		 */
		public TextView label;

		/**
		 * The Image button that will define the background that icon for each
		 * menu item.
		 */
		public ImageView icon;
	}

}
