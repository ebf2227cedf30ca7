/*
 * Binds navigation Items to quick action buttons in a RecyclerView. Each button shows an optional
 * tinted icon, a label and a notification badge, and has a click listener. onCreateViewHolder
 * inflates the button layout and captures its child views once in a QuickActionViewHolder.
 * onBindViewHolder then reads the Item at the position, fills those views, and hides any part that
 * has nothing to show. The list passed in is held as is, so the item count and the bound data
 * follow that same list.
 */
package app.ui.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.navigation.item.Item;

import app.banking.helpers2.AppUtils;
import app.navigation.NavigationMenuHelper;
import app.sso.BankingUtils;

import java.util.List;

public final class QuickActionAdapter extends RecyclerView.Adapter {

    public final List<Item> items;

    @SuppressWarnings("unchecked")
    public QuickActionAdapter(final List<? extends Item> itemList) {
        // The cast lets a list of any Item subtype be stored as List<Item>. The adapter code only
        // reads from it.
        this.items = (List<Item>) itemList;
    }

    @Override
    public QuickActionAdapter.QuickActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quick_action_bar_widget_button_layout, parent, false);
        return new QuickActionAdapter.QuickActionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuickActionAdapter.QuickActionViewHolder quickActionHolder = (QuickActionAdapter.QuickActionViewHolder) holder;
        Item currentItem = this.items.get(position);
        ImageView it;
        // Each holder view is null-checked because findViewById returns null when the inflated
        // layout lacks that id. A missing view is simply not bound.
        if ((it = quickActionHolder.iconView) != null) {
            if (currentItem.fetchIcon() != null) {
                Drawable drawable = currentItem.fetchIcon();
                it.setImageDrawable(drawable);
                it.setContentDescription(currentItem.fetchLabel());
                // A white primary color would be invisible on the button, so black is used instead
                if (BankingUtils.getPrimaryColor() == AppUtils.getColor(R.color.white)) {
                    int color = AppUtils.getColor(R.color.black);
                    it.setColorFilter(color);
                } else {
                    it.setColorFilter(BankingUtils.getPrimaryColor());
                }

                // The visibility is restored here because a recycled holder may have had its icon
                // hidden for an earlier item without one.
                it.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a button without an icon leaves no empty space
                // for it.
                it.setVisibility(View.GONE);
            }
        }

        TextView textView;
        if ((textView = quickActionHolder.titleView) != null) {
            textView.setText(currentItem.fetchLabel());
            // The label color comes from the action bar text color, not from the primary color
            // used for the icon.
            textView.setTextColor(BankingUtils.getActionBarTextColor());
        }

        if ((textView = quickActionHolder.badgeView) != null) {
            // Example: a count of 3 shows the badge with the text "3" and reads it aloud as "3". A
            // count of 0 or less hides the badge.
            int totalCount = NavigationMenuHelper.countNotifications(currentItem);
            if (totalCount > 0) {
                textView.setText(String.valueOf(totalCount));
                textView.setContentDescription(String.valueOf(totalCount));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }

        // A new listener is made on every bind, so a recycled view always acts on the item now at
        // its position.
        android.view.View.OnClickListener listenerObj = new NavigationItemClickListener(quickActionHolder, currentItem);
        quickActionHolder.itemView.setOnClickListener(listenerObj);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Holds the title, icon and badge views found once when the button layout is inflated. Any of
     * them is null when the layout lacks that id.
     */
    public static final class QuickActionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public ImageView iconView;
        public final TextView badgeView;

        public QuickActionViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.quick_action_button_title);
            this.iconView = view.findViewById(R.id.quick_action_circular_card_view_icon);
            this.badgeView = view.findViewById(R.id.quick_action_badge);
        }
    }
}
