/*
 * Adapts one P2P payment to a list row. It picks the row's section from the payment status, builds
 * a cell showing subject, status, date and signed amount, builds the section header, and opens the
 * payment detail screen on selection. getItemId and bindView group statuses the same way: ordinal
 * 0 as to-do, 1 and 2 as pending, and 3 to 7 as history, so rows and their headers agree. Statuses
 * and payment types are told apart by ordinal, so their enum order matters.
 */
package app.p2p;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PActivitiesSubHeaderEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentTypeEnum;

import app.banking.helpers.BankingHelper;
import app.callbacks.ViewProvider;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.ui.listeners2.P2PPaymentDetailFragment;
import app.sso.BankingUtils;

public class P2PPaymentHistoryItem implements ViewProvider {
	/**
	 * The payment shown; getItemId, bindView and attachToActivity dereference it directly, so it
	 * must be non-null there.
	 */
	public final P2PPaymentDataContainer paymentData;

	public P2PPaymentHistoryItem(P2PPaymentDataContainer data) {
		paymentData = data;
	}

	@Override
	public long getItemId() {
		// An ordinal outside 0 to 7 leaves the id at 0.
		int id = 0;
		// group by status ordinal: to-do, pending or history
		switch (paymentData.getStatus().ordinal()) {
		case 0: {
			id = P2PActivitiesSubHeaderEnum.TODO.ordinal();
			break;
		}
		case 1:
		case 2: {
			id = P2PActivitiesSubHeaderEnum.PENDING.ordinal();
			break;
		}
		case 3:
		case 4:
		case 5:
		case 6:
		case 7: {
			id = P2PActivitiesSubHeaderEnum.HISTORY.ordinal();
			break;
		}
		}
		return id;
	}

	@Override
	public View createView(final View v, final Context context) {
		// A new cell is inflated on every call and the passed view is never reused, so no colors
		// carry over from another payment.
		final View vi = LayoutInflater.from(context).inflate(
				R.layout.p2p_payment_history_cell, null);
		final PaymentViewHolder holder = new PaymentViewHolder();
		holder.subjectView = (TextView) vi.findViewById(R.id.payment_subject);
		holder.amountView = (TextView) vi.findViewById(R.id.payment_amount);
		holder.dateView = (TextView) vi.findViewById(R.id.payment_date);
		holder.descView = (TextView) vi.findViewById(R.id.payment_desc);

		final Typeface tf = BankingHelper.loadRobotoTypeface(context,
				13);

		holder.subjectView.setTypeface(tf);
		holder.descView.setTypeface(tf);
		holder.dateView.setTypeface(tf);
		holder.amountView.setTypeface(tf);
		// The holder is stored as the view's tag so the four text views stay reachable from the
		// returned view.
		vi.setTag(holder);

		if (paymentData != null) {
			final P2PPaymentStatusEnum status = paymentData.getStatus();

			{// subject
				final TextView subjectView = holder.subjectView;
				String subject = "";
				// Ordinal 0 names the recipient and 1 the sender; status ordinal 7 switches to the
				// past-tense strings. An empty name, or any other type, leaves the subject blank.
				final int paymentType = paymentData.getPaymentType().ordinal();
				if (paymentType == 0) {
					final String contact = paymentData.getSentToContact();
					if (!TextUtils.isEmpty(contact)) {
						if (paymentData.getStatus().ordinal() != 7) {
							subject = AppUtils.getFormattedString(
									R.string.p2p_activities_payment_to_someone,
									contact);
						} else {
							subject = AppUtils.getFormattedString(
									R.string.p2p_activities_you_paid_someone,
									contact);
						}
					}
				} else if (paymentType == 1) {
					final String contact = paymentData.getSenderName();
					if (!TextUtils.isEmpty(contact)) {
						if (paymentData.getStatus().ordinal() != 7) {
							subject = AppUtils
									.getFormattedString(
											R.string.p2p_activities_payment_from_someone,
											contact);
						} else {
							subject = AppUtils.getFormattedString(
									R.string.p2p_activities_someone_paid_you,
									contact);
						}

					}
				}
				subjectView.setText(subject);
			}// subject

			{ // payment status

				holder.descView.setText(status.description);
				// 0 means no color was chosen, so unlisted ordinals keep the layout's text color;
				// ordinals 0, 4 and 5 are red, 1 and 2 blue, 3 and 6 gray, and 7 green.
				int color = 0;
				switch (status.ordinal()) {
				case 0: {
					color = context
							.getResources()
							.getColor(
									R.color.p2p_activities_payment_history_red);
					break;
				}
				case 1: {
					color = context
							.getResources()
							.getColor(
									R.color.p2p_activities_payment_history_blue);
					break;
				}
				case 2: {
					color = context
							.getResources()
							.getColor(
									R.color.p2p_activities_payment_history_blue);
					break;
				}
				case 3: {
					color = context
							.getResources()
							.getColor(
									R.color.p2p_activities_payment_history_gray);
					break;
				}
				case 4: {
					color = context
							.getResources()
							.getColor(
									R.color.p2p_activities_payment_history_red);
					break;
				}
				case 5: {
					color = context
							.getResources()
							.getColor(
									R.color.p2p_activities_payment_history_red);
					break;
				}
				case 6: {
					color = context
							.getResources()
							.getColor(
									R.color.p2p_activities_payment_history_gray);
					break;
				}
				case 7: {
					color = context
							.getResources()
							.getColor(
									R.color.p2p_activities_payment_history_green);
					break;
				}

				default:
					break;
				}

				if (color != 0) {
					holder.descView.setTextColor(color);
				}

			}// payment status

			{// date
				// A date that fails to format is logged and the date field stays empty, so one bad
				// date does not stop the cell from being built.
				try {
					final String sendDate = CommonUtils.formatDateShort(paymentData.getSendDate());
					holder.dateView.setText(sendDate);
				} catch (Exception e) {
					Log.d("debug", "CS DEBUG : date parsing error " + e.getMessage());
				}			
			}// date
			
			{//amount
				// Only SENDER payments get the minus sign and the negative color; for example, a
				// sent amount of 25.00 becomes "-25.00" before formatCurrency.
				String sign = "";
				if(paymentData.getPaymentType() == P2PPaymentTypeEnum.SENDER) {
					sign = "-";
					holder.amountView.setTextColor(context.getResources().getColor(R.color.p2p_activities_payment_amount_negative));
				}
				final String amount = 
						new StringBuilder(sign)
							.append(paymentData.getAmount().getAmount().toString()).toString();
				holder.amountView.setText(AppUtils.formatCurrency(amount));
			}//amount
		}

		return vi;
	}

	@Override
	public View bindView(View v, Context context) {
		// bind the header
		if (v == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.account_list_header, null);
		}
		final TextView tv = (TextView) v.findViewById(R.id.account_info_header);

		switch (paymentData.getStatus().ordinal()) {
		case 0: {
			tv.setText(R.string.p2p_activities_subheader_todo);
			break;
		}
		case 1:
		case 2: {
			tv.setText(R.string.p2p_activities_subheader_pending);
			break;
		}
		case 3:
		case 4:
		case 5:
		case 6:
		case 7: {
			tv.setText(R.string.p2p_activities_subheader_history);
			break;
		}
		default:
			break;
		}

		// The header color comes from BankingUtils, shared with P2PTodoItem's header.
		final int color = BankingUtils.getSectionHeaderColor();
		tv.setBackgroundColor(color);
		return v;
	}

	@Override
	public void attachToActivity(Activity activity) {
		Bundle b = new Bundle();
		b.putString("P2P_PAYMENT_ID", paymentData.getId());
		((P2PActivity) activity).navigateToFragment(
				AppUtils.getStringResource(R.string.p2p_activities_tab_tag),
				P2PPaymentDetailFragment.class, b);
	}

	/**
	 * Holds the cell's four text views so they are looked up once per inflation.
	 */
	public static final class PaymentViewHolder {
		public TextView subjectView;
		public TextView amountView;
		public TextView dateView;
		public TextView descView;
	}

}
