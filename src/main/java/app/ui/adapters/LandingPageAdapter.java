/*
 * Feeds a RecyclerView with one row per navigation Item, inflating landing_page_item_row for each
 * holder and filling it on bind. Binding sets a tinted icon, a label, a description shown only
 * when it has text, and a notification badge shown only for a positive count. It then attaches a
 * NavItemClickListener built from the holder and the item. The item list is the one passed to the
 * constructor, held by reference, so its size and order drive getItemCount and the bound
 * positions.
 */
package app.ui.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import app.sso.BankingUtils;
import app.banking.helpers2.AppUtils;

import java.util.List;

public final class LandingPageAdapter extends RecyclerView.Adapter {

    /**
     * This is the same list object the constructor received, cast from List<? extends Item>;
     * nothing here copies it.
     */
    public final List<Item> items;

    public static final class LandingPageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each view is looked up once, when the holder is built. A layout without one of these ids
         * leaves the field null, which is why onBindViewHolder checks every view before using it.
         */
        public final TextView labelView = this.itemView
                .findViewById(R.id.landing_page_row_label);
        public final TextView descriptionView = this.itemView
                .findViewById(R.id.landing_page_row_description);
        public ImageView iconView = this.itemView
                .findViewById(R.id.landing_page_row_icon);
        public final TextView badgeView = this.itemView
                .findViewById(R.id.landing_page_row_badge);

        public LandingPageViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The adapter is declared with the raw ViewHolder type, so this cast relies on
        // onCreateViewHolder always returning a LandingPageViewHolder.
        LandingPageViewHolder rowHolder = (LandingPageViewHolder) holder;
        Item menuItem = this.items.get(i);
        ImageView imageView = rowHolder.iconView;
        if (imageView != null) {
            imageView.setImageDrawable(menuItem.fetchIcon());
            // When the primary color equals white, black is used as the tint instead; any other
            // primary color tints the icon directly.
            if (BankingUtils.getPrimaryColor() == AppUtils.getColor(R.color.white)) {
                imageView.setColorFilter(AppUtils.getColor(R.color.black));
            } else {
                imageView.setColorFilter(BankingUtils.getPrimaryColor());
            }
        }
        TextView labelView = rowHolder.labelView;
        if (labelView != null) {
            labelView.setText(menuItem.fetchLabel());
            labelView.setContentDescription(menuItem.fetchLabel());
        }

        TextView descriptionView = rowHolder.descriptionView;
        // Both visibility states are set on every bind because holders are recycled: a row reused
        // from an item with a description must be hidden again for one without. A null description
        // object counts as empty text.
        if (descriptionView != null) {
            if (!TextUtils.isEmpty(menuItem.getDescription() != null ? menuItem.getDescription().getString() : null)) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(menuItem.getDescription() != null ? menuItem.getDescription().getString() : null);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
        }

        TextView badgeView = rowHolder.badgeView;
        if (badgeView != null) {
            // A counter of 0 or below hides the badge; a counter of 3 shows "3" as both the text
            // and the spoken description.
            if (menuItem.getNotificationCounter() > 0) {
                String counterString = String.valueOf(menuItem.getNotificationCounter());
                badgeView.setText(counterString);
                badgeView.setContentDescription(counterString);
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
        rowHolder.itemView.setOnClickListener(new NavItemClickListener(rowHolder, menuItem));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // while leaving attachment to the RecyclerView.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.landing_page_item_row, viewGroup, false);
        return new LandingPageViewHolder(inflate);
    }

    public LandingPageAdapter(List<? extends Item> list) {
        super();
        this.items = (List) list;
    }
}
