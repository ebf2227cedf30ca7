/*
 * Parses a list of rewards accounts, each with its own offers, from accountOfferRedemption
 * elements that sit directly under the root, then counts or scans that list for callers.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The user's rewards offers, per rewards account.
 */
@Root(name = "accountOfferRedemptions", strict = false)
public class PRUserOffersDataContainer extends BaseDataContainer {

    @ElementList(inline = true, entry = "accountOfferRedemption", required = false)
    private List<AccountOfferRedemption> mList = new ArrayList<>();

    public List<AccountOfferRedemption> getList() {
        return mList;
    }

    /**
     * Number of open offers over all accounts.
     */
    public int getTotalPROffersCount() {
        // Accounts whose offer list is null are skipped rather than causing a failure; e.g.
        // accounts with 2 offers, a null list and 3 offers give 5, and an empty or null account
        // list gives 0.
        int count = 0;
        if (mList != null) {
            for (AccountOfferRedemption account : mList) {
                if (account.getOfferList() != null) {
                    count += account.getOfferList().size();
                }
            }
        }
        return count;
    }

    /**
     * Whether any rewards account has the status "ACTIVE" (any letter case).
     */
    public boolean hasActivePRAccount() {
        if (mList != null) {
            for (AccountOfferRedemption account : mList) {
                // The constant is the receiver, so an account with a null status just fails the
                // test instead of throwing a NullPointerException.
                if ("ACTIVE".equalsIgnoreCase(account.getAccountStatus())) {
                    return true;
                }
            }
        }
        return false;
    }
}
