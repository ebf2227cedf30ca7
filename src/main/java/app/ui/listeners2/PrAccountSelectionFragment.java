/*
 * Session fragment that releases offer image resources when it is destroyed or memory runs low. It
 * also works out which account in an offer redemption list was chosen before. The chosen account
 * id is read from a per-user shared preferences file, and the matching entry's PR account id is
 * published in the static selectedPrAccountId.
 */
package app.ui.listeners2;

import android.content.Context;

import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;

import java.util.List;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.p2p.ui.SessionFragment;
import app.ui.adapters.OfferRedemptionAdapter;
import app.ui.widget.OfferImageLoader;

public class PrAccountSelectionFragment extends SessionFragment {
    /**
     * Static, so it is shared by all instances and outlives this fragment. It is set only by
     * findSelectedAccountIndex, and only for a non-empty list.
     */
    public static String selectedPrAccountId;

    @Override
    public void onBeforeDestroy() {
        OfferRedemptionAdapter.release();
        OfferImageLoader.getInstance().clearCache();
        OfferImageLoader.getInstance().cancelAll();
    }

    @Override
    public void onLowMemory() {
        OfferImageLoader.getInstance().clearCache();
        super.onLowMemory();
    }

    /**
     * Returns the index whose account id matches the stored KEY_PR_SELECTED_ACC_ID, ignoring case.
     * It returns 0 when none matches or the list is null or empty. Example: a stored id abc with
     * ids [x, ABC] returns 1. With no stored id, equalsIgnoreCase(null) is false for every entry,
     * so 0 is used.
     */
    public int findSelectedAccountIndex(List<AccountOfferRedemption> accOffRedempList) {
        String userId = PreferenceUtils.getHashedUsername();
        Context context = AppUtils.appContext;
        // The preferences file name is derived from the hashed user name, giving each user a
        // separate file.
        String fileName = AppUtils.encodeFileName(userId);
        int selectedIndex = 0;
        String accountId = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString("KEY_PR_SELECTED_ACC_ID", null);

        if (null != accOffRedempList && accOffRedempList.size() > 0) {

            for (int loop = 0; loop < accOffRedempList.size(); loop++) {
                AccountOfferRedemption accountOfferRedemption = accOffRedempList.get(loop);
                if (accountOfferRedemption.getAccountId().equalsIgnoreCase(accountId)) {
                    selectedIndex = loop;
                    break;
                }
            }

            //set the selected pr account id
            selectedPrAccountId = accOffRedempList.get(selectedIndex).getPRAccountId();
        }
        return selectedIndex;
    }
}
