/*
 * Keeps the paged transaction history of one account in one of two parallel sets of lists, picked
 * once from AppUtils.isCbsEnabled(): epoxy items or HistoryItem objects. setAccountHistoryData
 * creates a handler and stores it on the session's AccountDetailsDataContainer, and
 * getAccountHistoryData reads it back. For paging, getNextSetOfData hands out a request for the
 * next 30-day window and marks loading; the result then goes to onNextSetOfData, which clears the
 * flag and merges, or rollback is called instead. Each merge appends and sorts the items, then
 * rebuilds the display list through the lowercase query set by updateFilter.
 */
package com.banking.bankinglibrary.model.datacontainer.history;

import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.TransactionHistoryContainer;
import com.banking.bankinglibrary.model.datacontainer.epoxy.AccountsTransactionHistoryBase;
import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryItem;
import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryResponse;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.request.beans.TransactionHistoryInfoObj;
import com.banking.core.models.response.AccountTransactionModel;
import com.banking.core.models.response.AccountTransactionsModel;

import app.banking.helpers.BankingHelper;
import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.AppConfig;
import app.banking.helpers2.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TransactionHistoryHandler {



	/**
	 * Width of each page window in days. The start date is put 29 days before the window's end, so
	 * each window covers 30 calendar days counting both ends.
	 */
	private static final int DAYS_TO_INCREMENT = 30;

	/**
	 * getNextSetOfData allows a request while mIntDaysVisible is at most 179. With 30-day steps
	 * from 0, requests go out at 0, 30, 60, 90, 120 and 150, which is six windows (180 days), and
	 * then stop.
	 */
	private static final int MAX_NUMBER_OF_DAYS = 179;
	private static final String NEGATIVE_SIGN = "-";
	/**
	 * Static, so one lock is shared by every handler instance; it guards handler storage, merges
	 * and filter changes.
	 */
	private static final Object lock = new Object();
	private String mAccountId = null;
	private String mFilterQuery;
	/**
	 * Set when a request is handed out and cleared by onNextSetOfData or rollback; while it is
	 * set, getNextSetOfData returns null.
	 */
	private boolean mIsLoading = false;
	/**
	 * Days already requested, counted back from today. Grows by 30 per request and shrinks only in
	 * rollback.
	 */
	private int mIntDaysVisible = 0;
	private List<HistoryItem> mCheckList;
	private List<HistoryItem> mHistoryDisplayList;
	private List<HistoryItem> mHistoryList;

	private List<EpoxyTransactionHistoryItem> mEpoxyHistoryList;
	private List<EpoxyTransactionHistoryItem> mEpoxyCheckList;
	private List<EpoxyTransactionHistoryItem> mEpoxyHistoryDisplayList;
	/**
	 * Fixed at construction. Every cast below branches on it, so items passed in must be of the
	 * matching type or the casts throw ClassCastException.
	 */
	private final Boolean mIsEpoxyEnabled = AppUtils.isCbsEnabled();

	/**
	 * Only the list set for the current mode is allocated; the other set stays null. Each list is
	 * wrapped in Collections.synchronizedList.
	 */
	private TransactionHistoryHandler() {
		if (mIsEpoxyEnabled) {
			mEpoxyHistoryList = Collections.synchronizedList(new ArrayList<EpoxyTransactionHistoryItem>());
			mEpoxyCheckList = Collections.synchronizedList(new ArrayList<EpoxyTransactionHistoryItem>());
			mEpoxyHistoryDisplayList = Collections.synchronizedList(new ArrayList<EpoxyTransactionHistoryItem>());
		} else {
			mHistoryList = Collections.synchronizedList(new ArrayList<HistoryItem>());
			mCheckList = Collections.synchronizedList(new ArrayList<HistoryItem>());
			mHistoryDisplayList = Collections.synchronizedList(new ArrayList<HistoryItem>());
		}
	}

	/**
	 * Always returns a new list. A null or empty query copies every item; otherwise an item is
	 * kept when its description or formatted amount contains the query. The query is expected in
	 * lowercase, and isMatch lowercases the item text.
	 */
	private <T extends AccountsTransactionHistoryBase> List<T> filterHistoryEpoxy(List<T> list,
																				  String filterQuery) {
		List<T> filteredModelList = new ArrayList<>();
		if (!TextUtils.isEmpty(filterQuery)) {
			for (T transactionItem : list) {
				if (isFilterMatch(transactionItem, filterQuery)) {
					filteredModelList.add(transactionItem);
				}
			}
		} else {
			filteredModelList.addAll(list);
		}
		return filteredModelList;
	}


	/**
	 * Returns null when the session has no AccountDetailsDataContainer or no handler has been
	 * stored on it.
	 */
	public static TransactionHistoryHandler getAccountHistoryData() {
		TransactionHistoryHandler handler = null;
		AccountDetailsDataContainer accountDetailsData = (AccountDetailsDataContainer) AppSession.getInstance().dataContainers
				.get(AccountDetailsDataContainer.class.getName());
		if (accountDetailsData != null) {
			synchronized (lock) {
				handler = accountDetailsData.getHistoryHandler();
			}
		}

		return handler;
	}

	/**
	 * Copies each model field by field into a new epoxy item with both trailing flags false;
	 * buildCheckTransactions sets the image flags later.
	 */
	private List<EpoxyTransactionHistoryItem> getEpoxyTransactionHistoryItemList(List<AccountTransactionModel> transactionModelList){
		List<EpoxyTransactionHistoryItem> accountTransactionsList = new ArrayList<>();
		EpoxyTransactionHistoryItem transactionHistoryItem;
		for (AccountTransactionModel currentItem: transactionModelList) {
			transactionHistoryItem = new EpoxyTransactionHistoryItem(currentItem.getAcctId(), currentItem.getAmount(),currentItem.getCheckImageIdentifier(),
					currentItem.getCheckNumber(), currentItem.getCreditTransaction(),currentItem.getDepositSlipIdentifier(),currentItem.getDescription(),
					currentItem.getDisplayDescription(),currentItem.getPending(),currentItem.getTransactionDate(), currentItem.getLedgerBalance(),false,false);
			accountTransactionsList.add(transactionHistoryItem);
        }

		return accountTransactionsList;
	}

	/**
	 * Converts the model through the stored handler, then fills the response's empty check list.
	 * It does not merge; the caller still passes the response to merge or onNextSetOfData. Returns
	 * null when the model or the stored handler is missing.
	 */
	public static EpoxyTransactionHistoryResponse getEpoxyTransactionHistoryResponse(AccountTransactionsModel accountTransactionsModel){
		EpoxyTransactionHistoryResponse transactionHistoryResponse = null;
		if (accountTransactionsModel != null) {
			TransactionHistoryHandler transactionHistoryModel = TransactionHistoryHandler.getAccountHistoryData();
			if (transactionHistoryModel != null) {
				transactionHistoryResponse = transactionHistoryModel.getEpoxyAccountTransactions(accountTransactionsModel);

				if (transactionHistoryResponse != null) {
					transactionHistoryModel.buildCheckTransactions(transactionHistoryResponse.getAccountTransactionsList(),transactionHistoryResponse.getCheckTransactionsList());
				}
			}
		}

		return transactionHistoryResponse;
	}

	/**
	 * Prefixes "-" for debits. For example, an amount of 25.0 that is not a credit gives "-25.0",
	 * and a credit gives "25.0".
	 */
	private String getSignedAmount(AccountsTransactionHistoryBase transactionItem) {
		String amount = "";
		if (mIsEpoxyEnabled) {
			 amount = String.valueOf(((EpoxyTransactionHistoryItem) transactionItem).getAmount());
			 if(!((EpoxyTransactionHistoryItem)transactionItem).getCreditTransaction()){
			 	amount = NEGATIVE_SIGN + amount;
			 }
		} else {
			amount = ((HistoryItem) transactionItem).getAmount();
			if (!((HistoryItem) transactionItem).isCreditTransaction()) {
				amount = NEGATIVE_SIGN + amount;
			}
		}
		return amount;
	}

	/**
	 * The amount is compared in its currency-formatted form, so a query such as "-" or a run of
	 * digits can match through the amount even when the description does not.
	 */
	private boolean isFilterMatch(AccountsTransactionHistoryBase transactionItem, String lowercaseQuery) {
		boolean result = false;
		if (transactionItem != null) {
			result = isMatch(getDescriptionForTransaction(transactionItem), lowercaseQuery)
					|| isMatch(getDisplayAmount(transactionItem), lowercaseQuery);
		}
		return result;
	}


	/**
	 * An empty or null value never matches. matchingString must be non-null; filterHistoryEpoxy
	 * only calls this with a non-empty query.
	 */
	private boolean isMatch(final String value, final String matchingString) {
		boolean result = false;
		if (!TextUtils.isEmpty(value)) {
			result = value.toLowerCase().contains(matchingString);
		}
		return result;
	}

	/**
	 * Rebuilds the display list from the history list using the current filter query.
	 */
	private void resetDisplayList() {

		// The same list objects are cleared and refilled, so references already returned by
		// getHistoryDisplayList see the new contents.
		if (mIsEpoxyEnabled) {
			List<EpoxyTransactionHistoryItem> filteredModelList = filterHistoryEpoxy(mEpoxyHistoryList,
					mFilterQuery);
			mEpoxyHistoryDisplayList.clear();
			mEpoxyHistoryDisplayList.addAll(filteredModelList);

		} else {
			List<HistoryItem> filteredModelList = filterHistoryEpoxy(mHistoryList,
					mFilterQuery);
			mHistoryDisplayList.clear();
			mHistoryDisplayList.addAll(filteredModelList);
		}

	}

	/**
	 * Always returns the new handler. When the session has no container, the handler is not
	 * stored, and getAccountHistoryData will not find it.
	 */
	public static TransactionHistoryHandler setAccountHistoryData(final String accountId) {
		TransactionHistoryHandler history = new TransactionHistoryHandler();
		history.setAccountId(accountId);
		AccountDetailsDataContainer accountDetailsData = (AccountDetailsDataContainer) AppSession.getInstance().dataContainers
				.get(AccountDetailsDataContainer.class.getName());
		if (accountDetailsData != null) {
			synchronized (lock) {
				accountDetailsData.setHistoryHandler(history);
			}
		}
		return history;
	}

	/**
	 * Adds the item to destination and marks it as having a check image only when it has a
	 * non-empty check number, is not pending and its date is not expired; a null date counts as
	 * not expired. The two modes parse dates with different patterns. destination is a raw List,
	 * so it must accept the item type.
	 */
	public List addCheckData(List destination, final AccountsTransactionHistoryBase transactionItem) {
		if (mIsEpoxyEnabled) {
			EpoxyTransactionHistoryItem epoxyHistory = (EpoxyTransactionHistoryItem) transactionItem;
			if (epoxyHistory.getCheckNumber() != null && !epoxyHistory.getCheckNumber().isEmpty()
					&& !isCheckImageExpired(CommonUtils.parseDateWithPattern(epoxyHistory.getTransactionDate(), "MM/dd/yyyy"))
					&& !epoxyHistory.getPending()) {
				epoxyHistory.setHasCheckImage(true);
				destination.add(epoxyHistory);
			}
		} else {
			HistoryItem history = (HistoryItem) transactionItem;
			if (history.getCheckNumber() != null && !history.getCheckNumber().isEmpty()
					&& !isCheckImageExpired(CommonUtils.parseDateWithPattern(history.getTransactionDate(), "yyyy-MM-dd-hh:mm"))
					&& !history.isPending()) {
				history.setHasCheckImage(true);
				destination.add(history);
			}
		}

		return destination;
	}

	/**
	 * True while fewer than 180 days have been requested.
	 */
	public boolean areMoreTransactionsAvailable() {
		return MAX_NUMBER_OF_DAYS > mIntDaysVisible;
	}

	/**
	 * Both branches do the same work for every item: add it to checkTransactionList when it
	 * qualifies, then set its deposit-slip flag. The wildcard list can be added to only because
	 * addCheckData takes a raw List.
	 */
	public void buildCheckTransactions(List<? extends AccountsTransactionHistoryBase> accountTransactionList, List<? extends AccountsTransactionHistoryBase> checkTransactionList) {


		if (mIsEpoxyEnabled) {
			for (AccountsTransactionHistoryBase transactionItem : accountTransactionList) {
				addCheckData(checkTransactionList, transactionItem);
				setDepositSlipImageData(transactionItem);
			}
		} else {
			for (AccountsTransactionHistoryBase transactionItem : accountTransactionList) {
				addCheckData(checkTransactionList, transactionItem);
				setDepositSlipImageData(transactionItem);
			}
		}

		checkTransactionList.size();
	}


	/**
	 * Accessibility label text followed by the formatted signed amount.
	 */
	public final String getAccessibilityAmount(AccountsTransactionHistoryBase transactionItem) {
		return AppUtils.getStringResource(R.string.amount_accessibility)
				+ BankingHelper.formatDisplayAmount(getSignedAmount(transactionItem));
	}

	public final String getAccessibilityBalance(AccountsTransactionHistoryBase transactionItem) {
		return AppUtils.getStringResource(R.string.running_balance_accessibility)
				+ BankingHelper.formatDisplayAmount(getAccountRunningBalance(transactionItem));
	}

	public String getAccountId() {
		return mAccountId;
	}

	/**
	 * Returns an empty string when the item has no balance.
	 */
	public String getAccountRunningBalance(AccountsTransactionHistoryBase transactionItem) {
		String ledgerBalanceStr = "";
		if (mIsEpoxyEnabled) {
			Double ledgerBalance = ((EpoxyTransactionHistoryItem) transactionItem).getLedgerBalance();
			if(ledgerBalance != null){
				ledgerBalanceStr = String.valueOf(ledgerBalance);
			}
		} else {
			HistoryItem item = ((HistoryItem) transactionItem);
			if (item.getRunningBalance() != null) {
				ledgerBalanceStr = item.getRunningBalance();
			}
		}
		return ledgerBalanceStr;
	}

	/**
	 * Unchecked cast: the caller's T must match the current mode.
	 */
	public <T> List<T> getCheckList() {
		if (mIsEpoxyEnabled) {
			return (List<T>) mEpoxyCheckList;
		}
		return (List<T>) mCheckList;
	}

	/**
	 * The formatted check-number text is added only for posted items that have a check number, and
	 * the display description follows it. The result is an empty string when neither is present.
	 */
	public String getDescriptionForTransaction(AccountsTransactionHistoryBase transactionItem) {
		String checkNumber;
		String description1;
		boolean pending;

		if (mIsEpoxyEnabled) {
			EpoxyTransactionHistoryItem item = (EpoxyTransactionHistoryItem) transactionItem;
			pending = item.getPending();
			checkNumber = item.getCheckNumber();
			description1 = item.getDisplayDescription();
		} else {
			HistoryItem item = (HistoryItem) transactionItem;
			pending = item.isPending();
			checkNumber = item.getCheckNumber();
			description1 = item.getDisplayDescription();
		}

		final StringBuilder desc = new StringBuilder();
		if (!pending && !TextUtils.isEmpty(checkNumber)) {
			desc.append(AppUtils.getFormattedString(R.string.CheckNum_Text, checkNumber));
		}
		if (!TextUtils.isEmpty(description1)) {
			desc.append(description1);
		}
		return desc.toString();
	}

	public String getDisplayAmount(AccountsTransactionHistoryBase transactionItem) {
		return AppUtils.formatCurrency(getSignedAmount(transactionItem));
	}

	public final String getDisplayBalance(AccountsTransactionHistoryBase transactionItem) {
		return AppUtils.formatCurrency(getAccountRunningBalance(transactionItem));
	}

	/**
	 * Maps an empty or null id to null.
	 */
	public String getEpoxyAccountId(String accountId){
		return !TextUtils.isEmpty(accountId) ? accountId : null;
	}

	/**
	 * The response gets a new empty, mutable check list so that buildCheckTransactions can fill
	 * it. Range takes the end date before the start date.
	 */
	public EpoxyTransactionHistoryResponse getEpoxyAccountTransactions(AccountTransactionsModel accountTransactionsModel) {
		EpoxyTransactionHistoryResponse.Range modelRange = null;
		EpoxyTransactionHistoryResponse transactionHistoryResponse = null;

		List<EpoxyTransactionHistoryItem> accountTransactionsList;

		if (accountTransactionsModel != null) {
			accountTransactionsList = getEpoxyTransactionHistoryItemList(accountTransactionsModel.getTransactionModel());

			if (accountTransactionsModel.getRange() != null) {
				modelRange = new EpoxyTransactionHistoryResponse.Range(accountTransactionsModel.getRange().getEndDate(),
						accountTransactionsModel.getRange().getStartDate());
			}

			transactionHistoryResponse = new EpoxyTransactionHistoryResponse(accountTransactionsModel.getAccountId(), modelRange, accountTransactionsList, new ArrayList<EpoxyTransactionHistoryItem>(), accountTransactionsModel.getTransactionsCount());
		}

		return transactionHistoryResponse;
	}

	/**
	 * Returns the same list as getHistoryDisplayList.
	 */
	public <T> List<T> getEpoxyHistoryDisplayList() {
		if (mIsEpoxyEnabled) {
			return (List<T>) mEpoxyHistoryDisplayList;
		}
		return (List<T>) mHistoryDisplayList;
	}

	public String getFilterQuery() {
		return mFilterQuery;
	}

	public <T> List<T> getHistoryDisplayList() {
		if (mIsEpoxyEnabled) {
			return (List<T>) mEpoxyHistoryDisplayList;
		}
		return (List<T>) mHistoryDisplayList;
	}

	public <T> List<T> getHistoryList() {
		if (mIsEpoxyEnabled) {
			return (List<T>) mEpoxyHistoryList;
		}
		return (List<T>) mHistoryList;
	}

	/**
	 * Worked example: on the first call, with 0 days visible, no end date is set, the start is
	 * today minus 29 days, and the counter becomes 30. On the second call the end is today minus
	 * 30, the start is today minus 59, and the counter becomes 60. Returns null with no state
	 * change while loading, past the limit, or when no account id is set.
	 */
	public TransactionHistoryInfoObj getNextSetOfData() {
		if (!mIsLoading && MAX_NUMBER_OF_DAYS >= mIntDaysVisible) {
			final String acctId = getAccountId();
			if (!TextUtils.isEmpty(acctId)) {
				final TransactionHistoryInfoObj info = new TransactionHistoryInfoObj();
				info.setAccountId(acctId);
				info.setUserId(AppSession.getInstance().userId);

				Calendar cal = Calendar.getInstance();
				// The first window has no end date; it runs up to now.
				if (mIntDaysVisible > 0) {
					cal.add(Calendar.DAY_OF_YEAR, -mIntDaysVisible);
					info.setEndDate(CommonUtils.formatIsoDate(cal.getTime()));
				}
				// cal already sits at the end date here, so the start is 29 days earlier.
				cal.add(Calendar.DAY_OF_YEAR, -(DAYS_TO_INCREMENT - 1));
				info.setStartDate(CommonUtils.formatIsoDate(cal.getTime()));

				mIntDaysVisible += DAYS_TO_INCREMENT;

				// When TIN is enabled and an account is selected, the request also carries its
				// customer id and retail flag.
				if (AppSession.getInstance().tinEnabled) {
					final TINAccount account = AppSession.getInstance().tinAccounts.getSelectedTINAccount();
					if (account != null) {
						info.setFiCustomerId(account.getProductUserGuid());
						info.setRetailTinSelected(account.isRetailTin());
					}
				}
				// After this, onNextSetOfData or rollback must be called, or every later call
				// returns null.
				mIsLoading = true;
				return info;
			}
		}
		return null;
	}

	public boolean hasActiveQueryFilter() {
		return !TextUtils.isEmpty(mFilterQuery);
	}

	public boolean hasHistory() {
		if (mIsEpoxyEnabled) {
			return !mEpoxyHistoryList.isEmpty();
		}
		return !mHistoryList.isEmpty();
	}

	/**
	 * A null date gives false. When the configured value is present, it is parsed as an int, and
	 * the image counts as expired when CommonUtils.daysBetweenDates(now, date) is at least that
	 * many days. For example, a limit of 90 with a 90-day count gives expired. A non-numeric value
	 * throws NumberFormatException.
	 */
	public boolean isCheckImageExpired(Date date) {
		boolean isExpired = false;
		if (date != null) {
			Date currentDate = new Date();
			String checkImagingDaysToExpire = AppConfig.getStringOrDefault(0, "checkImagingDaysToExpire");
			// Without a configured limit the image counts as expired
			isExpired = true;
			if (checkImagingDaysToExpire != null) {
				int daysToExpire = Integer.parseInt(AppConfig.getStringOrDefault(0, "checkImagingDaysToExpire"));
				isExpired = CommonUtils.daysBetweenDates(currentDate, date) >= daysToExpire;
			}
		}
		return isExpired;
	}

	public Boolean isEpoxyEnabled() {
		return mIsEpoxyEnabled;
	}

	/**
	 * A null id matches only null.
	 */
	public boolean matchAccountId(final String accountId) {
		return (mAccountId == null) ? (accountId == null) : mAccountId.equals(accountId);
	}

	/**
	 * Adopts the incoming account id if none is set, and ignores data for any other account. When
	 * the page has no transactions, nothing changes, and its check items are dropped as well.
	 * Duplicates are not removed, so merging the same page twice doubles its items. Sorting uses
	 * the items' natural order.
	 */
	public void merge(TransactionHistoryContainer data) {
		if (data == null) {
			return;
		}
		synchronized (lock) {
			if (mAccountId == null) {
				mAccountId = data.getAccountId();
			}
			// Only merge data when the account IDs match
			if (data.getAccountId().equals(mAccountId)) {
				final List<HistoryItem> transactions = data.getTransactionList();
				if (transactions != null && !transactions.isEmpty()) {
					mHistoryList.addAll(transactions);
					Collections.sort(mHistoryList);
					final List<HistoryItem> newCheckItems = data.getCheckTransactionList();
					if (newCheckItems != null && !newCheckItems.isEmpty()) {
						mCheckList.addAll(newCheckItems);
						Collections.sort(mCheckList);
					}
					resetDisplayList();
				}
			}
		}
	}

	/**
	 * Clears loading before the empty check, so an empty page still frees the handler for the next
	 * request, and it returns false. data and its transaction list must be non-null here, unlike
	 * merge, which accepts null.
	 */
	public boolean onNextSetOfData(TransactionHistoryContainer data) {
		mIsLoading = false;
		boolean result = !data.getTransactionList().isEmpty();
		if (result) {
			merge(data);
		}
		return result;
	}

	/**
	 * Same rules as the HistoryItem merge, applied to the epoxy lists.
	 */
	public void merge(EpoxyTransactionHistoryResponse data) {
		if (data == null) {
			return;
		}
		synchronized (lock) {
			if (mAccountId == null) {
				mAccountId = data.getAccountId();
			}
			// Only merge data when the account IDs match
			if (data.getAccountId().equals(mAccountId)) {
				final List<EpoxyTransactionHistoryItem> transactions = data.getAccountTransactionsList();
				if (transactions != null && !transactions.isEmpty()) {
					mEpoxyHistoryList.addAll(transactions);
					Collections.sort(mEpoxyHistoryList);
					final List<EpoxyTransactionHistoryItem> newCheckItems = data.getCheckTransactionsList();
					if (newCheckItems != null && !newCheckItems.isEmpty()) {
						mEpoxyCheckList.addAll(newCheckItems);
						Collections.sort(mEpoxyCheckList);
					}
					resetDisplayList();
				}
			}
		}
	}

	/**
	 * Same order as the HistoryItem version: loading is cleared first, and an empty page returns
	 * false without merging.
	 */
	public boolean onNextSetOfData(EpoxyTransactionHistoryResponse data) {
		mIsLoading = false;
		boolean result = !data.getAccountTransactionsList().isEmpty();
		if (result) {
			merge(data);
		}
		return result;
	}

	/**
	 * Steps back one window only when more than 30 days are visible. For example, 60 becomes 30,
	 * but 30 stays at 30. Loading is always cleared.
	 */
	public void rollback() {
		if (mIntDaysVisible > DAYS_TO_INCREMENT) {
			mIntDaysVisible -= DAYS_TO_INCREMENT;
		}
		mIsLoading = false;
	}

	public void setAccountId(String accountId) {
		mAccountId = accountId;
	}

	/**
	 * Any non-null identifier, even an empty string, sets the deposit-slip flag.
	 */
	public void setDepositSlipImageData(AccountsTransactionHistoryBase transactionItem) {
		if (mIsEpoxyEnabled) {
			EpoxyTransactionHistoryItem epoxyHistory = (EpoxyTransactionHistoryItem) transactionItem;
			if (epoxyHistory.getDepositSlipIdentifier() != null) {
				epoxyHistory.setHasDepositSlipImage(true);
			}
		} else {
			HistoryItem history = (HistoryItem) transactionItem;
			if (history.getDepositSlipIdentifier() != null) {
				history.setHasDepositSlipImage(true);
			}
		}
	}


	/**
	 * Moves the passed Calendar back by the visible days and does not change mIntDaysVisible.
	 * Returns null when historyListSize is empty or no days are visible yet. Pass a fresh Calendar
	 * to each of these date helpers, or the offset is applied twice.
	 */
	public String setEpoxyEndDate(String historyListSize, Calendar cal){
		String endDate =  null;
		if (!TextUtils.isEmpty(historyListSize)) {
			if (mIntDaysVisible > 0) {
				cal.add(Calendar.DAY_OF_YEAR, -mIntDaysVisible);
				endDate = CommonUtils.formatIsoDate(cal.getTime());
			}
		}
		return endDate;
	}

	/**
	 * With fresh calendars this pairs with setEpoxyEndDate the way getNextSetOfData does. For
	 * example, with 30 days visible the end is today minus 30 and the start is today minus 59.
	 */
	public String setEpoxyStartDate(String historyListSize, Calendar cal){
		String startDate = null;
		if (!TextUtils.isEmpty(historyListSize)) {

			if (mIntDaysVisible > 0) {
				cal.add(Calendar.DAY_OF_YEAR, -mIntDaysVisible);
			}
			cal.add(Calendar.DAY_OF_YEAR, -(DAYS_TO_INCREMENT - 1));
			startDate = CommonUtils.formatIsoDate(cal.getTime());
		}
		return startDate;
	}



	/**
	 * Sets the query to filter the {@link HistoryItem} list with.
	 *
	 * @param filter The filter query.
	 * @return True if the filter is different.
	 */
	public boolean updateFilter(String filter) {
		// An empty filter becomes null, so clearing with "" or null compares as equal. Lowercasing
		// means that "Abc" followed by "abc" returns false and does not rebuild the display list.
		String query = null;
		if (!TextUtils.isEmpty(filter)) {
			query = filter.toLowerCase();
		}
		boolean result = false;
		if (!TextUtils.equals(mFilterQuery, query)) {
			synchronized (lock) {
				mFilterQuery = query;
				resetDisplayList();
			}
			result = true;
		}
		return result;
	}

}
