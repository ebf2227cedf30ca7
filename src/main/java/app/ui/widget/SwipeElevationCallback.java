/*
 * Drives drag and swipe handling for a RecyclerView's ItemTouchHelper. Moves and completed swipes
 * are forwarded to an ItemDragCallback, and long-press drag and swipe stay off until a caller sets
 * the two public flags. While swiping, it either fades and slides the row itself or, when a
 * SwipeAction is supplied, marks transfer rows as removable instead. clearView resets the row
 * afterwards.
 */
package app.ui.widget;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemDragCallback;
import app.callbacks.LifecycleCallback;
import app.ui.adapters.TransferAccountsAdapter;
import app.ui.listeners2.MakeTransferFragment;

public final class SwipeElevationCallback extends ItemTouchHelper.Callback {

    public final ItemDragCallback callbackHolder;
    /**
     * Both flags start false, which disables long-press drag and swiping until they are set.
     */
    public boolean longPressEnabled;
    public boolean swipeEnabled;
    /**
     * Null when built with the one-argument constructor. When set it must be a
     * MakeTransferFragment, because onChildDraw casts it.
     */
    public final SwipeAction action;

    public interface SwipeAction {

    }

    public SwipeElevationCallback(final ItemDragCallback holder) {
        this.callbackHolder = holder;
        this.action = null;
    }

    public SwipeElevationCallback(final ItemDragCallback holder, final SwipeAction action) {
        this.callbackHolder = holder;
        this.action = action;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * Rows can be dragged up and down and swiped to either side.
     */
    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
                          final RecyclerView.ViewHolder target) {
        // The returned value tells ItemTouchHelper whether the adapter accepted the move.
        return callbackHolder.onItemDrag(recyclerView, viewHolder, target);
    }

    /**
     * The swipe direction (ItemTouchHelper.START, END, LEFT or RIGHT) goes to the adapter.
     */
    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        callbackHolder.onItemBound(viewHolder, direction);
    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        final View view = viewHolder.itemView;
        // ItemTouchHelper saves the row's elevation under this tag while the row is raised.
        // Restoring and clearing it here stands in for the default clearView, which this override
        // does not call.
        final Object previous = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (previous instanceof Float) {
            view.setElevation((float) previous);
        }
        view.setTag(R.id.item_touch_helper_previous_elevation, (Object) null);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);

        viewHolder.itemView.setAlpha(1.0f);

        // Holders that implement LifecycleCallback get onCreate once their row is back at rest.
        if (viewHolder instanceof LifecycleCallback) {
            ((LifecycleCallback) viewHolder).onCreate();
        }
    }

    @Override
    public void onChildDraw(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        // actionState 1 is ItemTouchHelper.ACTION_STATE_SWIPE; drag and idle states use the
        // default drawing, which translates the row.
        if (1 == actionState) {
            if (action != null) {
                final MakeTransferFragment fragment = (MakeTransferFragment) action;
                // Rows become removable only after the swipe passes 100 px; in this path the row
                // itself is not moved or faded.
                if (1 != actionState || 100.0f >= Math.abs(dX)) {
                } else {
                    final TransferAccountsAdapter.RowViewHolder holder = (TransferAccountsAdapter.RowViewHolder) viewHolder;
                    // removeVisible is true only for items of type 1, and it is recalculated on
                    // each draw past the threshold.
                    holder.removeVisible = 1 == holder.item.getType();
                }
            } else {
                // Fades with distance: a 270 px swipe on a 1080 px row gives alpha 0.75, reaching
                // 0 at full width.
                final float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            }
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
