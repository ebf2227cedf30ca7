package app.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

/**
 * Represents a weekday header such as Su, Mo, Tu
 *
 *
 */
public class WeekdayHeaderAdapter extends ArrayAdapter<String> {

	/** The context. */
	public Context context;

	/**
	 * Simple constructor.
	 *
	 * @param context
	 *            the context
	 * @param weekdays
	 *            the weekdays
	 */
	public WeekdayHeaderAdapter(Context context, String[] weekdays) {
		// Resource 0 is never inflated because getView supplies its own layout.
		super(context, 0, weekdays);
		this.context = context;
	}

	/* (non-Javadoc)
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 * 
	 * Get grid view for the week day header
	 */
	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {

		if (view == null) {

			view = LayoutInflater.from(context).inflate(R.layout.calnder_grid_day_header, null);
		}

		TextView business = (TextView) (view.findViewById(R.id.btn_header_item));

		// Recycled views keep their label view, so only the text is updated.
		business.setText(getItem(i));

		return view;
	}

}
