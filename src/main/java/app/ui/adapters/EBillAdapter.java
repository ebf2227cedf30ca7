/*
 * Binds unpaid e-bills to RecyclerView rows and opens the e-bill management screen when a row is
 * tapped. onCreateViewHolder inflates a row, and its holder caches the row's views and registers
 * itself as the row's click handler. onBindViewHolder passes the bill at the position to bindData,
 * which fills the views and keeps the bill for onClick. The click path needs the constructor's
 * listener to be a BillPayEbillCallbacks. Its fragment closes its picker and launches the activity
 * with the bill's payee ID, the payee name and the bill itself.
 */
package app.ui.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayManageEBillActivity;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.tab.components.TextView;

import app.account.viewmodel.EBillSummary;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.sso.BankingUtils;
import app.ui.listeners2.BillPayFragment2;
import app.ui.listeners2.BillPayEbillCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * E-Bill list data adapter
 * 
 *
 */
public class EBillAdapter extends  RecyclerView.Adapter {

    /**
     * Kept by reference, not copied; getItemCount and binding both read this list directly.
     */
    public List<EBill> bills;
    /**
     * May be null, in which case tapping a row does nothing.
     */
    public EBillClickListener clickListener;

    public EBillAdapter(List<EBill> ebills, EBillClickListener clickListener) {
        this.bills = ebills;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    /**
     * The cast relies on onCreateViewHolder, which ignores viewType and always returns an
     * EBillViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((EBillViewHolder)viewHolder).bindData(bills.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unpaid_ebill_row_layout, viewGroup, false);
        return new EBillViewHolder(view);
    }

    public class EBillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView payeeNameView;
        public TextView payeeAccountView;
        public TextView dueAmountView;
        public TextView dueDateView;
        public ImageView iconView;

        /**
         * The bill most recently bound to this row; onClick reads it, so it changes whenever the
         * holder is recycled.
         */
        public EBill bill;

        public EBillViewHolder(View view) {
            super(view);

            // The whole row is the tap target; no child view gets its own listener.
            view.setOnClickListener(this);

            payeeNameView = (TextView)view.findViewById(R.id.bill_pay_payee_name);
            payeeAccountView = (TextView)view.findViewById(R.id.bill_pay_payee_account_number);
            dueAmountView = (TextView)view.findViewById(R.id.bill_due_amount);
            dueDateView = (TextView)view.findViewById(R.id.bill_due_date_value);
            iconView = (ImageView)view.findViewById(R.id.ebill_icon);
        }

        @Override
        public void onClick(View view) {
            // The listener must be a BillPayEbillCallbacks, whose fragment both starts the activity
            // and receives its result.
            EBillClickListener listener = clickListener;
            if (listener != null) {
                EBill selectedBill = bill;
                BillPayFragment2 fragment = ((BillPayEbillCallbacks) listener).fragment;
                // Closes the picker before the new activity starts.
                fragment.dismissPicker();
                Intent intent = new Intent(fragment.getHostContext(), BillPayManageEBillActivity.class);
                intent.putExtra("PAYEE_ID", selectedBill.getPayeeId());
                intent.putExtra("PAYEE_DISPLAY_NAME", selectedBill.getPayeeName());
                intent.putExtra("UNPAID_BILL", selectedBill);
                // Request code 109 is what the result handling must match to recognise this
                // screen's result.
                fragment.requireActivity().startActivityForResult(intent, 109);
            }
        }

        /**
         * Each bind overwrites every view, including with empty strings, so a recycled row never
         * keeps a previous bill's text.
         */
        public void bindData(EBill eBill) {
            List<String> labelList = new ArrayList<String>();
            String receivedDate = eBill.getReceivedDate();
            String billId = eBill.getBillId();
            String paymentStatus = eBill.getPaymentStatus();
            String dueDate = eBill.getDueDate();
            String minDueAmount = eBill.getMinDueAmount();
            String dueAmount = eBill.getDueAmount();
            String payeeName = eBill.getPayeeName();

            this.bill = eBill;

            // A null payee name is shown as empty, which clears both the text and the
            // accessibility description.
            if (payeeName == null) {
                payeeName = "";
            }

            payeeNameView.setText(payeeName);
            payeeNameView.setContentDescription(payeeName);

            String accountNum = "";
            // The account number comes from the payee looked up by the bill's payee ID and is
            // masked. It stays empty when no payee matches.
            Payee payee = BillPayUtils.getPayeeById(eBill.getPayeeId());
            if (payee != null) {
                accountNum = AppUtils.maskAccountNumber(payee.getPayeeAccNumber());
            }

            payeeAccountView.setText(accountNum);
            payeeAccountView.setContentDescription(accountNum);

            String dueAmt = eBill.getDueAmount();
            // TextUtils.isEmpty covers both null and "", so the currency formatter only receives a
            // non-empty amount.
            if (TextUtils.isEmpty(dueAmt)) {
                dueAmt = "";
            } else {
                dueAmt = AppUtils.formatCurrency(dueAmt);
            }

            dueAmountView.setText(dueAmt);
            dueAmountView.setContentDescription(dueAmt);

            // The due date goes through the same formatter that EBillSummary uses for received
            // dates.
            String formattedDueDate = EBillSummary.formatReceivedDate(dueDate);
            dueDateView.setText(formattedDueDate);
            dueDateView.setContentDescription(formattedDueDate);

            // Tints the icon with the banking primary color on every bind.
            iconView.setColorFilter(BankingUtils.getPrimaryColor());
        }
    }

    /**
     * Declares no methods; onClick casts it to BillPayEbillCallbacks to reach the fragment.
     */
    public interface EBillClickListener {
    }
}
