/*
 * Shows a list of CacheKey options as single-choice rows. The row whose option equals
 * selectedOption is drawn checked and every other row unchecked. The constructor keeps the
 * caller's list as options, and getItem, getCount and getItemId read that same list instance.
 * getView labels each row with the option's secondaryKey and tints its icon with the primary
 * color.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.sso.BankingUtils;
import app.ui.widget.CacheKey;
import app.ui.widget.checkable.CheckableOptionLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that displays checkable list items (for radio button functionality, single select)
 */
public class CheckableOptionAdapter extends ArrayAdapter<CacheKey> {

    /**
     * The initial empty list is always replaced in the constructor by the caller's list, which the
     * superclass also holds.
     */
    public List<CacheKey> options = new ArrayList<>();
    public Context context;
    /**
     * Compared with equals in getView, so rows show the new selection only after getView runs
     * again for them.
     */
    public CacheKey selectedOption;

    /**
     * Shows the list of options - populating a single selected radio button
     */
    public CheckableOptionAdapter(final Context context, final List<CacheKey> options)
    {
        super(context, R.layout.checkable_option_layout, options);
        this.options = options;
        this.context = context;
    }

    @Override
    public CacheKey getItem(int position)
    {
        if (this.options != null) {
            return this.options.get(position);
        }
        return null;
    }

    @Override
    public int getCount()
    {
        // A null list gives zero rows instead of an exception.
        return (null != this.options) ? this.options.size() : 0;
    }

    @Override
    public long getItemId(int position)
    {
        if (this.options != null) {
            // The id is the option's hashCode, so equal options share an id.
            return this.options.get(position).hashCode();
        }
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        CheckableOptionLayout item = null;
        View view = null;
        CacheKey option = getItem(position);

        if (null == convertView) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            view = inflater.inflate(R.layout.checkable_option_layout,
                    parent,
                    false);
        } else {
            view = convertView;
        }
        TextView textView = view.findViewById(R.id.checkable_option_label);
        // secondaryKey is parsed as HTML, so markup in it is rendered as styled text rather than
        // shown literally.
        textView.setText(Html.fromHtml(option.secondaryKey));

        ImageView imageView = view.findViewById(R.id.checkable_option_icon);
        imageView.setColorFilter(BankingUtils.getPrimaryColor());

        // The cast requires the root of checkable_option_layout, and any recycled convertView, to
        // be a CheckableOptionLayout.
        item = (CheckableOptionLayout) view;
        // The checked state is set in both branches because a recycled row may still carry the
        // state of an earlier position.
        if (option.equals(this.selectedOption)) {
            item.setChecked(true);
        }
        else {
            item.setChecked(false);
        }
        return view;
    }
}
