/*
 * Wraps the unpaid-bills container so screens can count bills, build a plural message and look a
 * bill up by payee. A null container is replaced by the empty default from the field initializer.
 */
package app.account.viewmodel;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.BillPayUnpaidBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;

import app.banking.helpers2.AppUtils;

import java.util.List;

public class UnpaidBillsViewModel {
    public BillPayUnpaidBillsDataContainer unpaidBills = new BillPayUnpaidBillsDataContainer();

    public UnpaidBillsViewModel(BillPayUnpaidBillsDataContainer unpaidBills) {
        if(unpaidBills!=null) {
            this.unpaidBills = unpaidBills;
        }
    }

    public EBill findBillByPayeeId(String payeeId) {
        EBill matchedEBill = null;

        if (!TextUtils.isEmpty(payeeId)) {
            List<EBill> eBills = getEBills();
            if (null != eBills && !eBills.isEmpty()) {
                for (EBill eBill: eBills) {
                    // The loop does not stop at a match, so when several bills share a payee id,
                    // ignoring case, the last one in the list is returned.
                    if (payeeId.equalsIgnoreCase(eBill.getPayeeId())) {
                        matchedEBill = eBill;
                    }
                }
            }
        }

        return matchedEBill;
    }

    public List<EBill> getEBills() {
        return unpaidBills.geteBills();
    }

    public String getUnpaidBillsMessage() {
        // The count is passed twice: once to choose the plural form and once as the value filled
        // into the text.
        return AppUtils.getQuantityString2(R.plurals.bill_pay_unpaid_bills_message, getBillCount(), getBillCount());
    }

    public final int getBillCount() {
        return unpaidBills.geteBills().size();
    }
}
