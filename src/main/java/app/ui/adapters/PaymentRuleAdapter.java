package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ScheduledAutomaticPaymentFragment;
import com.banking.bankinglibrary.events.DeletePaymentRuleAcceptEvent;
import com.banking.bankinglibrary.events.DeletePaymentRuleDeclinedEvent;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule.RuleType;

import app.account.viewmodel.AutomaticRuleModel;
import app.account.viewmodel.RecurringRuleViewModel;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.callbacks.Loggable;
import app.dialog.MultiButtonConfirmationDialogFragment;

import java.util.List;

/**
 * Renders each payment rule as a row with a title, a schedule summary, an optional end condition
 * and a turn-off control. getView reuses rows through a tagged holder. It wraps the rule in
 * AutomaticRuleModel when its type is AUTOMATIC, or in RecurringRuleViewModel for any other type,
 * and derives all three texts from that model. Tapping turn-off records the row's position in the
 * host fragment's selectedRuleIndex. It then shows a confirmation dialog whose accept and decline
 * events carry the user's answer. The host passed in must be a ScheduledAutomaticPaymentFragment,
 * because the click handler casts it to that type.
 */
public class PaymentRuleAdapter extends ArrayAdapter<PaymentRule> {

	public LayoutInflater inflater;
	/**
	 * Cast to ScheduledAutomaticPaymentFragment when turn-off is tapped, so any other Loggable
	 * fails there.
	 */
	public Loggable host;

	public PaymentRuleAdapter(Context context, List<PaymentRule> mItems, Loggable host) {
		// Resource 0 is passed because getView inflates its own row layout, so the base class
		// never creates views.
		super(context, 0, mItems);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.host = host;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PaymentRuleViewHolder holder;
		View rowView = convertView;

		// Views are looked up once per inflated row and stored in the tag; recycled rows reuse
		// that holder.
		if (rowView == null) {
			holder = new PaymentRuleViewHolder();
			rowView = inflater.inflate(R.layout.bill_pay_auto_pay_row, parent, false);

			holder.titleText = (TextView)rowView.findViewById(R.id.auto_pay_rule_title);
			holder.summaryText = (TextView)rowView.findViewById(R.id.auto_pay_rule_summary_text);
			holder.endConfigText = (TextView)rowView.findViewById(R.id.auto_pay_end_configuration_text);
			holder.turnOffButton = (TextView)rowView.findViewById(R.id.auto_pay_turn_off);
			rowView.setTag(holder);
		} else {
			holder = (PaymentRuleViewHolder)rowView.getTag();
		}

		RecurringRuleViewModel recurringRule = null;
		AutomaticRuleModel automaticRule = null;
		// When the item is null the row is returned as it was, so a recycled view keeps its old
		// content.
		PaymentRule rule = getItem(position);
		String endConfig;
		String summary;
		String title;

		if (rule != null) {
			if (RuleType.AUTOMATIC == rule.getRuleType()) {
				automaticRule = new AutomaticRuleModel(rule.getAutomaticRule());
			} else {
				recurringRule = new RecurringRuleViewModel(rule.getRecurringRule());
			}

			if (position >= 0) {
				if (RuleType.AUTOMATIC == rule.getRuleType()) {
					AutomaticRuleModel.PaymentActionType paymentActionType = automaticRule.getPaymentActionType();
					// A null action type leaves the amount empty, but the title template is still
					// applied.
					String amountProperty = "";

					if (paymentActionType != null) {
						if (AutomaticRuleModel.PaymentActionType.PAY_FIXED == paymentActionType) {
							// The return value is discarded, and the amountOptions field is read
							// right after; keep this call before that read.
							automaticRule.getAmountOptions();
							amountProperty = AmountFormatter.formatCurrency(automaticRule.amountOptions.getRuleAmount());
						} else {
							// Non-fixed action types show their label in lower case inside the
							// title instead of an amount.
							amountProperty = AppUtils.getString(paymentActionType.labelResId).toLowerCase();
						}
					}

					title = AppUtils.getFormattedString(R.string.automatic_payment_item_title, amountProperty);
				} else {
					title = recurringRule.getPaymentAmountText();
					// Recurring rules put their payment-amount text into the same title template
					// as automatic rules.
					title = AppUtils.getFormattedString(R.string.automatic_payment_item_title, title);
				}
			} else {
				title = "";
			}

			holder.titleText.setText(title);
			holder.titleText.setContentDescription(title);

			if (RuleType.AUTOMATIC == rule.getRuleType()) {
				// Paying on bill arrival takes priority; otherwise a value of 0 days means paying
				// on the due date.
				if (automaticRule.automaticRule.isPayWhenBillArrives()) {
					summary = automaticRule.getBillArrivalLabel();
				} else {
					if (automaticRule.automaticRule.getDaysBeforeDueDate() == 0) {
						summary = AppUtils.getString(R.string.bill_pay_summary_payment_date_option_due);
					} else {
						// Integer.toString never yields an empty string, so the count is always
						// re-parsed. For example, 3 becomes "3", then 3, then the plural text for
						// 3 days followed by the prior-to-due suffix. A negative value fails the
						// check below and leaves the generic prior-to-due title.
						String daysBeforeDue = Integer.toString(automaticRule.automaticRule.getDaysBeforeDueDate());
						int daysBeforeDueCount = 0;

						if (!TextUtils.isEmpty(daysBeforeDue)) {
							daysBeforeDueCount = Integer.parseInt(daysBeforeDue);
						}

						summary = AppUtils.getString(R.string.bill_pay_payment_date_option_prior_to_due_title);

						if (daysBeforeDueCount > 0) {
							daysBeforeDue = AppUtils.getQuantityString2(R.plurals.bill_pay_payment_date_option_n_days_prior_to_due, daysBeforeDueCount, daysBeforeDueCount);
							summary = daysBeforeDue + AppUtils.getString(R.string.bill_pay_summary_payment_date_option_prior_to_due_suffix);
						}
					}
				}
			} else {
				summary = recurringRule.getFrequencyText();
			}

			holder.summaryText.setText(summary);
			holder.summaryText.setContentDescription(summary);
			// Hidden on every bind so a recycled row does not show a previous rule's end text; it
			// is shown again below only when endConfig is non-empty.
			holder.endConfigText.setVisibility(View.GONE);
			endConfig = "";

			if (RuleType.AUTOMATIC == rule.getRuleType()) {
				AutomaticRuleModel.PaymentAmountOptions paymentAmountOptions = automaticRule.getAmountOptions();
				String thresholdAmount = "";

				if (paymentAmountOptions != null) {
					// The threshold is taken from the fixed amount only when isFixedAmountEmpty()
					// returns true.
					if (paymentAmountOptions.isFixedAmountEmpty()) {
						thresholdAmount = paymentAmountOptions.getFixedAmount();
					}
				}

				if (!TextUtils.isEmpty(thresholdAmount)) {
					String amount = AppUtils.formatCurrency(thresholdAmount);
					endConfig = AppUtils.getFormattedString(R.string.bill_pay_automatic_payment_threshold_text, amount);
				}
			} else {
				// The result is discarded, and the endDate field is read next; keep this call
				// first.
				recurringRule.getEndDate();

				if (recurringRule.endDate != null) {
					// The pattern is obtained from getMediumDatePattern with "EEE, MMM d" passed
					// in, then applied to the end date.
					String dateFormat = CommonUtils.getMediumDatePattern(AppUtils.appContext, "EEE, MMM d");
					dateFormat = CommonUtils.formatDateWithPattern(recurringRule.endDate, dateFormat);
					endConfig = AppUtils.getFormattedString(R.string.bill_pay_summary_payment_rule_until_end_date, dateFormat);
				}

				// The payment count is used only when no end-date text was built. For example, 12
				// payments gives the plural string for 12, while 0 or less leaves the end line
				// hidden.
				if (TextUtils.isEmpty(endConfig)) {
					int numberOfPayments = recurringRule.rule.getNumberOfPayments();

					if (numberOfPayments > 0) {
						endConfig = AppUtils.getQuantityString2(R.plurals.bill_pay_automatic_payment_summary_end_no_of_payments_value, numberOfPayments, numberOfPayments);
					}
				}
			}

			if (!TextUtils.isEmpty(endConfig)) {
				holder.endConfigText.setVisibility(View.VISIBLE);
				holder.endConfigText.setText(endConfig);
				holder.endConfigText.setContentDescription(endConfig);
			}

			// A new listener is set on every bind so it captures this row's current position
			// rather than that of the rule the recycled view last showed.
			holder.turnOffButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final ScheduledAutomaticPaymentFragment scheduledAutomaticPaymentFragment = (ScheduledAutomaticPaymentFragment)host;
					// The index is stored before the dialog opens, so it still names the chosen
					// row when the user answers.
					scheduledAutomaticPaymentFragment.selectedRuleIndex = position;

					MultiButtonConfirmationDialogFragment dialog = MultiButtonConfirmationDialogFragment.newInstance(
																			AppUtils.getString(R.string.automatic_payment_turn_off_dialog_title),
																			AppUtils.getString(R.string.automatic_payment_turn_off_dialog_message),
																			AppUtils.getString(R.string.automatic_payment_turn_off_confirm_label),
																			new DeletePaymentRuleAcceptEvent(),
																			AppUtils.getString(R.string.automatic_payment_turn_off_cancel_label),
																			new DeletePaymentRuleDeclinedEvent());

					// The host fragment's class name is used as the dialog's tag.
					dialog.show(scheduledAutomaticPaymentFragment.getFragmentManager(), scheduledAutomaticPaymentFragment.getClass().getName());
				}
			});
		}

		return rowView;
	}

	/**
	 * Caches the four row views so getView avoids repeated lookups.
	 */
	public static class PaymentRuleViewHolder {

		public TextView titleText;

		public TextView summaryText;

		public TextView endConfigText;

		public TextView turnOffButton;
	}
}
