/*
 * RecyclerView callbacks for a holder bound with an int, and a holder dragged onto a target holder
 * with a boolean result.
 */
package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragCallback {
    void onItemBound(RecyclerView.ViewHolder viewHolder, int i);

    boolean onItemDrag(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);
}
