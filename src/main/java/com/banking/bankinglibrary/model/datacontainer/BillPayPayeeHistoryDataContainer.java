package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import app.account.viewmodel.PaymentItem;
import app.banking.helpers2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.core.Commit;

/**
 * Bill Pay payments for payee.
 *
 */
public class BillPayPayeeHistoryDataContainer extends BaseDataContainer {

    @ElementList(name = "Payments", required = false)
    private List<Payment> mPaymentList;

    private String mPayeeId;

    public BillPayPayeeHistoryDataContainer() {
        // The constructor list may be replaced by the parser when the Payments element is present.
        mPaymentList = Collections.synchronizedList(new ArrayList<Payment>());
    }

    /**
     * Filter scheduled, in-process and pending payments out.
     *
     * @param payment Payment Item.
     * @return {@code true} If the payment item should be filtered out.
     *         {@code false} Otherwise.
     */
    private boolean filterStatus(final Payment payment) {
        // We cannot rely on the fact that the payment status will be available in the data.
        // Initialize the payment status as UNKNOWN, which does not match the filter.
        PaymentItem.PaymentStatus status = PaymentItem.PaymentStatus.UNKNOWN;
        
        // A missing or unrecognized status stays UNKNOWN, so that payment is kept in the history.
        try {
            if (null != payment) {
                // This ValueOf can toss IllegalArgumentException or NullPointerException
                status = PaymentItem.PaymentStatus.valueOf(payment.getPaymentStatus());
            }
        } catch (IllegalArgumentException | NullPointerException e) {
            AppUtils.logMessage("BillPayPayeeHistoryDataContainer", "Payment status not set in data.");   
        }
    
        return (PaymentItem.PaymentStatus.SCHEDULED == status
            || PaymentItem.PaymentStatus.IN_PROCESS == status
            || PaymentItem.PaymentStatus.PENDING == status);
    }
    
    /**
     * Searches for the payment by id.
     * @param paymentId Id of the payment.
     * @return The payment that has the matching paymentId. If no such payment found, returns null.
     */
    public Payment findPaymentById(final String paymentId) {
        Payment curr = null;
        // Stops at the first match. Also, a payment with a null id would throw a
        // NullPointerException here.
        for (Iterator<Payment> iterator = mPaymentList.iterator(); curr == null && iterator.hasNext();) {
            curr = iterator.next();
            if (!curr.getPaymentId().equals(paymentId)) {
                curr = null;
            }
        }
        return curr;
    }

    /**
     * @return Payee Id
     */
    public String getPayeeId() {
        return mPayeeId;
    }

    /**
     * This is the actual history.
     *
     * @return payment list.
     */
    public List<Payment> getPaymentList() {
        return mPaymentList;
    }

    /**
     * Uses the Simple Framework {@link Commit} mechanism
     * to filter the list.
     */
    @Commit
    public void postProcess() {
        // Removes SCHEDULED, IN_PROCESS and PENDING payments before sorting, so the list holds
        // only completed-type history.
        if (mPaymentList != null) {
            final ListIterator<Payment> listIterator = mPaymentList.listIterator();
            while (listIterator.hasNext()) {
                if (filterStatus(listIterator.next())) {
                    listIterator.remove();
                }
            }
            // Sort them
            Collections.sort(mPaymentList, new PaymentHistoryComparator());
        }
    }

    /**
     * @param payeeId Payee Id
     */
    public void setPayeeId(final String payeeId) {
        this.mPayeeId = payeeId;
    }

    /**
     * Comparator used to sort the returned Payment History.
     */
    public class PaymentHistoryComparator implements Comparator<Payment> {

        private PaymentHistoryComparator() {
        }

        @Override
        public int compare(final Payment first, final Payment second) {
            // Negating the date comparison gives newest-first order.
            return (first.compareByDate(second) * -1);
        }
    }
}
