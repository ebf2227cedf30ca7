package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.NavItem;
import app.ui.adapters.NavMenuAdapter;

/**
 * Navigation rows for the login slider, each shown as a single button.
 */
public class LoginSliderAdapter extends NavMenuAdapter {

	public Context sliderContext;
	public int layoutId;

	public LoginSliderAdapter(Context context) {
		super(context);
		this.sliderContext = context;
		// Set after super so it replaces any layout chosen by the parent constructor.
		layoutId = R.layout.login_slider_rows;
	}

	@Override
	public int getCount() {
		return menuItems.size();
	}

	@Override
	public Object getItem(int i) {
		return menuItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0; callers identify rows through the view id set in getView.
		return 0;
	}

	@Override
	public View getView(int i, View rowView, ViewGroup parent) {
		SliderHolder holder;

		NavItem navItem = menuItems.get(i);

		// Allocate LayoutInflater
		LayoutInflater inflater = LayoutInflater.from(sliderContext);
		// check if viewHolder can be reused to fill View else inflate the
		// view or else recycle it
		if (rowView == null) {
			holder = new SliderHolder();
			// Inflating with a null parent drops the layout params of the root in the row layout.
			rowView = inflater.inflate(layoutId, null);
			holder.button = (Button) rowView
					.findViewById(R.id.login_menu_locations);
			// cache view holder for later use to recycle it
			rowView.setTag(holder);
		} else {
			// A recycled row always carries the holder set when it was first inflated.
			holder = (SliderHolder) rowView.getTag();
		}

		holder.button.setText(navItem.titleResId);

		// The row and its button both take iconResId as their id, so the click handler can tell
		// items apart by view id; two items sharing an icon cannot be distinguished.
		rowView.setId(navItem.iconResId);
		// Bind id to button view
		holder.button.setOnClickListener(this);
		holder.button.setId(navItem.iconResId);

		return rowView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/** View holder for a slider row. */
	public static final class SliderHolder {

		/**
		 * This button is used just to bind Id, and browse for each menu Title.
		 */
		public Button button;
	}

}
