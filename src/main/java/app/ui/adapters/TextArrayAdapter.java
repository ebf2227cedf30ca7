/*
 * Shows any list as text rows in a RecyclerView, using a row layout and text view ID supplied by
 * the caller. A tap passes the bound object itself, not its text, to the ClickListener. A text
 * view ID of 0 means the row's root view is itself the TextView.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.banking.helpers2.AppUtils;

import java.util.List;

/**
 * Adapter for displaying lists of items as text in RecyclerViews.
 */
public class TextArrayAdapter extends RecyclerView.Adapter {

    public List<?> items;
    public int layoutId;
    public int textViewId;
    public ClickListener listener;

    public class TextViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView;
        public T item;

        public TextViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            // Reads the ID from the enclosing adapter, which the constructor has already set
            // before any holder is made.
            this.textView = itemView.findViewById(textViewId);
            try {
                // For ID 0, a root that is not a TextView fails the cast, is logged and is
                // rethrown as IllegalStateException. For a nonzero ID that the layout lacks, a
                // RuntimeException names the ID.
                if (textViewId == 0) textView = (TextView) itemView;
                else {
                    textView = itemView.findViewById(textViewId);
                    if (textView == null) throw new RuntimeException("Failed to find view with ID" + " " + textViewId + " " + "in item layout");
                }
            } catch (ClassCastException exception) {
                AppUtils.logMessage("TextArrayRecyclerViewAdapter", "You must supply a resource ID for a TextView");
                throw new IllegalStateException( "TextArrayRecyclerViewAdapter requires the resource ID to be a TextView", exception );
            }
        }

        @Override
        public void onClick(View v) {
            // With a null listener, taps are ignored.
            if (listener != null) {
                listener.onItemClick(this.item);
            }
        }

    }

    public interface ClickListener<T>{
        void onItemClick(T item);
    }

    public TextArrayAdapter(List<?> objects, int layoutId, int textViewId, ClickListener listener) {
        this.items = objects;
        this.layoutId = layoutId;
        this.textViewId = textViewId;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextViewHolder holder = (TextViewHolder) viewHolder;
        // The raw object is kept for the click callback; a null element throws when toString() is
        // called below.
        holder.item = items.get(position);
        holder.textView.setText(items.get(position).toString());
        holder.textView.setContentDescription(items.get(position).toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The caller's layout is inflated with the parent for layout parameters but is not
        // attached, because RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new TextViewHolder(view);
    }
}
