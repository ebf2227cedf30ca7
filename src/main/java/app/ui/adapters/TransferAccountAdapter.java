/*
 * Adapts a list of Account objects into rows of a transfer account picker, filling each row's
 * category, number, holder name, amount and up to two extra lines according to the account's
 * category and type. The constructor loads the shared typeface and inflater once, and getView
 * rebinds a recycled or new row on every call. The isTranFrom flag chosen at construction decides
 * for loan and credit card rows whether the available balance or the payment and payoff details
 * are shown.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;

import java.util.List;

/**
 * The custom adapter class used by transfer from and to accounts
 * For loan and credit card accounts it shows the payment amounts, due date and payoff amount
 * For deposit accounts it shows the available balance, falling back to the current balance
 *
 */

public class TransferAccountAdapter extends ArrayAdapter {
	/**
	 * Same list handed to the ArrayAdapter superclass, so getItem and getView index the items the
	 * superclass counts.
	 */
	public final List<Account> accounts;
	public final Context context;
	public final Typeface typeface;
	public final LayoutInflater inflater;
	/**
	 * These view fields are reassigned on every getView call and so only ever point at the views
	 * of the row bound most recently.
	 */
	public TextView categoryText;
	public TextView numberText;
	public TextView nameText;
	public TextView amountText;
	public TextView miscText;
	public TextView miscLine2Text;
	/**
	 * True when the list is the transfer source; loan and credit card rows then show only a
	 * balance and hide due, minimum and payoff text.
	 */
	public boolean availableBalanceOnly;

	public TransferAccountAdapter(final Context context, final int textViewResourceId,
								  final List<Account> accountList, final boolean isTranFrom) {

		super(context, textViewResourceId, accountList);
		this.accounts = accountList;
		this.context = context;

		// Loaded once here and applied to all six text views of every row, rather than per bind.
		typeface = BankingHelper.loadRobotoTypeface(context, 13);

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		availableBalanceOnly = isTranFrom;
	}

	@Override
	public Object getItem(final int position) {
		return accounts.get(position);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// The row is tagged with its Account so a click handler can read the selection straight
		// from the view.
		final Account account = (Account) accounts.get(position);
		View row = convertView;

		if (row == null) {
			row = inflater.inflate(R.layout.transfer_popup_list_row, parent, false);
		}
		row.setTag(account);

		categoryText = (TextView) row.findViewById(R.id.tr_acc_category);
		numberText = (TextView) row.findViewById(R.id.tr_acc_number);
		nameText = (TextView) row.findViewById(R.id.tr_acc_name);
		amountText = (TextView) row.findViewById(R.id.tr_acc_amount);
		miscText = (TextView) row.findViewById(R.id.tr_acc_misc);
		miscLine2Text = (TextView) row.findViewById(R.id.tr_acc_misc_line_2);
		// Hidden up front because a recycled row may still show payoff text from the loan it held
		// before; only the two loan branches turn it back on.
		miscLine2Text.setVisibility(View.GONE);

		categoryText.setTypeface(typeface);
		numberText.setTypeface(typeface);
		nameText.setTypeface(typeface);
		amountText.setTypeface(typeface);
		miscText.setTypeface(typeface);
		miscLine2Text.setTypeface(typeface);

		// The nickname wins when present; otherwise the account description is the row title.
		if (TextUtils.isEmpty(account.getNickName())) {
			categoryText.setText(account.getDescription());
		} else {
			categoryText.setText(account.getNickName());
		}

		final String accountNumber = account.getDisplayAccNumber();
		final String memberNumber = account.getDisplayPrimaryMemberNumber();
		// With both parts present the text is "member:account", for example "123:4567"; with one
		// part missing the other is shown alone, and with both missing the account number is set.
		if (!TextUtils.isEmpty(accountNumber) && !TextUtils.isEmpty(memberNumber)) {
			numberText.setText(String.format("%s:%s", memberNumber, accountNumber));
		} else if (TextUtils.isEmpty(memberNumber)) {
			numberText.setText(accountNumber);
		} else {
			numberText.setText(memberNumber);
		}

		// The primary holder line appears only for joint accounts that have a holder name, and is
		// hidden otherwise so a reused row doesn't keep an earlier name.
		if (Account.AccountOwnershipEnum.JOINT.toString().equals(account.getOwnershipType())
				&& !TextUtils.isEmpty(account.getPrimaryHolderName())) {
			nameText.setVisibility(View.VISIBLE);
			nameText.setText(account.getPrimaryHolderName());
		} else {
			nameText.setVisibility(View.GONE);
		}

		if ("DEPOSIT".equalsIgnoreCase(account.getCategory())) {

			miscText.setVisibility(View.GONE);
			amountText.setVisibility(View.VISIBLE);
			// The available balance is used unless it is empty or the exact string "0.00"; for
			// example available "25.10" shows 25.10, while "0.00" falls back to the current
			// balance. Only this branch prefixes the accessibility description with the amount
			// label.
			if (TextUtils.isEmpty(account.getAvailableBalance()) || account.getAvailableBalance().equals("0.00")) {
				amountText.setText(AmountFormatter.formatCurrency(account.getCurrentBalance()));
				amountText.setContentDescription(AppUtils.getString(R.string.amount_accessibility) + BankingHelper
						.formatDisplayAmount(account.getCurrentBalance()));
			} else {
				amountText.setText(AmountFormatter.formatCurrency(account.getAvailableBalance()));
				amountText.setContentDescription(AppUtils.getString(R.string.amount_accessibility) + BankingHelper
						.formatDisplayAmount(account.getAvailableBalance()));
			}

		} else if ("LOAN".equalsIgnoreCase(account.getCategory())
				&& Account.AccountTypeEnum.CREDIT_CARD_LOAN != account.getAccountTypeEnum()) {

			miscText.setVisibility(View.VISIBLE);
			amountText.setVisibility(View.VISIBLE);

			// The due line needs both a due date and the "to" side; the date is reshaped from ISO
			// to a short month and day pattern such as "Mar 5".
			if (availableBalanceOnly || TextUtils.isEmpty(account.getDueDate())) {
				miscText.setVisibility(View.GONE);
			} else {
				miscText.setText(AppUtils.getFormattedString(R.string.due_prefix, CommonUtils.reformatIsoDate(
						account.getDueDate(), "MMM d")));
			}
			if (availableBalanceOnly) {
				if (account.hasAvailableBalance()) {
					amountText.setText(AmountFormatter.formatCurrency(account.getAvailableBalance()));
					amountText.setContentDescription(BankingHelper.formatDisplayAmount(account.getAvailableBalance()));
				} else {
					amountText.setText(AmountFormatter.formatCurrency(account.getCurrentBalance()));
					amountText.setContentDescription(BankingHelper.formatDisplayAmount(account.getCurrentBalance()));
				}
			} else {
				// On the "to" side the next payment amount is preferred, falling back to the
				// current balance when no payment is given.
				if (!TextUtils.isEmpty(account.getNextPayment())) {
					amountText.setText(AmountFormatter.formatCurrency(account.getNextPayment()));
					amountText.setContentDescription(BankingHelper.formatDisplayAmount(account.getNextPayment()));
				} else {
					amountText.setText(AmountFormatter.formatCurrency(account.getCurrentBalance()));
					amountText.setContentDescription(BankingHelper.formatDisplayAmount(account.getCurrentBalance()));
				}

				final String payOffAmount = account.getPayOffAmount();
				final boolean supressPayoffAmount = BankingHelper.isPayoffAmountSuppressed();
				// Payoff text is shown only when an amount exists, is not zero, and the global
				// suppression setting is off; the zero test compares both values after the same
				// currency formatting.
				if (!TextUtils.isEmpty(payOffAmount) && !AppUtils.formatCurrency(payOffAmount).equals(AppUtils.formatCurrency("0.00")) && !supressPayoffAmount) {
					miscLine2Text.setText(AppUtils.getFormattedString(R.string.transfer_to_account_payoff_text,
							AppUtils.formatCurrency(payOffAmount)));
					miscLine2Text.setVisibility(View.VISIBLE);
				}
			}

		} else if ("LOAN".equalsIgnoreCase(account.getCategory()) && Account.AccountTypeEnum.CREDIT_CARD_LOAN == account.getAccountTypeEnum()) {

			miscText.setVisibility(View.VISIBLE);
			amountText.setVisibility(View.VISIBLE);
			// Both amounts are formatted before the emptiness checks, so those checks act on the
			// formatter's output rather than on the raw fields.
			final String minDueAmt = AmountFormatter.formatCurrency(account.getNextPayment());
			final String stateMtBal = AmountFormatter.formatCurrency(account.getLastStateMentBal());
			if (!availableBalanceOnly) {
				String messageText = "";
				// Picks one of three messages: minimum due with statement balance, statement
				// balance only, or minimum due only; with neither, the line is hidden and its text
				// set to empty.
				if (!TextUtils.isEmpty(minDueAmt) && !TextUtils.isEmpty(stateMtBal)) {
					messageText = String.format(context.getString(R.string.Tranfer_min_due_of_message), minDueAmt, stateMtBal);
				} else if (TextUtils.isEmpty(minDueAmt) && !TextUtils.isEmpty(stateMtBal)) {
					messageText = String.format(context.getString(R.string.Tranfer_stmt_bal_message), stateMtBal);
				} else if (TextUtils.isEmpty(stateMtBal) && !TextUtils.isEmpty(minDueAmt)) {
					messageText = String.format(context.getString(R.string.Tranfer_min_due_message), minDueAmt);

				} else {
					miscText.setVisibility(View.GONE);
				}

				miscText.setText(messageText);

				// Unlike ordinary loans, a credit card on the "to" side always shows its current
				// balance as the main amount.
				amountText.setText(AmountFormatter.formatCurrency(account.getCurrentBalance()));
				amountText.setContentDescription(BankingHelper.formatDisplayAmount(account.getCurrentBalance()));

				final String payOffAmount = account.getPayOffAmount();
				final boolean supressPayoffAmount = BankingHelper.isPayoffAmountSuppressed();
				if (!TextUtils.isEmpty(payOffAmount) && !AppUtils.formatCurrency(payOffAmount).equals(AppUtils.formatCurrency("0.00")) && !supressPayoffAmount) {
					miscLine2Text.setText(AppUtils.getFormattedString(R.string.transfer_to_account_payoff_text,
							AppUtils.formatCurrency(payOffAmount)));
					miscLine2Text.setVisibility(View.VISIBLE);
				}

			} else {
				// On the "from" side the card shows only a spendable amount: available balance
				// when the account reports one, else current balance.
				miscText.setVisibility(View.GONE);
				if (account.hasAvailableBalance()) {
					amountText.setText(AmountFormatter.formatCurrency(account.getAvailableBalance()));
					amountText.setContentDescription(BankingHelper.formatDisplayAmount(account.getAvailableBalance()));
				} else {
					amountText.setText(AmountFormatter.formatCurrency(account.getCurrentBalance()));
					amountText.setContentDescription(BankingHelper.formatDisplayAmount(account.getCurrentBalance()));
				}
			}
		} else if ("INVESTMENT".equalsIgnoreCase(account.getCategory())) {

			miscText.setVisibility(View.GONE);
			amountText.setVisibility(View.VISIBLE);

			amountText.setText(AmountFormatter.formatCurrency(account.getCurrentBalance()));
			amountText.setContentDescription(BankingHelper.formatDisplayAmount(account.getCurrentBalance()));
		} else if ("CROSS_USER_ACCOUNT".equalsIgnoreCase(account.getCategory())) {

			miscText.setVisibility(View.GONE);
			amountText.setVisibility(View.VISIBLE);
			// Linked accounts of another user show a fixed label instead of an amount, and the
			// content description is cleared so it does not read out a figure.
			amountText.setText(context.getString(R.string.Transfer_linked));
			amountText.setContentDescription(null);

		}

		return row;
	}
}
