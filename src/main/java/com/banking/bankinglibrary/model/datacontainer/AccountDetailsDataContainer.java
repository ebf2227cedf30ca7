package com.banking.bankinglibrary.model.datacontainer;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.account.AccountNumber;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;

import app.banking.helpers2.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * strict = false lets the parser ignore XML elements and attributes that are not mapped here.
 */
@Root(name = "Accounts", strict = false)
public class AccountDetailsDataContainer extends BaseDataContainer  {
    
    /**
     * List of accounts associated with the user.
     */
    @ElementList(inline = true, required = false)
    private ArrayList<Account> mAccountList;
    
    /**
     * Flag to identify whether the data container is valid or ready to be accessed
     */
    private boolean mIsInvalidated;
    
    /**
     * Filtered accounts list which is used as grid data source.
     */
    private ArrayList<Account> mFilteredAccountList;
    
    /**
     * Account List for Grid Data.
     */
    private ArrayList<List<Account>> mListForGrid;
    
    /**
     * Helper class to access transaction history.
     */
    private TransactionHistoryHandler mHistoryHandler;
    
    /**
     * Flag to track Sorted List
     */
    private boolean mIsListSorted;
    private String fiAccountOwnerId;

    public String getFiAccountOwnerId() {
        return fiAccountOwnerId;
    }

    public void setFiAccountOwnerId(String fiAccountOwnerId) {
        this.fiAccountOwnerId = fiAccountOwnerId;
    }

    /**
     * Constructor.
     */
    public AccountDetailsDataContainer() {
        mAccountList = new ArrayList<Account>();
    }
    
    /**
     * Create filtered list.
     * This is used for grid data preparation
     */
    private void createFilteredAccountList() {
        // Only accounts whose isSummary() is true are kept for the grid. This rebuilds
        // mFilteredAccountList from scratch on every call.
        final int numOfTotalAccounts = this.mAccountList.size();
        
        // Create filtered list of accounts.
        Account account;
        mFilteredAccountList = new ArrayList<Account>();
        for (int i = 0; i < numOfTotalAccounts; i++) {
            account = this.mAccountList.get(i);
            if (account.isSummary()) {
                mFilteredAccountList.add(account);
            }
        }
        
        // Sort the list
        Collections.sort(mFilteredAccountList, Account.accountsComparator);
    }
    
    /**
     * Sets the host value hash and overdraft account hash on each account.
     */
    private void setHostValues() {
        String hostValue, overdraftAccountNumber; 
        AccountNumber accountNumber;
        // Set the host value for each account.
        for (Account account : this.mAccountList) {
            accountNumber = account.getAccountNumber();
            overdraftAccountNumber = account.getOverDraftAccountNumber();

            // An account with no account number, or an empty host value, is left without a host
            // value hash.
            if(accountNumber!=null) {
                hostValue = accountNumber.getHostValue();
                if(!TextUtils.isEmpty(hostValue)) {
                    account.setHostValueHash(PreferenceUtils.sha256Hex(hostValue));
                }
            }
            if(!TextUtils.isEmpty(overdraftAccountNumber)) {
                account.setOverdraftAccountHash(PreferenceUtils.sha256Hex(overdraftAccountNumber));
            }
        }
    }
    
    /**
     * Returns filtered accounts list.
     * @return List of {@link Account}
     */
    public List<Account> getFilteredList() {
        // Built lazily only once, so later changes to mAccountList are not reflected until
        // prepareListForGrid runs again.
        if (null == this.mFilteredAccountList) {
            createFilteredAccountList();
        }
        return this.mFilteredAccountList;
    }

    public TransactionHistoryHandler getHistoryHandler() {
        return this.mHistoryHandler;
    }
    
    public final List<Account> getList() {
        return mAccountList;
    }

    /**
     * Returns list of {@link Account}s which will be used as the underlying data source for the grid.
     * @return List of lists of account.
     */ 
    public List<List<Account>> getListForGrid() {
        // mListForGrid is cached. After the first call, the same list is returned until
        // prepareListForGrid is called directly.
        if ((null != mAccountList) && (null == mListForGrid)) {
            this.prepareListForGrid();
        }
        return this.mListForGrid;
    }
    
    public final List<Account> getSortedList() {
        // This sorts mAccountList in place, so getList also returns the sorted order from then on.
        if ((null != mAccountList) && (!mIsListSorted)) {
            // Sort list
            Collections.sort(this.mAccountList, Account.accountsComparator);
            mIsListSorted = true;
        }
        return mAccountList;
    }
    
    /**
     * Sets the invalidation flag.
     * @param flag Flag to be set.
     */
    public void invalidate(final boolean flag) {
        mIsInvalidated = flag;
    }
    
    /**
     * Whether the data container is valid or ready to be accessed.
     * @return flag
     */
    public boolean isInvalidated() {
        return mIsInvalidated;
    }
    
    /**
     * Re-set the invalidation flag.
     * Also, sets the host values on each account.
     */
    @Commit
    public void postProcess() {
        // Runs after the XML is parsed, so every freshly parsed container starts valid and has its
        // hashes set.
        this.mIsInvalidated = false;
        setHostValues();
    }

    /**
     * Prepares the list which will be used for Grid data source.
     */
    public void prepareListForGrid() {
        if (null == this.mAccountList) {
            return;
        }
        // Pairs the filtered accounts into rows of two. For example, five accounts give rows
        // [a,b], [c,d], [e].
        mListForGrid = new ArrayList<List<Account>>();
        
        this.createFilteredAccountList();
        
        // Create new list with two accounts
        int count = 0;
        List<Account> twoAccountsList = null;
        Account account;
        
        for (Iterator<Account> iterator = this.mFilteredAccountList.iterator(); iterator.hasNext();) {
            account = iterator.next();
            switch (count) {
            case 0:
                twoAccountsList = new ArrayList<Account>();
                twoAccountsList.add(account);
                ++count; // Increment counter after adding the element.
                continue;
            case 1:
                twoAccountsList.add(account);
                mListForGrid.add(twoAccountsList);
                count = 0; // Reset the counter
                continue;
            // count only takes the values 0 or 1, so the default case is never reached.
            default :
                break;
            }
        }
        // If the counter is set to 1, add the element to the last list.
        if (count == 1) {
            mListForGrid.add(twoAccountsList);
        }
    }
    
    /**
     * Set the Account History Handler
     *
     */
    public void setHistoryHandler(final TransactionHistoryHandler handler) {
        this.mHistoryHandler = handler;
    }
}
