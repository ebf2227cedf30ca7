package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The user's scheduled bill payments.
 */
@Root(name = "Success", strict = false)
public class ScheduledBillDataContainer extends BaseDataContainer {

    @ElementList(name = "Payments", required = false)
    private List<Payment> mPaymentList = new ArrayList<>();

    /* Set when the list no longer matches the server and has to be loaded again. */
    private boolean mIsInvalidated;

    /**
     * Never null: an absent Payments element leaves the empty list.
     */
    public List<Payment> getPaymentList() {
        return mPaymentList;
    }

    /**
     * true marks the list stale and false marks it current; the payments are kept either way, so
     * readers must check isInvalidated.
     */
    public void invalidate(final boolean flag) {
        mIsInvalidated = flag;
    }

    public boolean isInvalidated() {
        return mIsInvalidated;
    }
}
