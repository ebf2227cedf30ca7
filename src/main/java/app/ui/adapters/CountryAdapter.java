/*
 * Lists CountryUtils.Country entries as rows showing a flag, a name and a code. The row equal to
 * selectedCountry gets a highlight background. The raw list given to the constructor is stored as
 * a list of countries and read directly by getItem and getView. Rows are recycled through a view
 * holder kept in each row's tag, so child views are looked up only when a row is first inflated.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.utils.CountryUtils;

import java.util.List;

public class CountryAdapter extends ArrayAdapter {
    public android.content.Context context;
    public List<CountryUtils.Country> countries;
    public LayoutInflater inflater;
    public CountryUtils.Country selectedCountry;

    public CountryAdapter(final android.content.Context context,
                          final int resource,
                          final int textViewResourceId,
                          final List countries) {
        super(context, resource, textViewResourceId, countries);
        this.context = context;
        // The raw List is stored unchecked, and its elements are cast to Country only when getView
        // reads them.
        this.countries = countries;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object getItem(final int position) {
        return countries.get(position);
    }

    @Override
    public View getView(final int position,
                        final View view,
                        final ViewGroup parent) {
        final CountryViewHolder viewHolder;
        View rowView = view;
        final CountryUtils.Country country = countries.get(position);

        if (rowView == null) {
            viewHolder = new CountryViewHolder();
            rowView = inflater.inflate(
                    R.layout.country_list_row, null);
            viewHolder.flagView =
                    rowView.findViewById(R.id.country_flag);
            viewHolder.nameView =
                    rowView.findViewById(R.id.country_name);
            viewHolder.codeView =
                    rowView.findViewById(R.id.country_code);
            // The holder is kept in the tag so a recycled row can be rebound without repeating the
            // findViewById calls.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (CountryViewHolder) rowView.getTag();
        }

        // -1 marks a country without a flag image
        if (country.flagResId == -1) {
            viewHolder.flagView.setImageResource(
                    context.getResources().getColor(R.color.transparent));
        } else {
            viewHolder.flagView.setImageResource(country.flagResId);
        }

        viewHolder.nameView.setText(country.name);
        viewHolder.codeView.setText(country.code);

        // The background is set in both branches because a recycled row may still show the
        // selected color from another country.
        if (country.equals(this.selectedCountry)) {
            rowView.setBackgroundResource(R.color.country_list_item_selected);
        } else {
            rowView.setBackgroundResource(R.color.country_list_item_fill);
        }
        return rowView;
    }


    /**
     * Caches the flag, name and code views of one country row.
     */
    public static final class CountryViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public TextView codeView;
    }
}
