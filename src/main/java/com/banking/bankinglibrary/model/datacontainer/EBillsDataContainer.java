package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import app.banking.helpers2.BillPayUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * This data container represents the Retrieve e-Bills; which
 * will zero or more {@link EBill}s.
 *
 */
@Root(name = "Success", strict = false)
public class EBillsDataContainer extends BaseDataContainer {

    /**
     * When the Bills list is non-empty, postProcess overwrites the parsed single Bill.
     */
    @Element(name = "Bill", required = false)
    private EBill mBill;

    @ElementList(name = "Bills", required = false)
    private List<EBill> mBills;

    public EBillsDataContainer() {
        mBills = new ArrayList<>();
    }

    public EBill getLatestEBill() {
        return mBill;
    }

    /**
     * @return {@link List} of {@link EBill}s.
     */
    public List<EBill> geteBills() {
        return mBills;
    }

    /**
     * Uses the Simple Framework {@link Commit} mechanism to filter the list.
     */
    @Commit
    public void postProcess() {
        // Relies on mBills being non-null after parsing; this holds only if the parser keeps the
        // constructor's list when Bills is absent.
        if (mBills.size() > 0) {
            // Leave most recently added bill per payee.
            mBills = BillPayUtils.filterLatestEBillsPerPayee(mBills);
            // The first bill after filtering becomes the latest bill.
            mBill = mBills.get(0);
        }
    }

}
