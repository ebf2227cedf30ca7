/*
 * Lists saved payees for bill pay. Each row shows the nickname or else the payee name, a masked
 * account number, an e-bill icon when the e-bill status is ACTIVE, and either a last-payment
 * summary or a no-recent-payment message. Row views are recycled through a PayeeCellHolder tag,
 * and a typeface loaded once in the constructor is applied on every bind. pendingView holds the
 * last row bound with a last-payment summary and is cleared when that same view is rebound.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.sso.BankingUtils;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public class ExistingPayeeAdapter extends ArrayAdapter<Payee> {

    public final Context context;
    public final List<Payee> payees;

    public final Typeface typeface;

    public View pendingView;

    public View extraView;

    public static final class PayeeCellHolder {
        public TextView payeeNameView;
        public TextView accountNumberView;
        public TextView lastPaymentView;
        public ImageView iconView;
    }

    public ExistingPayeeAdapter(Context context, int textViewResourceId,
                                      List<Payee> payees) {
        super(context, textViewResourceId, payees);
        this.context = context;
        this.payees = payees;
        typeface = BankingHelper.loadRobotoTypeface(context, 13);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PayeeCellHolder holder;

        if (convertView == null) {
            holder = new PayeeCellHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bill_pay_existing_payee_list_cell,
                parent, false);
            holder.payeeNameView = convertView.findViewById(R.id.txtPayeeName);
            holder.accountNumberView = convertView.findViewById(R.id.txtPayeeAccountNo);
            holder.lastPaymentView = convertView.findViewById(R.id.lastPayment);
            holder.iconView = convertView.findViewById(R.id.image_icon);

            convertView.setTag(holder);

        }
        else {
            holder = (PayeeCellHolder) convertView.getTag();
        }

        // When the pending row is recycled for another position it stops being pending, and it is
        // set again only if the new payee has a last payment.
        if (convertView.equals(pendingView))
            pendingView = null;

        holder.payeeNameView.setTypeface(typeface);
        holder.accountNumberView.setTypeface(typeface);
        holder.lastPaymentView.setTypeface(typeface);

        // The row's id follows its current list position, so it changes each time the row is
        // recycled.
        convertView.setId(position);
        Payee payee = payees.get(position);

        final String accountNo = payee.getPayeeAccNumber();
        String pName = payee.getPayeeName();

        final String nickName = payee.getPayeeNickName();

        // A null or blank account number shows as empty text; any other value is shown masked.
        String  accountNumber = (accountNo == null || TextUtils.isEmpty(accountNo.trim())) ? "" :
                AppUtils.maskAccountNumber(accountNo);

        String payeeName;

        // The nickname wins whenever it is non-null, even if it is empty.
        if (nickName == null)
            payeeName = pName;
        else
            payeeName = nickName;

        holder.payeeNameView.setText(payeeName);
        holder.payeeNameView.setContentDescription(payeeName);
        holder.accountNumberView.setText(accountNumber);
        holder.accountNumberView.setContentDescription(accountNumber);


        if (payee.getEBillStatus() == Payee.EBillStatus.ACTIVE) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(R.drawable.ebill);
            holder.iconView.setColorFilter(BankingUtils.getPrimaryColor());
            holder.iconView.setContentDescription(AppUtils.getStringResource(R.string.bill_pay_payee_options_e_bill));
        } else {
            holder.iconView.setVisibility(View.GONE);
        }


        // A summary needs both a date and an amount. The date is parsed as ISO and formatted in
        // the default locale's MEDIUM style, the amount is formatted as currency, and both fill
        // the lastPayment format string.
        if ((payee.getLastPaymentDate() != null) && (payee.getLastPaymentAmount() != null)) {

            holder.lastPaymentView.setVisibility(View.VISIBLE);

            Date date = CommonUtils.parseIsoDate(payee.getLastPaymentDate());
            String formattedAmount = AmountFormatter.formatCurrency(payee.getLastPaymentAmount());
            String formattedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);

            String msg = String.format(context.getString(R.string.lastPayment),
                    formattedAmount,
                    formattedDate);

            holder.lastPaymentView.setText(msg); holder.lastPaymentView.setContentDescription(msg);

            // This overwrites the content description set just above, so screen readers hear the
            // lastPayment_accessibility wording instead.
            msg = String.format(context.getString(R.string.lastPayment_accessibility),
                    formattedAmount,
                    formattedDate);

            holder.lastPaymentView.setContentDescription(msg);

            pendingView = convertView;
        }
        else {
            // Visibility is set explicitly here too, so a recycled row always shows this message.
            String msg = AppUtils.getStringResource(R.string.noRecentPayment);
            holder.lastPaymentView.setVisibility(View.VISIBLE);
            holder.lastPaymentView.setText(msg); holder.lastPaymentView.setContentDescription(msg);
        }

        return convertView;
    }
}
