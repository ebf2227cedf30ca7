package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.account.viewmodel.PaymentItem;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.sso.BankingUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

/**
 * Lists scheduled payments under sticky section headers grouped by payment status. getHeaderId
 * gives every pending item header ID 0, and gives other items the hash of their status
 * description, so equal descriptions share one header. getHeaderView labels a header with the
 * status description of the item at the given position. getView shows pending rows in italics and
 * all other rows in the normal style, reusing views through a tagged holder.
 */
public class ScheduledPaymentAdapter extends ArrayAdapter<PaymentItem> implements StickyListHeadersAdapter {

	/**
	 * Kept for later use; the inflater is created from it in the constructor.
	 */
	public Context context;
	public LayoutInflater inflater;
	
	public ScheduledPaymentAdapter(Context context, List<PaymentItem> mItems) {
		super(context, 0, mItems);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		PaymentItem paymentItem = getItem(position);
		
		View headerView = convertView;
        if (headerView == null) {
        	// The header layout is inflated only when no recycled view is supplied; the text is
        	// rebound every time.
        	headerView = inflater.inflate(R.layout.bill_pay_list_items_header, parent, false);
        }
        
        TextView headerText = (TextView)headerView.findViewById(R.id.bill_pay_items_header_text);
        // For the pending group, the label is the description of whichever item the header is
        // built for.
        headerText.setText(paymentItem.getStatusDescription());
        headerText.setContentDescription(paymentItem.getStatusDescription());
        headerText.setBackgroundColor(BankingUtils.getSectionHeaderColor());
        
		return headerView;
	}

	@Override
	public long getHeaderId(int position) {
		PaymentItem paymentItem = getItem(position);
		
		if (!paymentItem.isPending()) {
			// Equal descriptions give equal hashes, so two items with the same status description
			// fall under one header.
			return (paymentItem.getStatusDescription().hashCode());
		}
		
		return 0L;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduledPaymentViewHolder holder;

		View rowView = convertView;
		if (rowView == null) {
			holder = new ScheduledPaymentViewHolder();
			rowView = inflater.inflate(R.layout.bill_pay_scheduled_payment_row, parent, false);

			holder.nickNameView = (TextView)rowView.findViewById(R.id.bill_pay_payee_nick_name);
			holder.accountNumberView = (TextView)rowView.findViewById(R.id.bill_pay_payee_account_number);
			holder.amountView = (TextView)rowView.findViewById(R.id.bill_pay_scheduled_payment_amount);
			rowView.setTag(holder);
		} else {
			holder = (ScheduledPaymentViewHolder)rowView.getTag();
		}

		PaymentItem paymentItem = getItem(position);
		
		// The typeface is set in both branches because a recycled row may still be italic from a
		// pending item.
		if (paymentItem.isPending()) {
			holder.nickNameView.setTypeface(null, Typeface.ITALIC);
			holder.accountNumberView.setTypeface(null, Typeface.ITALIC);
			holder.amountView.setTypeface(null, Typeface.ITALIC);
		} else {
			holder.nickNameView.setTypeface(null, Typeface.NORMAL);
			holder.accountNumberView.setTypeface(null, Typeface.NORMAL);
			holder.amountView.setTypeface(null, Typeface.NORMAL);
		}
		
		holder.nickNameView.setText(paymentItem.payeeName);
		holder.nickNameView.setContentDescription(paymentItem.payeeName);
		// The masked account number is inserted into a leading-space string, and the same text is
		// used for accessibility.
		holder.accountNumberView.setText(AppUtils.getFormattedString(R.string.string_with_leading_space, paymentItem.getMaskedAccountNumber()));
		holder.accountNumberView.setContentDescription(AppUtils.getFormattedString(R.string.string_with_leading_space, paymentItem.getMaskedAccountNumber()));
		holder.amountView.setText(paymentItem.getFormattedAmount());
		// The accessibility text is built from the raw amount rather than the formatted display
		// text.
		holder.amountView.setContentDescription(BankingHelper.getAmountContentDescription(paymentItem.amount));
		
		return rowView;
	}

	/**
	 * Holds the three text views of a payment row, stored in the row's tag.
	 */
	public static class ScheduledPaymentViewHolder {
		
		public TextView nickNameView;
		
		public TextView accountNumberView;
		
		public TextView amountView;
	}
}
