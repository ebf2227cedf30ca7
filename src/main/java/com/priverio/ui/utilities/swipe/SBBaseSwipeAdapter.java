/*
 * Keeps which swipeable rows are open by adapter position rather than by view, because
 * RecyclerView reuses one row view for many items. Single mode keeps at most one open position in
 * mOpenPosition, while Multiple mode keeps a set in mOpenPositions. onBindViewHolder finds the
 * row's SBSwipeLayout, attaches one PositionSwipeListener per holder that writes the user's swipes
 * back into that state, and then snaps the layout to the stored state without animation or events.
 * openItem and closeItem change the state from code and then rebind the row with
 * notifyItemChanged. mShownLayouts collects the layouts bound so far so that closeAllExcept and
 * getOpenLayouts can reach them.
 */
package com.priverio.ui.utilities.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter that remembers which rows are swiped open, so a recycled row shows the state
 * of the item it is bound to. In Single mode opening a row closes the others.
 * Subclasses call super.onBindViewHolder for rows that hold an SBSwipeLayout.
 */
public abstract class SBBaseSwipeAdapter<VH extends SBBaseSwipeAdapter.BaseSwipeableViewHolder>
        extends RecyclerView.Adapter<VH> implements SBSwipeItemManagerInterface {

    /**
     * -1 is never an adapter position, so it marks "nothing open" and "holder not bound yet".
     */
    public static final int INVALID_POSITION = -1;

    /**
     * Holder of a row that may contain a swipe layout; the layout is looked up once in the row.
     */
    public static class BaseSwipeableViewHolder extends RecyclerView.ViewHolder {

        /**
         * May stay null for rows without a swipe layout; the flag below tells "not searched yet"
         * apart from "searched, none found".
         */
        private SBSwipeLayout mSwipeLayout;
        private boolean mSwipeLayoutLookedUp = false;
        /**
         * Created on the first bind of this holder and kept for every later position the holder is
         * bound to.
         */
        SBSwipeLayout.SwipeListener mSwipeListener;
        /**
         * Rewritten on every bind; the listener reads it when an event fires, so it reports the
         * item now shown, not the item from the first bind.
         */
        int mBoundPosition = INVALID_POSITION;

        public BaseSwipeableViewHolder(View itemView) {
            super(itemView);
        }

        SBSwipeLayout findSwipeLayout() {
            if (!mSwipeLayoutLookedUp) {
                mSwipeLayout = findSwipeLayoutIn(itemView);
                mSwipeLayoutLookedUp = true;
            }
            return mSwipeLayout;
        }

        /**
         * Depth-first search that checks the view itself, then each child in order, and returns
         * the first match.
         */
        private static SBSwipeLayout findSwipeLayoutIn(View view) {
            if (view instanceof SBSwipeLayout) return (SBSwipeLayout) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SBSwipeLayout found = findSwipeLayoutIn(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }

    private Mode mMode = Mode.Single;
    private int mOpenPosition = INVALID_POSITION;
    /**
     * Used only in Multiple mode, while mOpenPosition is used only in Single mode.
     */
    private final Set<Integer> mOpenPositions = new HashSet<>();
    /**
     * Grows with each distinct layout that is bound; entries leave only through removeShownLayouts
     * or setMode.
     */
    private final Set<SBSwipeLayout> mShownLayouts = new HashSet<>();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        SBSwipeLayout swipeLayout = holder.findSwipeLayout();
        // Rows without a swipe layout get no swipe handling at all.
        if (swipeLayout == null) return;
        // The null check keeps it to one listener per holder; adding one on every bind would stack
        // listeners and record each swipe several times.
        if (holder.mSwipeListener == null) {
            holder.mSwipeListener = new PositionSwipeListener(holder);
            swipeLayout.addSwipeListener(holder.mSwipeListener);
        }
        holder.mBoundPosition = position;
        mShownLayouts.add(swipeLayout);
        if (isOpen(position)) {
            // With notify false no swipe events are sent, so the listener does not write state
            // back during binding; if the menu width is not known yet, the open is deferred to the
            // layout's next pass.
            swipeLayout.open(false, false);
        } else {
            swipeLayout.close(false, false);
        }
    }

    @Override
    public void setMode(Mode mode) {
        // Drops all open state of both modes and forgets the shown layouts; rows already on screen
        // keep their current look until they are bound again.
        mMode = mode;
        mOpenPositions.clear();
        mShownLayouts.clear();
        mOpenPosition = INVALID_POSITION;
    }

    @Override
    public Mode getMode() {
        return mMode;
    }

    /**
     * Closes every shown row but the given one; null closes them all.
     */
    @Override
    public void closeAllExcept(SBSwipeLayout layout) {
        // Uses the animated close(), whose events reach each row's listener, and that listener's
        // onClose clears the row's recorded position.
        for (SBSwipeLayout shown : mShownLayouts) {
            if (shown != layout) shown.close();
        }
        // When a layout is kept open, its position state is left to its own listener.
        if (layout == null) {
            mOpenPositions.clear();
            mOpenPosition = INVALID_POSITION;
        }
    }

    @Override
    public void closeItem(int position) {
        if (mMode == Mode.Multiple) {
            mOpenPositions.remove(position);
        } else if (mOpenPosition == position) {
            mOpenPosition = INVALID_POSITION;
        }
        // Makes RecyclerView rebind the row, and onBindViewHolder then snaps the layout to the new
        // state.
        notifyItemChanged(position);
    }

    @Override
    public void openItem(int position) {
        if (mMode == Mode.Multiple) {
            mOpenPositions.add(position);
        } else {
            // Replaces the previous open position; that row is not notified here.
            mOpenPosition = position;
        }
        notifyItemChanged(position);
    }

    @Override
    public void removeShownLayouts(SBSwipeLayout layout) {
        mShownLayouts.remove(layout);
    }

    @Override
    public List<Integer> getOpenItems() {
        // Returns a copy in HashSet order, which is not sorted by position.
        if (mMode == Mode.Multiple) return new ArrayList<>(mOpenPositions);
        List<Integer> open = new ArrayList<>();
        if (mOpenPosition != INVALID_POSITION) open.add(mOpenPosition);
        return open;
    }

    @Override
    public List<SBSwipeLayout> getOpenLayouts() {
        List<SBSwipeLayout> open = new ArrayList<>();
        // Reads each layout's live status, so while a row is animating this can differ from
        // getOpenItems.
        for (SBSwipeLayout shown : mShownLayouts) {
            if (shown.getOpenStatus() == SBSwipeLayout.Status.Open) open.add(shown);
        }
        return open;
    }

    @Override
    public boolean isOpen(int position) {
        if (mMode == Mode.Multiple) return mOpenPositions.contains(position);
        return mOpenPosition == position;
    }

    /**
     * Records the open state of the item the row is currently bound to.
     */
    private class PositionSwipeListener extends SBSimpleSwipeListener {
        /**
         * Holds the holder, not a position, so it follows the holder through rebinds.
         */
        private final BaseSwipeableViewHolder holder;

        PositionSwipeListener(BaseSwipeableViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onStartOpen(SBSwipeLayout layout) {
            // As soon as one row starts opening, every other shown row animates closed.
            if (mMode == Mode.Single) closeAllExcept(layout);
        }

        @Override
        public void onOpen(SBSwipeLayout layout) {
            // Read when the event fires, so it is the position the holder is bound to now.
            int position = holder.mBoundPosition;
            if (mMode == Mode.Multiple) {
                mOpenPositions.add(position);
            } else {
                // Closes the others again when the open finishes, then records this row as the
                // single open one.
                closeAllExcept(layout);
                mOpenPosition = position;
            }
        }

        @Override
        public void onClose(SBSwipeLayout layout) {
            int position = holder.mBoundPosition;
            if (mMode == Mode.Multiple) {
                mOpenPositions.remove(position);
            } else if (mOpenPosition == position) {
                mOpenPosition = INVALID_POSITION;
            }
        }
    }
}
