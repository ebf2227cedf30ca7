/*
 * Builds PaymentItem rows from a scheduled-bill container and totals their amounts. The
 * constructor must load the payments before summing, because the total covers whatever the
 * payments list holds at that moment. Later changes to the list do not update total.
 */
package app.account.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;
import com.banking.bankinglibrary.model.datacontainer.schedulepayment.Payment;

import java.util.ArrayList;
import java.util.List;

public class ScheduledPaymentsSummary {
    public float total;
    public List<PaymentItem> payments = new ArrayList<>();
    public ScheduledBillDataContainer container;

    public ScheduledPaymentsSummary(ScheduledBillDataContainer data) {
        this.container = data;
        payments = loadPayments(data);
        total = sumPaymentAmounts();
    }

    public final float sumPaymentAmounts() {
        float sum = 0;

        for (PaymentItem item : payments) {
            // Empty amounts are skipped; any other text must parse as a float, or this throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(item.amount)) sum += Float.parseFloat(item.amount);
        }

        return sum;
    }

    public final List<PaymentItem> loadPayments(ScheduledBillDataContainer data) {
        // Clears the existing list in place, so a null container leaves it empty, and the returned
        // list is the same object as payments.
        payments.clear();

        if (null != data) {
            List<Payment> scheduledPayments = data.getPaymentList();
            for (Payment payment : scheduledPayments) {
                payments.add(new PaymentItem(payment));
            }
        }

        return payments;
    }

    public boolean isContainerInvalidated() {
        return (null != container && container.isInvalidated());
    }
}
