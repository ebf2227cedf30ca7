/*
 * Shows a list of any objects as text rows in a RecyclerView, using each object's toString() for
 * both the text and the accessibility description. A tapped row's string is reported to the
 * SelectionListener given at construction.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.tab.components.TextView;

import java.util.List;

public class SubscriptionRepeatsAdapter extends RecyclerView.Adapter {

    public SelectionListener listener;

    public List<?> items;

    public int itemLayout;


    /**
     * Each holder is its own row's click listener and keeps the string bound last, so after
     * recycling a click reports the current row, not an earlier one.
     */
    public class RepeatsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView textView;
        public String item;

        public RepeatsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textView = itemView.findViewById(R.id.config_text);
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps do nothing.
            if (listener != null) {
                listener.onItemTemplateSelection(item);
            }
        }
    }

    public interface SelectionListener {
        /**
         * A callback method to handle setting repeat rule listener
         *
         * @param repeat the selected value
         */
        public void onItemTemplateSelection(String repeat);
    }

    public SubscriptionRepeatsAdapter(List<?> objects, SubscriptionRepeatsAdapter.SelectionListener listener, int itemLayout) {
        this.items = objects;
        this.listener = listener;
        this.itemLayout = itemLayout;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RepeatsViewHolder view = (RepeatsViewHolder) holder;
        // The string is stored before display, so a click reports exactly the text shown.
        view.item = items.get(position).toString();
        view.textView.setText(items.get(position).toString());
        view.textView.setContentDescription(items.get(position).toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated from srt_config_bottomsheet_row using the parent for layout
        // parameters, but not attached, because RecyclerView attaches them itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.srt_config_bottomsheet_row, parent, false);
        return new RepeatsViewHolder(view);
    }
}
