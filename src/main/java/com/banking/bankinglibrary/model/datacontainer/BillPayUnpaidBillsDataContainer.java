package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import app.banking.helpers2.BillPayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * This DC holds the unpaid eBills.
 *
 */
@Root(name = "Success", strict = false)
public class BillPayUnpaidBillsDataContainer extends BaseDataContainer {

    @ElementList(name = "Bills", required = false)
    private List<EBill> mBills = Collections.synchronizedList(new ArrayList<EBill>());

    /* Flag to identify whether the data container is ready or valid. */
    private boolean mIsInvalid;

    /**
     * Constructor.
     */
    public BillPayUnpaidBillsDataContainer() {
        // The constructor replaces the synchronized list from the field initializer with a plain
        // ArrayList.
        this.mBills = new ArrayList<EBill>();
    }

    /**
     * Filter the bills:
     *  1. Remove all inactive payee's bills
     *  2. Leave most recent per payee.
     *  3. Remove non-unpaid bills.
     */
    private void filterUnpaidBills() {
        // The filtering order matters. Inactive payees are dropped first, so the latest bill is
        // chosen only among active payees. That latest bill is then dropped if it is not unpaid,
        // rather than falling back to an older unpaid bill.
        if (this.mBills.isEmpty()) {
            return;
        }

        // (1) Remove all inactive payee's bills
        removeInactivePayeeBills();

        // (2) Leave most recent per payee.
        this.mBills = BillPayUtils.filterLatestEBillsPerPayee(this.mBills);

        // (3) Remove non-unpaid bills.
        removeNonUnpaidBills();
    }

    /**
     * Remove all bills of the inactive payees:
     *  1. Payee no longer exists
     *  2. Payee is hidden.
     *  3. Payee's eBillStatus is not 'active'
     */
    private void removeInactivePayeeBills() {
        final Iterator<EBill> iterator = this.mBills.iterator();
        while (iterator.hasNext()) {
            final EBill bill = iterator.next();
            final String payeeId = bill.getPayeeId();
            // Bills are checked against the payees that BillPayUtils currently knows about, so
            // payee data should be loaded before parsing.
            final Payee payee = BillPayUtils.getPayeeById(payeeId);
            if (null == payee) {
                iterator.remove();
                continue;
            }

            if (payee.isHidden()) {
                iterator.remove();
                continue;
            }

            if (Payee.EBillStatus.ACTIVE != payee.getEBillStatus()) {
                iterator.remove();
            }
        }
    }

    /**
     * Remove bills with status not 'UNPAID'.
     */
    private void removeNonUnpaidBills() {
        final Iterator<EBill> iterator = this.mBills.iterator();
        while (iterator.hasNext()) {
            final EBill bill = iterator.next();
            // The comparison ignores case, and a null status counts as not unpaid.
            if (!"UNPAID".equalsIgnoreCase(bill.getPaymentStatus())) {
                iterator.remove();
            }
        }
    }

    private void sortUnpaidBills() {
        if (!this.mBills.isEmpty()) {
            Collections.sort(this.mBills);
        }
    }

    /**
     * @return {@link List} of {@link EBill}.
     */
    public List<EBill> geteBills() {
        return mBills;
    }

    /**
     * Sets the invalidation flag.
     * @param flag Flag to be set.
     */
    public void invalidate(final boolean flag) {
        mIsInvalid = flag;
    }
    
    /**
     * Informs whether the Data Container is valid or ready to be accessed.
     * @return flag.
     */
    public boolean isInvalid() {
        return mIsInvalid;
    }

    /**
     * Uses the Simple Framework {@link Commit} mechanism to filter the list.
     */
    @Commit
    public void postProcess() {
        // Filtering must run before sorting; the sort uses EBill's natural ordering.
        filterUnpaidBills();
        sortUnpaidBills();
    }
}
