package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.history.HistoryItem;

import app.banking.helpers2.CommonUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Data Container representing the transaction history response data.
 */

@Root(name = "AccountTransactions", strict = false)
public class TransactionHistoryContainer extends BaseDataContainer {

    private static final String TAG = TransactionHistoryContainer.class.getSimpleName();

    /***
     * Constant representing the transaction type: CHECK
     */
    public static final String TRANSACTION_TYPE_CHECK = "CHECK";

    @Element(name = "accountId", required = false)
    private String mAccountId;

    /**
     * Inline list, so repeated item elements directly under the root fill it; with required false
     * an absent list can leave it null.
     */
    @ElementList(inline = true, required = false)
    private List<HistoryItem> mHistoryItems = new ArrayList<HistoryItem>();

    /**
     * The list of check transactions.
     */
    private List<HistoryItem> mCheckTransactions = new ArrayList<>();

    @Path("range")
    @Element(name = "startDate", required = false)
    private String mStartDate;

    /**
     * Returns the account id.
     *
     * @return Account id
     */
    public final String getAccountId() {
        return mAccountId;
    }

    /**
     * Returns the list of check transactions.
     *
     * @return The list of check transactions
     */
    public List<HistoryItem> getCheckTransactionList() {
        return mCheckTransactions;
    }

    /**
     * Counts days from the start date through today inclusive, e.g. a start date of yesterday
     * gives 1 + 1 = 2.
     */
    public int getDaysDifference() {
        // adding one day to count today too.
        int daysDifference = 0;
        try {
            daysDifference = (int) (CommonUtils.daysBetweenDates(CommonUtils.parseDate(getStartDate(), "yyyy-MM-dd"),
                    new Date()) + 1);
        } catch (ParseException e) {
            // an unparsable start date counts as no difference
        }
        return daysDifference;

    }

    /**
     * Returns the start date.
     *
     * @return Start date
     */
    public final String getStartDate() {
        return mStartDate;
    }

    /**
     * Returns the list of history items.
     *
     * @return List of history items.
     */
    public final List<HistoryItem> getTransactionList() {
        return mHistoryItems;
    }

    /**
     * Merges the current TransactionHistoryContainer for given TransactionHistoryContainer.
     *
     * @param transactionListContainer data on which transaction list will be merged.
     */
    public void mergeTransactionList(TransactionHistoryContainer transactionListContainer) {
        if (transactionListContainer == null) {
            return;
        }
        // Taken even when the incoming list is null, so the start date moves to the newest merged
        // page.
        mStartDate = transactionListContainer.getStartDate();
        if (transactionListContainer.getTransactionList() != null) {
            // Both lists are recreated together so the check list is never left null when the
            // history list had to be rebuilt.
            if (mHistoryItems == null) {
                mHistoryItems = new ArrayList<HistoryItem>();
                mCheckTransactions = new ArrayList<>();
            }
            mHistoryItems.addAll(transactionListContainer.getTransactionList());
            // Merges the other container's check list too, which keeps both lists aligned across
            // pages.
            mCheckTransactions.addAll(transactionListContainer.getCheckTransactionList());
        }
    }

    /**
     * Sets the account id.
     *
     * @param accountId account id
     */
    public final void setAccountId(final String accountId) {
        mAccountId = accountId;
    }

}
