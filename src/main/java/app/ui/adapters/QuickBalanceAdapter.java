/*
 * Renders quick balance rows in a ListView, one per QuickBalanceDataContainer, each showing the
 * account name and number, balance lines, loan payment lines and a transactions section. getView
 * reuses rows through a tagged view holder and rebinds every field and visibility on each call.
 * The adapter shares state with the QuickBalanceFragment. The show-transactions click sets flags
 * on the fragment's balanceContainers and passes them to its bindAccounts. It then submits a
 * transactions request through the fragment's per-position RequestManager with a
 * TransactionsListener. On each bind, the transactions section reflects the container's current
 * transaction list and flags.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.QuickBalanceDataContainer;

import app.ui.listeners2.QuickBalanceFragment;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.quickbalance.model.AccountItem;
import app.quickbalance.model.TransactionData;
import service.callbacks.RequestManager;

import java.util.ArrayList;

/**
 * The QuickBalanceAdapter Class extends a BaseAdapter to have a custom adapter for rows on the ListView
 * 
 */
public class QuickBalanceAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	/**
	 * Every callback reads this list by position. It is the caller's list, not a copy, and its
	 * indices must line up with the fragment's balanceContainers, accounts and fetchers, which the
	 * click handler reads at the same position.
	 */
	public ArrayList<QuickBalanceDataContainer> accounts;
	// quick balance fragment, so as to call method on it to load the
	// transactions asynchronously
	public QuickBalanceFragment fragment;

	/**
	 * Constructor
	 * 
	 * @param items
	 *            : Quick Balance Data Container
	 */
	public QuickBalanceAdapter(Context context, ArrayList<QuickBalanceDataContainer> items, QuickBalanceFragment fragment) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.accounts = items;
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int i) {
		return accounts.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position serves as the id, so ids change whenever the list order changes.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		QuickBalanceViewHolder holder;
		View row = view;
		// Both values are read before the recycle check. The account item must be non-null, since
		// its fields are read below without checks.
		final AccountItem accountItem = accounts.get(position).getmQuickBalanceData();
		final ArrayList<TransactionData> transactionList = accounts.get(position).getmTransactionList();

		// Inflation and view lookup run only for a fresh row; a recycled row brings back its
		// holder from the tag set below.
		if (row == null) {

			holder = new QuickBalanceViewHolder();
			row = inflater.inflate(R.layout.quick_balance_row_layout, null);
			View availableBalance = inflater.inflate(R.layout.quick_balance_widget_available_balance_layout, null);
			View currentBalance = inflater.inflate(R.layout.quick_balance_widget_current_balance_layout, null);

			ViewGroup dynamicLayoutParent = (ViewGroup) row.findViewById(R.id.quick_balance_dynamic_fields_layout);

			// The emphasized balance layout is added first and gets the value text style. This
			// order is fixed when the row is inflated, so recycled rows keep the order they were
			// built with.
			if (AppUtils.getAvailableBalanceEmphasized()) {
				dynamicLayoutParent.addView(availableBalance);
				dynamicLayoutParent.addView(currentBalance);
				((TextView) availableBalance.findViewById(R.id.text_available_credit_val)).setTextAppearance(R.style.qb_text_account_info_value_style);
			} else {
				dynamicLayoutParent.addView(currentBalance);
				dynamicLayoutParent.addView(availableBalance);
				((TextView) currentBalance.findViewById(R.id.text_outstanding_val)).setTextAppearance(R.style.qb_text_account_info_value_style);
			}

			// These lookups search the whole row, including the two balance layouts just added, so
			// they must run after the addView calls.
			holder.accountTitle = (TextView) row.findViewById(R.id.text_account_title);

			holder.accountTitleNumber = (TextView) row.findViewById(R.id.text_account_title_number);

			holder.outstanding = (TextView) row.findViewById(R.id.text_outstanding);

			holder.outstandingValue = (TextView) row.findViewById(R.id.text_outstanding_val);

			holder.availableCredit = (TextView) row.findViewById(R.id.text_available_credit);

			holder.availableCreditValue = (TextView) row.findViewById(R.id.text_available_credit_val);

			holder.minimumDueValue = (TextView) row.findViewById(R.id.text_minimum_due_val);

			holder.minimumDue = (TextView) row.findViewById(R.id.text_minimum_due);

			holder.dueDate = (TextView) row.findViewById(R.id.text_due_date);

			holder.transactionProgress = (ProgressBar) row.findViewById(R.id.transaction_progress);

			holder.showTransactionsLayout = (RelativeLayout) row.findViewById(R.id.showTransactionsLayout);

			holder.transactionsLayout = (RelativeLayout) row.findViewById(R.id.transactionsLayout);

			holder.transactionErrorMessage = (TextView) row.findViewById(R.id.transaction_error_message);

			holder.rowOne = (RelativeLayout) row.findViewById(R.id.relativeLayout_row_one);
			holder.rowTwo = (RelativeLayout) row.findViewById(R.id.relativeLayout_row_two);
			holder.rowThree = (RelativeLayout) row.findViewById(R.id.relativeLayout_row_three);
			holder.rowFour = (RelativeLayout) row.findViewById(R.id.relativeLayout_row_four);

			row.setTag(holder);
		} else {
			holder = (QuickBalanceViewHolder) row.getTag();
		}

		// Account Title name
		String accTitle = accountItem.displayName;
		holder.accountTitle.setText(accTitle);
		holder.accountTitle.setContentDescription(accTitle);


		// Account Title number
		String accNumber = accountItem.accountNumber;
		holder.accountTitleNumber.setText(accNumber);
		holder.accountTitleNumber.setContentDescription(accNumber);

		// Outstanding balance fields
		if (!TextUtils.isEmpty(accountItem.currentBalance) && !accountItem.currentBalance.equalsIgnoreCase("N/A")) {
			// A current balance that is empty, or "N/A" in any letter case, hides the whole first
			// row.
			holder.rowOne.setVisibility(View.VISIBLE);
			String accountValue = AppUtils.formatCurrency(accountItem.currentBalance);
			holder.outstandingValue.setText(accountValue);
			holder.outstandingValue.setContentDescription(accountValue);
			String accountName = BankingHelper.getBalanceLabel(context, accountItem);
			holder.outstanding.setText(accountName);
			holder.outstanding.setContentDescription(accountName);
		} else {
			holder.rowOne.setVisibility(View.GONE);
		}

		// Available credit fields
		if (!TextUtils.isEmpty(accountItem.availableBalance) && !accountItem.availableBalance.equalsIgnoreCase("N/A")) {
			holder.rowTwo.setVisibility(View.VISIBLE);
			String accountName;
			// For DEPOSIT accounts with the qb_reg_dd_enabled preference set, the label is the
			// super_script_string format parsed as HTML with a double asterisk. Otherwise the
			// plain deposit_available label is used.
			if (accountItem.accountType.equalsIgnoreCase("DEPOSIT") && PreferenceUtils.getBoolean("qb_reg_dd_enabled")) {

				Spanned value = Html.fromHtml(AppUtils.getFormattedString(R.string.super_script_string, context.getResources().getString(R.string.deposit_available), context.getString(R.string.double_asterisk)));
				holder.availableCredit.setText(value);
				holder.availableCredit.setContentDescription(value);
			} else {
					accountName = context.getResources().getString(R.string.deposit_available);
					holder.availableCredit.setText(accountName);
					holder.availableCredit.setContentDescription(accountName);
			}
			// Balance value
			String value = AppUtils.formatCurrency(accountItem.availableBalance);
			holder.availableCreditValue.setText(value);
			holder.availableCreditValue.setContentDescription(value);
		} else {
			holder.rowTwo.setVisibility(View.GONE);
		}

		// Next Payment Amount and Due Date for loans
		if (accountItem.accountType.equalsIgnoreCase("LOAN") || accountItem.accountType.equalsIgnoreCase("TIERED_LOAN")) {

			if (!TextUtils.isEmpty(accountItem.nextPaymentAmount)) {
				holder.rowThree.setVisibility(View.VISIBLE);
				String accountValue = AppUtils.formatCurrency(accountItem.nextPaymentAmount);
				holder.minimumDueValue.setText(accountValue);
				holder.minimumDueValue.setContentDescription(accountValue);

				// The label switches to the credit wording only when the category is exactly
				// CREDIT_CARD_LOAN; a null category gets the loan wording.
				if (!"CREDIT_CARD_LOAN".equals(accountItem.category)) {
					String accountName = context.getResources().getString(R.string.loan_nextPaymentAmount);
					holder.minimumDue.setText(accountName);
					holder.minimumDue.setContentDescription(accountName);

				} else {
					String accountName = context.getResources().getString(R.string.credit_nextPaymentAmount);
					holder.minimumDue.setText(accountName);
					holder.minimumDue.setContentDescription(accountName);

				}
			} else {
				holder.rowThree.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(accountItem.nextPaymentDate)) {
				holder.rowFour.setVisibility(View.VISIBLE);
				String value = QuickBalanceHelper.getInstance().formatDueDate(accountItem.nextPaymentDate);
				holder.dueDate.setText(value);
				holder.dueDate.setContentDescription(value);
			} else {
				holder.rowFour.setVisibility(View.GONE);
			}
		} else {
			holder.rowThree.setVisibility(View.GONE);
			holder.rowFour.setVisibility(View.GONE);
		}

		// showTransactionsLayout button
		holder.showTransactionsLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// The flags are set before bindAccounts is called, so the containers handed to the
				// fragment already mark this account as showing transactions with its link hidden.
				fragment.balanceContainers.get(position).setShowTransactions(true);
				fragment.balanceContainers.get(position).setHideTransactionsLink(true);
				fragment.bindAccounts(fragment.balanceContainers);
				final String accountId = fragment.accounts.get(position).id;
				RequestManager fetcher=fragment.fetchers.get(position);

				try {
					SessionTracker.trackPageView(AnalyticsPage.TRACK_QUICKBALANCE_ACCOUNT_TRANSACTION);
					// The listener is an inner instance of the fragment and is given the account
					// id before the request is submitted.
					QuickBalanceFragment.TransactionsListener transactionCallback=fragment.new TransactionsListener();
					transactionCallback.accountId=accountId;
					// The request URL combines the fiid string resource, the stored qb_enabled_id
					// and the account id, and then goes through getQuickBalanceUrl.
					String transactionUrl = AppUtils.getQuickBalanceUrl(AppUtils.getFormattedString(R.string.oauth2_base_get_transaction_details_url, AppUtils.getString(R.string.fiid), PreferenceUtils.getString("qb_enabled_id"), accountId));
					RequestManager.ResultCode resultCode = fetcher.submitRequestCompat(fragment.getActivity(), fragment.balanceService,
							AppNameResolver.getBankingAppNameFallback(),
							PreferenceUtils.getString("qb_oauth_token"), transactionUrl, AppUtils.getString(R.string.fiid), PreferenceUtils.getString("qb_enabled_id"), AppUtils.getUserAgent(1),transactionCallback);
					AppUtils.logMessage("QUICK_BALANCE", "getTransactions ReturnType" + resultCode);


					// A FAILURE result calls the listener's onError with GENERIC_ERROR directly,
					// so the listener's error path also runs when submission fails.
					if(resultCode==RequestManager.ResultCode.FAILURE)
						transactionCallback.onError(RequestManager.ErrorCode.GENERIC_ERROR);
				} catch (Exception e) {
					// Any exception is logged and otherwise ignored; the flags set above stay as
					// they are.
					AppUtils.logMessage("QUICK_BALANCE", "getTransactions "+e);
				}
			}
		});

		// The progress bar follows the container's show-transactions flag and nothing else.
		if (accounts.get(position).isShowTransactions()) {
			holder.transactionProgress.setVisibility(View.VISIBLE);
		} else {
			holder.transactionProgress.setVisibility(View.GONE);
		}

		// The show-transactions link is hidden once used or when quick balance transactions are disabled.
		if (!(accounts.get(position).isHideTransactionsLink()) && QuickBalanceHelper.getInstance().isQuickBalanceTransactionsEnabled()) {
			holder.showTransactionsLayout.setVisibility(View.VISIBLE);
		} else {
			holder.showTransactionsLayout.setVisibility(View.GONE);
		}

		// A value of -1 marks a null list, keeping it apart from an empty list of size 0 in the
		// branches below.
		int size=-1;

		if(transactionList!=null)
			size=transactionList.size();

		// There are four outcomes. Present entries are listed. An empty list shows the
		// no-recent-transactions text. A null list with the error flag shows the error text.
		// Anything else hides both views.
		if (transactionList != null && size > 0) {
			holder.transactionsLayout.setVisibility(View.VISIBLE);
			holder.transactionErrorMessage.setVisibility(View.GONE);

			// Clearing first is needed because a recycled row may still hold the entry views of
			// another account.
			holder.transactionsLayout.removeAllViews();

			for (int j = 0; j < size; j++) {

				// Null entries add no view and leave a gap in the id sequence.
				if(transactionList.get(j)!=null) {
					RelativeLayout parentTransactionView = holder.transactionsLayout;
					TransactionData transaction = transactionList.get(j);
					// Boolean.parseBoolean treats only "true", in any letter case, as a credit;
					// any other value, including null, gets the minus sign below.
					RelativeLayout transactionLayout = (RelativeLayout) inflater.inflate(R.layout.transaction_layout_template, null);
					// Ids start at 111 and follow the list index j, so the BELOW rule can point at
					// the previous entry's id.
					transactionLayout.setId(111 + j);
					((TextView) transactionLayout.findViewById(R.id.transaction_description)).setText(transaction.description);
					// Debits are shown with a leading minus sign
					if (Boolean.parseBoolean(transaction.credit)) {
						((TextView) transactionLayout.findViewById(R.id.transaction_value)).setText(AppUtils.formatCurrency(transaction.amount));
					} else {
						((TextView) transactionLayout.findViewById(R.id.transaction_value)).setText("-" + AppUtils.formatCurrency(transaction.amount));
					}

					// The first entry added keeps the default layout params it gets from addView.
					// Each later entry is placed below the previous child with a 5 pixel top
					// margin. For example, entries [a, null, b] get ids 111 and 113, and b is
					// placed below 111, because the previous view is found by child index, not by
					// j.
					if (holder.transactionsLayout.getChildCount() > 0) {
						// The last child is the previous entry added, since null entries add no
						// view.
						RelativeLayout prevTransactionLayout = (RelativeLayout) holder.transactionsLayout.getChildAt(holder.transactionsLayout.getChildCount() - 1);

						int prevTransactionLayoutId = prevTransactionLayout.getId();

						RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

						layoutParams.setMargins(0, 5, 0, 0);
						layoutParams.addRule(RelativeLayout.BELOW, prevTransactionLayoutId);
						transactionLayout.setLayoutParams(layoutParams);
					}
					parentTransactionView.addView(transactionLayout);
				}
			}
		} else if (transactionList != null && size == 0) {
			// An empty list replaces the entries with the no-recent-transactions message.
			holder.transactionsLayout.setVisibility(View.GONE);
			holder.transactionErrorMessage.setVisibility(View.VISIBLE);
			holder.transactionErrorMessage.setText(AppUtils.getString(R.string.no_recent_transactions_message_text));

		} else if (transactionList == null && accounts.get(position).isShowTransactionError()) {
			holder.transactionsLayout.setVisibility(View.GONE);
			holder.transactionErrorMessage.setVisibility(View.VISIBLE);
			holder.transactionErrorMessage.setText(AppUtils.getString(R.string.transactions_error_message_text));
		} else {
			// A null list without the error flag lands here, hiding both the entries and the
			// message.
			holder.transactionErrorMessage.setVisibility(View.GONE);
			holder.transactionsLayout.setVisibility(View.GONE);
		}
		return row;
	}

	/**
	 * ViewHolder for fast UI access
	 */
	public static final class QuickBalanceViewHolder {
		public TextView accountTitle;

		public TextView accountTitleNumber;

		public TextView outstanding;

		public TextView outstandingValue;

		public TextView availableCredit;

		public TextView availableCreditValue;

		public TextView minimumDueValue;

		public TextView minimumDue;

		public TextView dueDate;

		public RelativeLayout showTransactionsLayout;

		public RelativeLayout transactionsLayout;

		public ProgressBar transactionProgress;

		public TextView transactionErrorMessage;

		/**
		 * rowOne holds the outstanding balance, rowTwo the available balance, rowThree the next
		 * payment amount and rowFour the due date; getView shows or hides each one as a whole.
		 */
		public RelativeLayout rowOne;

		public RelativeLayout rowTwo;

		public RelativeLayout rowThree;

		public RelativeLayout rowFour;

	}
}
