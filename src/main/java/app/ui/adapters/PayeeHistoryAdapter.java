/*
 * Binds a payee's payment history to RecyclerView rows with a date, an amount and a status. The
 * text of each field is also set as its content description. onBindViewHolder stores the bound
 * PaymentItem in the holder. When the row is clicked, the holder posts a NameHolder carrying that
 * item's payment id through AppUtils.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;

import app.account.viewmodel.PaymentItem;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import model.NameHolder;

import java.util.List;

public class PayeeHistoryAdapter extends RecyclerView.Adapter {

    public final List<PaymentItem> items;
    public final Context context;

    public PayeeHistoryAdapter(Context context, List<PaymentItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PayeeHistoryHolder h = (PayeeHistoryHolder) holder;

        // Any position at or past the end binds the last item. For example, position 7 in a
        // five-item list shows item 4.
        h.payee = position < items.size() ? items.get(position) : items.get(items.size() - 1);

        String date = h.payee.getFormattedPaymentDate();

        h.dateView.setText(date);
        h.dateView.setContentDescription(date);
        h.amountView.setText(h.payee.getFormattedAmount());
        // The spoken amount comes from BankingHelper.formatDisplayAmount on the raw amount, not
        // from the visible formatted text.
        h.amountView.setContentDescription(BankingHelper.formatDisplayAmount(h.payee.amount));
        h.statusView.setText(h.payee.statusText);
        h.statusView.setContentDescription(h.payee.statusText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.bill_pay_payee_history_item, parent, false);
        return new PayeeHistoryHolder(itemView);
    }

    public class PayeeHistoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Set on each bind, so a click acts on the payment this holder shows at that moment.
         */
        public PaymentItem payee;
        public TextView dateView, amountView, statusView;

        public PayeeHistoryHolder(View view) {
            super(view);
            dateView = (TextView) view.findViewById(R.id.payment_date);
            amountView = (TextView) view.findViewById(R.id.payment_amount);
            statusView = (TextView) view.findViewById(R.id.payment_status);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Only the payment id is sent; whoever receives the posted NameHolder has to look up
            // the payment by that id.
            NameHolder h = new NameHolder( payee.paymentId);
            AppUtils.getInstance().post( h );
        }
    }
}
