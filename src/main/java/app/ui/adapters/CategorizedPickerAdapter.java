/*
 * Backs a sticky-header, section-indexed list of payment options. The constructor collects each
 * distinct non-empty category in first-seen order, and that list drives getSections,
 * getPositionForSection and getSectionForPosition. Headers are keyed by the category's hash, and
 * the adapter keeps the items in the order given rather than sorting them by category. getView
 * fills a recycled cell whose views are cached in a PickerCellHolder tag, hiding or showing the
 * amount, icon and date parts for each item.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.sso.BankingUtils;
import app.banking.helpers2.AppUtils;
import billpay.confirmation.option.PaymentOptionInfo;

import java.util.ArrayList;

/**
 * A generic item picker adapter that separates items into categories.
 */
public class CategorizedPickerAdapter<T extends PaymentOptionInfo>  extends ArrayAdapter
        implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter, SectionIndexer {
    public ArrayList<T> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Categories are added once per distinct value, so several items in one category share
     * one section.
     */
    public final ArrayList<String> categories = new ArrayList<>();
    
    /**
     * The categories list is built once here, so items added to the list later never gain a
     * section.
     */
    public CategorizedPickerAdapter(Context context, int textViewResourceId,
                                    ArrayList<T> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Build up list of all categories.
        for (T item : items) {

            String category = item.getCategory();

            // TextUtils.isEmpty is true for null and "", so items with no category belong to no
            // section. The contains check keeps first-seen order; for example, categories A, B, A
            // give sections [A, B].
            if (!TextUtils.isEmpty(category) && !categories.contains(category))
                    categories.add(category);
        }
    }
    
    @Override
    public View getHeaderView(int i, View convertView, ViewGroup viewGroup) {
        T item = items.get(i);

        // Header text is set every time, so a recycled header shows the category of the
        // current item.
        if (convertView == null) {
            // The header is inflated with no parent, so its root layout params come from the
            // layout file alone.
            convertView = inflater.inflate(R.layout.list_header_layout,
                    null);
            TextView title = convertView.findViewById(R.id.header_text);

            // The background color is set only when the header is first inflated, and a recycled
            // header keeps it.
            title.setBackgroundColor(BankingUtils.getSectionHeaderColor());
        }
        TextView title = convertView.findViewById(R.id.header_text);
        title.setText(item.getCategory());
        return convertView;
    }

    @Override
    public long getHeaderId(int i) {
        // The header id is the category's hash (0 for a null category), and items whose
        // categories hash alike share one header.
        String category = items.get(i).getCategory();
        return category == null ? 0 : category.hashCode();
    }

    /**
     * Typed access to the same list that getItem exposes as Object to the framework;
     * getSectionForPosition reads through it.
     */
    public T getItemAt(int position) {
        return items.get(position);
    }


    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getPositionForSection(int section) {
        int sectionIndex = section;
        int sectionSize = categories.size();

        // The section is clamped into range first; with three categories, section 5 becomes 2 and
        // -1 becomes 0. This needs at least one category, since an empty list clamps to -1.
        if (sectionIndex >= sectionSize) {
            sectionIndex = categories.size() - 1;
        }
        else {
            if (sectionIndex < 0) {
                sectionIndex = 0;
            }
        }

        String sectionTitle = categories.get(sectionIndex);
        int index = 0;

        // Returns the first item whose category matches the section title, or 0 when none matches.
        for (int i = 0; i < items.size(); i++) {

            T item = items.get(i);

            if (sectionTitle.equals(item.getCategory())) {
                index = i;
                break;
            }
        }

        return index;
    }

    @Override
    public int getSectionForPosition(int position) {
        int positionIndex = position;

        // The position is clamped against the number of items.
        if (positionIndex >= items.size()) {
            // Clamping needs a non-empty item list; with ten items, position 12 becomes 9.
            positionIndex = items.size() - 1;
        }
        else {
            if (positionIndex < 0) {
                positionIndex = 0;
            }
        }

        PaymentOptionInfo item = getItemAt(positionIndex);
        String sectionTitle = item.getCategory();
        // Gives -1 for an item whose category is null or empty, because such categories were never
        // added to the list.
        return categories.indexOf(sectionTitle);
    }

    @Override
    public Object[] getSections() {
        // The array keeps the order of the categories list, so section numbers passed back to
        // getPositionForSection index into it directly.
        return categories.toArray(new String[categories.size()]);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        PickerCellHolder holder;
        
        if(row == null)
        {
            row = inflater.inflate(R.layout.bill_pay_picker_item_cell, null);
            
            // The holder caches each child view on the row tag, so recycled rows skip the
            // findViewById lookups.
            holder = new PickerCellHolder();
            holder.primaryInfoView = row.findViewById(R.id.bill_pay_picker_cell_primary_info);
            holder.primaryLabelView = row.findViewById(R.id.bill_pay_picker_cell_primary_label);
            holder.secondaryInfoView = row.findViewById(R.id.bill_pay_picker_cell_secondary_info);
            holder.secondaryConjunctionView = row.findViewById(R.id.bill_pay_picker_cell_secondary_conjunction);
            holder.secondaryLabelView = row.findViewById(R.id.bill_pay_picker_cell_secondary_label);
            holder.iconView = row.findViewById(R.id.image_icon);
            row.setTag(holder);
        }
        else
        {
            holder = (PickerCellHolder)row.getTag();
        }

        T item = items.get(position);
        // The amount view is hidden first and shown again only for a non-blank amount, so a
        // recycled row never keeps an earlier item's amount. An amount of "  " trims to empty and
        // stays hidden.
        holder.primaryInfoView.setVisibility(View.GONE);
        String amountText = item.getAmountText();


        if (amountText != null && !TextUtils.isEmpty(amountText.trim())) {
            holder.primaryInfoView.setVisibility(View.VISIBLE);
            holder.primaryInfoView.setText(amountText); holder.primaryInfoView.setContentDescription(amountText);
        }
        
        holder.primaryLabelView.setText(item.getName());
        holder.primaryLabelView.setContentDescription(item.getName());
        
        // Selectable items show the e-bill icon tinted with the primary color; other items hide
        // it.
        if(item.isSelectable()) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ebill);
            holder.iconView.setColorFilter(BankingUtils.getPrimaryColor());
            holder.iconView.setContentDescription(AppUtils.getStringResource(R.string.bill_pay_payee_options_e_bill));
        } else {
            holder.iconView.setVisibility(View.GONE);
        }

        holder.secondaryLabelView.setText(item.getReference());
        holder.secondaryLabelView.setContentDescription(item.getReference());
        // The date and its conjunction view are reset to hidden on every bind and shown only for
        // enabled items.
        holder.secondaryInfoView.setVisibility(View.GONE);
        holder.secondaryConjunctionView.setVisibility(View.GONE);
        
        if(item.isEnabled()) {
            holder.secondaryInfoView.setVisibility(View.VISIBLE);
            holder.secondaryConjunctionView.setVisibility(View.VISIBLE);
            holder.secondaryInfoView.setText(item.getDateText());
            holder.secondaryInfoView.setContentDescription(item.getDateText());
        }
        
        return row;
    }

    /**
     * Holds one row's child views; it is stored as the row tag when the row is first inflated.
     */
    public static class PickerCellHolder {
        public TextView primaryInfoView;
        public TextView primaryLabelView;
        public TextView secondaryInfoView;
        public TextView secondaryConjunctionView;
        public TextView secondaryLabelView;
        public ImageView iconView;
    }
}
