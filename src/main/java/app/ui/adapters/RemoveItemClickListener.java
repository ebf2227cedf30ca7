package app.ui.adapters;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.MessageDataContainer;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.MessageType;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.ui.listeners2.AccountDetailFragment;

/**
 * Deletes a promotion page, rebuilds the pager and sends an opt-out request for the message.
 */
public final class RemoveItemClickListener implements View.OnClickListener {

    public RemoveItemClickListener(PageAdapter pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    public final PageAdapter pager;
    public final int position;

    @Override
    public final void onClick(View view) {
        // Removes the message from the pager's list before counting what is left.
        MessageDataContainer removed = pager.messages.remove(position);
        // now check if the pager is only displaying a single item, hide the "dot" which shows it can scroll
        if (pager.messages.size() == 1) {
            ((AccountDetailFragment) pager.listener).promotionsIndicator.setVisibility(View.GONE);
        }
        // now refresh the adapter and check if we need to hide the pager and show the slide up animation
        pager.notifyDataSetChanged();
        // The pager is hidden only when the removed page was the first and nothing remains.
        if (position == 0 && pager.messages.isEmpty()) {
            AccountDetailFragment fragment = (AccountDetailFragment) pager.listener;
            fragment.promotionsPager.setVisibility(View.GONE);
            fragment.promotionsIndicator.setVisibility(View.GONE);
            fragment.slideUpAnimation = AnimationUtils.loadAnimation(
                    fragment.getHostContext(), R.anim.accounts_slide_up);
            fragment.accountsRecycler.startAnimation(fragment.slideUpAnimation);
        } else {
            // Page to restore after removal; for example, removing page 1 with two pages left
            // lands on 1, otherwise on 0.
            int placement = 0;
            // reset which page the pager is at
            switch (position) {
                case 1:
                    placement = pager.messages.size() == 2 ? 1 : 0;
                    break;
                case 2:
                    placement = 1;
                    break;
                default:
            }
            // reset the adapter
            AccountDetailFragment fragment = (AccountDetailFragment) pager.listener;
            // A fresh adapter is built on the fragment's own messages list rather than the
            // pager's.
            fragment.promotionsAdapter = new PageAdapter(fragment.getHostContext(),
                    fragment.messages, fragment, fragment.messageLocations);
            fragment.promotionsPager.setAdapter(fragment.promotionsAdapter);
            fragment.promotionsPager.setPageTransformer(true, new PageAdapter.XSellPageListener());
            // and re-attach the pager to the indicator, then set the current item
            fragment.promotionsIndicator.setViewPager(fragment.promotionsPager);
            fragment.promotionsPager.setCurrentItem(placement);
        }
        // and finally, send the opt-out request.
        SessionFragment sessionFragment = (AccountDetailFragment) pager.listener;
        MessagesInfoObj obj = new MessagesInfoObj(MessageType.MESSAGE_OPTOUT);
        obj.setFIID(AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid)));
        obj.setFICustomerId(AppSession.getInstance().getSelectedProductGuid());
        obj.setMessageId(removed.getId());
        sessionFragment.startLoadingRequest(obj);
    }
}
