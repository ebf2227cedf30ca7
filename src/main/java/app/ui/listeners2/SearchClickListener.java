/*
 * Click handler for the search icon on the transaction history screen, acting only through the
 * fragment passed to its constructor.
 */
package app.ui.listeners2;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final BaseTransactionHistoryFragment fragment;


    // handles tapping in the search open icon 'zoom'
    @Override
    public final void onClick(View v) {
        // The logout icon and toolbar title are hidden only when search is enabled; otherwise the
        // toolbar is left unchanged.
        if (fragment.isSearchEnabled()) {
            fragment.logoutIcon.setVisibility(View.GONE);
            fragment.toolbarTitle.setVisibility(View.GONE);
        }
    }

    public SearchClickListener(BaseTransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
