/*
 * Runs when a payee row's removal animation ends, working from the row holder's fragment and payee
 * id. If removePayeeById succeeds, the animated view kept in the adapter's extraView gets its
 * height set back to MATCH_PARENT and is released. The payee list is then refreshed, and an
 * emptied list is swapped for the no-payees view. If removal fails, the no-payees view is shown as
 * well.
 */
package app.ui.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.banking.bankinglibrary.activities.fragment.BillPayExistingPayeeFragment;

import app.ui.adapters.ExistingPayeeAdapter;

public class PayeeAnimationEndListener extends AnimatorListenerAdapter {
    public final BillPayExistingPayeeFragment.PayeeRowState holder;

    public PayeeAnimationEndListener(BillPayExistingPayeeFragment.PayeeRowState holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BillPayExistingPayeeFragment fragment = holder.fragment;
        String payeeId = holder.payeeId;
        if (fragment.removePayeeById(payeeId)) {
            ExistingPayeeAdapter adapter = holder.fragment.payeeAdapter;
            View animatingView = adapter.extraView;
            if (animatingView != null) {
                // Restore the full height of the row that was animated
                ViewGroup.LayoutParams layoutParams = animatingView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                adapter.extraView.setLayoutParams(layoutParams);
                adapter.extraView = null;
            }
            holder.fragment.refreshPayeeList();
            // Checked after refreshPayeeList, so the emptiness test sees the list as it stands
            // after the removal.
            if (fragment.payees.isEmpty()) {
                adapter.notifyDataSetChanged();
                holder.fragment.payeeList.setVisibility(View.GONE);
                holder.fragment.noPayeesView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.fragment.payeeList.setVisibility(View.GONE);
            holder.fragment.noPayeesView.setVisibility(View.VISIBLE);
        }
    }
}
