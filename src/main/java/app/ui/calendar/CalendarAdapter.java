package app.ui.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;

import app.banking.helpers2.CommonUtils;

import java.util.List;

/**
 * Adapter for holding the GridCells necessary to render the Calendar
 *
 */
public class CalendarAdapter extends BaseAdapter {

    /** The click listener. */
    public View.OnClickListener clickListener;

    /** The context. */
    public Context context;

    /** The days. */
    public List<CalendarDay> days;

    /** The inflater. */
    public LayoutInflater inflater;

    /**
     * Constructor.
     *
     * @param context
     *            the context
     * @param days
     *            the days
     */
    public CalendarAdapter(Context context, List<CalendarDay> days) {
        this.context = context;
        this.days = days;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Get color from the given resource id.
     *
     * @param colorResId
     *            the color res id
     * @return the color from resource id.
     */
    public final int getColor(int colorResId) {
        return context.getResources().getColor(colorResId);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     * Get the days count.
     */
    @Override
    public int getCount() {
        return days.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     * get item in the specific position.
     */
    @Override
    public Object getItem(int i) {

        return days.get(i);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     * Get item ID.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     * Get view for the calendar grid item.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A recycled view is reset to the default background because selected cells change it.
        if (view == null) {
            view = inflater.inflate(R.layout.calender_grid_item, null);
        } else {
            view.setBackgroundColor(getColor(R.color.celender_control_grid_element_background));
            // Views inflated from the today layout are never reused for an ordinary day.
            if (view.findViewById(R.id.btn_current_date) != null) {

                view = inflater.inflate(R.layout.calender_grid_item, null);
            }
        }
        TextView btn = ((TextView) view.findViewById(R.id.btn_date_item));
        CalendarDay day = days.get(i);
        boolean today = day.today;

        if (today) {
            // Today always gets a fresh view, discarding any recycled one.
            view = inflater.inflate(R.layout.calender_grid_item_today, null);
            btn = ((TextView) view.findViewById(R.id.btn_current_date));
        }

        int color = R.color.celender_control_grid_element_text;

        switch (day.type) {
        // Types 0 and 2 get the weekend text color.
        case 0:
        case 2:
            color = R.color.celender_control_grid_element_weekend_text;
            break;

        // Type 5 marks the selected day, with white text on a selected background.
        case 5:
            // Mark this as selected for the styling in the adapter

            color = R.color.color_white;
            view.setBackgroundColor(getColor(R.color.celender_control_grid_selected));
            break;

        case 6:
            color = R.color.color_white;
            // The background of type 6 depends on the bill pay payment model.
            if (BillPayConfiguration.BillPayPaymentModel.DELIVER_BY == CommonUtils.getBillPayPaymentModel()) {
                view.setBackgroundColor(getColor(R.color.celender_control_grid_start_date));
            } else {
                view.setBackgroundColor(getColor(R.color.celender_control_grid_end_date));
            }

            break;
        case 4:
            color = R.color.color_white;

            view.setBackgroundColor(getColor(R.color.celender_control_grid_start_date));

            break;
        }
        // today uses the focus color unless the cell is highlighted
        if (today) {
            // Highlighted cells keep white text, so the today label stays readable.
            if (color != R.color.color_white) {
                color = R.color.hololight_focus_color;
            }

            TextView txtToday = (TextView) view.findViewById(R.id.txt_today);
            if (txtToday != null) {

                int currentColor = getColor(color);
                txtToday.setTextColor(currentColor);
            }

        }

        btn.setTextColor(getColor(color));

        view.setTag(day);
        // Clicks read the day from the view tag.
        view.setOnClickListener(clickListener);
        // set the day number

        btn.setText("" + day.dayOfMonth);

        return view;
    }

}
