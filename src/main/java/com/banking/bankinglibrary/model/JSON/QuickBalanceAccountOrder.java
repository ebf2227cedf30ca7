/*
 * Builds a list of account ids and their quick-balance flags, which Gson writes under the key
 * accounts. addAccounts copies each non-null AccountItem into a QBSortAccount and skips any whose
 * id is already in the list, so the first occurrence of an id keeps its position and flag.
 */
package com.banking.bankinglibrary.model.JSON;

import com.google.gson.annotations.SerializedName;

import app.quickbalance.model.AccountItem;

import java.util.ArrayList;
import java.util.List;

public class QuickBalanceAccountOrder
{

    @SerializedName("accounts")
    private List<QBSortAccount> mAccounts;

    public QuickBalanceAccountOrder()
    {
        mAccounts = new ArrayList();
    }

    private void addAccount(AccountItem accountItem)
    {
        if (accountItem != null)
        {
            QBSortAccount qbSortAccount = new QBSortAccount(accountItem.id, accountItem.quickBalanceEnabled);
            // contains uses QBSortAccount.equals, which compares only ids: adding id A as enabled
            // and then id A as disabled keeps just the enabled entry.
            if (!mAccounts.contains(qbSortAccount))
            {
                mAccounts.add(qbSortAccount);
            }
        }
    }

    public void addAccounts(List<AccountItem> list)
    {
        // A null list adds nothing, and null items inside a list are skipped by addAccount.
        if (list != null)
        {
            for (AccountItem accountItem : list)
            {
                addAccount(accountItem);
            }

        }
    }

    public static class QBSortAccount
    {

        @SerializedName("id")
        private String mId;
        @SerializedName("quickBalanceEnabled")
        private boolean mEnabled;

        /**
         * Equality ignores mEnabled and treats two null ids as equal, which matches hashCode
         * returning 0 for a null id.
         */
        public boolean equals(Object obj)
        {
            if (this != obj)
            {
                if (obj == null || getClass() != obj.getClass())
                {
                    return false;
                }
                QBSortAccount qbSortAccount = (QBSortAccount)obj;
                if (mId != null)
                {
                    if (!mId.equals(qbSortAccount.mId))
                    {
                        return false;
                    }
                } else
                if (qbSortAccount.mId != null)
                {
                    return false;
                }
            }
            return true;
        }

        public String getId()
        {
            return mId;
        }

        public int hashCode()
        {
            int i;
            if (mId != null)
            {
                i = mId.hashCode();
            } else
            {
                i = 0;
            }
            return i;
        }

        public boolean isEnabled()
        {
            return mEnabled;
        }

        public QBSortAccount(String s, boolean flag)
        {
            // The defaults set first are overwritten by the arguments, so the object holds exactly
            // s and flag, even when s is null.
            mEnabled = true;
            mId = "";
            mId = s;
            mEnabled = flag;
        }
    }

}
