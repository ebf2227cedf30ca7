/*
 * Base RecyclerView holder that listens for taps on its own item view and reports them as adapter
 * positions to an optional ItemClickListener.
 */
package app.list.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.listener.ItemClickListener;

public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ItemClickListener listener;

    public ClickableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void onBind() {
    }

    public void onUnbind() {
    }

    @Override
    public void onClick(View v) {
        // Reads the field once, so the null check and the call use the same listener; the reported
        // position may be RecyclerView.NO_POSITION.
        final ItemClickListener listener = this.listener;
        if (listener != null) {
            listener.onItemClick(this.getAdapterPosition());
        }
    }
}
