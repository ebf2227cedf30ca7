/*
 * Reacts to an account being picked in the PR offer list. The chosen index goes into a static on
 * PRListFragment, and the chosen account id is persisted in per-user shared preferences. The PR
 * account id is published on PrAccountSelectionFragment, and the adapter's selectedIndex is
 * synced. Only after all of this state is in place does it reload offers and reapply the stored
 * sort option.
 */
package app.ui.listeners2;

import app.callbacks.Sortable;
import app.ui.adapters.AccountOfferRedemptionAdapter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.util.EditTextUtils;
import com.banking.bankinglibrary.activities.fragment.PRListFragment;

/**
 * Updates the view of {@link PRListFragment}
 * once the user has selected a different account.
 */
public class PRAccountSelector implements Sortable {

    public final PRListFragment fragment;
    public final AccountOfferRedemptionAdapter selectionState;

    public PRAccountSelector(
            PRListFragment fragment,
            AccountOfferRedemptionAdapter adapter){
        this.fragment = fragment;
        this.selectionState = adapter;
    }
    /**
     * n indexes fragment.accountOffers and must be in range, because get(n) is called twice below.
     */
    public void onItemSelected(int n) {
        final PRListFragment fragment = this.fragment;
        PRListFragment.selectedAccountIndex = n;
        final String preferencesId = PreferenceUtils.getHashedUsername();
        // The preferences file name comes from encodeFileName applied to the hashed username,
        // which gives each user a separate file. Mode 0 is Context.MODE_PRIVATE.
        EditTextUtils.putString(AppUtils.appContext.getSharedPreferences(AppUtils.encodeFileName(preferencesId), 0), "KEY_PR_SELECTED_ACC_ID", fragment.accountOffers.get(n).getAccountId());
        PrAccountSelectionFragment.selectedPrAccountId = fragment.accountOffers.get(n).getPRAccountId();
        fragment.offersLoaded = true;
        selectionState.selectedIndex = PRListFragment.selectedAccountIndex;
        fragment.loadOffers(true);
        // The sort index is read back from preferences under LIST_SELECTED_INDEX rather than taken
        // from the adapter.
        final int sortIndex = PreferenceUtils.getInt("LIST_SELECTED_INDEX");
        fragment.applySortOption(null, sortIndex);
    }

}
