/*
 * Orders remote deposit transactions: submitted ones first, then newest date first, with undated
 * ones last. Raw Comparator, so each argument is cast and anything other than a
 * RemoteDepositTransaction throws ClassCastException.
 */
package app.banking.helpers2;

import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositStatus;
import com.banking.bankinglibrary.model.datacontainer.RDC.RemoteDepositTransaction;

import java.util.Comparator;

public class RemoteDepositComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2)
    {
        RemoteDepositTransaction first = (RemoteDepositTransaction)o1;
        RemoteDepositTransaction second = (RemoteDepositTransaction)o2;
        // Exactly one submitted: it sorts first; when both or neither are submitted, the dates
        // decide.
        if(first.getStatus() == RemoteDepositStatus.SUBMITTED && second.getStatus() != RemoteDepositStatus.SUBMITTED)
        {
            return -1;
        }
        if(second.getStatus() == RemoteDepositStatus.SUBMITTED && first.getStatus() != RemoteDepositStatus.SUBMITTED)
        {
            return 1;
        }
        // Transactions without a date sort after dated ones
        if(second.getTransactionDate() == null || first.getTransactionDate() == null)
        {
            // When both dates are null, neither branch returns and the pair compares equal.
            if(second.getTransactionDate() == null && first.getTransactionDate() != null)
            {
                return -1;
            }
            if(second.getTransactionDate() != null && first.getTransactionDate() == null)
            {
                return 1;
            }
        }
        else
        {
            // Arguments reversed for descending order: a later date sorts before an earlier one.
            return second.getTransactionDate().compareTo(first.getTransactionDate());
        }
        return 0;
    }
}
