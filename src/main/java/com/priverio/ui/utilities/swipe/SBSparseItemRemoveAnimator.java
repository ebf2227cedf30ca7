/*
 * Can skip the removal animation once: after setSkipNext(true), the next removal is reported
 * finished at once with no animation pending.
 */
package com.priverio.ui.utilities.swipe;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class SBSparseItemRemoveAnimator extends DefaultItemAnimator {

    private boolean skipNext = false;

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (! skipNext)
            return super.animateRemove(holder);
        dispatchRemoveFinished(holder);
        // Clearing the flag here lets later removals animate normally.
        skipNext = false;
        return false;
    }

    public void setSkipNext(boolean skipNext) {
        this.skipNext = skipNext;
    }

}
