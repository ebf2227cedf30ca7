/*
 * Reads a "Success" reply whose inline P2PAccount elements fill one list. It answers two questions
 * over that list: how many accounts pass meetsActiveStatusRequirements, and whether none of those
 * accounts has money available. Both loops skip accounts that fail the active check.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The user's P2P accounts.
 */
@Root(name = "Success", strict = false)
public class P2PAccountsDataContainer extends BaseDataContainer {

    @ElementList(inline = true, entry = "P2PAccount", required = false)
    private List<P2PAccountDataContainer> mAccounts = new ArrayList<>();

    public List<P2PAccountDataContainer> getAccounts() {
        return mAccounts;
    }

    public boolean hasValidData() {
        return mAccounts != null;
    }

    /**
     * Number of accounts that meet the active-status requirements.
     */
    public int activeAccountCount() {
        int count = 0;
        for (P2PAccountDataContainer account : mAccounts) {
            if (account.meetsActiveStatusRequirements()) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when no active account has an available balance above zero.
     */
    public boolean hasLowBalance() {
        for (P2PAccountDataContainer account : mAccounts) {
            // compareTo is used rather than equals because BigDecimal equals is scale-sensitive. A
            // balance of 0.00 compares equal to ZERO, so it does not count as funds.
            if (account.meetsActiveStatusRequirements()
                    && account.getAvailableBalance().getAmount().compareTo(BigDecimal.ZERO) > 0) {
                return false;
            }
        }
        // Also reached with an empty list, which counts as low balance.
        return true;
    }
}
