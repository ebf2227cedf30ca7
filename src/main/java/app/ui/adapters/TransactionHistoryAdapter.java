/*
 * Feeds a RecyclerView with one account's transaction history: an optional account summary card at
 * position 0, then transaction rows mixed with pending and posted section labels, then an optional
 * progress footer. A mode flag read once in the constructor picks which of two parallel lists
 * (HistoryItem or EpoxyTransactionHistoryItem) every method reads, and the other list stays null.
 * getItemViewType maps adapter positions to list indices by subtracting one when hasHeader is set,
 * and the binding code and the row click handler repeat that same shift. onCreateViewHolder stores
 * the parent's Context in a field that binding later uses for dimensions and colors. Tapping a
 * transaction row can open a check image or deposit slip screen, gated by account type, a session
 * flag and a configuration flag.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.CheckImageDisplayActivity;
import com.banking.bankinglibrary.activities.DepositSlipImageActivity;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.epoxy.EpoxyTransactionHistoryItem;
import com.banking.bankinglibrary.model.datacontainer.history.HistoryEpoxyRowHeader;
import com.banking.bankinglibrary.model.datacontainer.history.HistoryItem;
import com.banking.bankinglibrary.model.datacontainer.history.HistoryRowHeader;
import com.banking.bankinglibrary.model.datacontainer.history.TransactionHistoryHandler;

import app.account.viewmodel.AccountViewModel;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppConfig;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.listeners2.BaseTransactionHistoryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

/**
 * View type codes used throughout: 0 is the account summary card, 1 a transaction row, 2 the
 * progress footer and 3 a section label; getItemViewType and onCreateViewHolder must agree on
 * these numbers.
 */
public class TransactionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shown in the summary card and checked by isCheckImageClickable, where a null account makes
     * every check image unclickable.
     */
    public Account account;
    /**
     * Live list when epoxyEnabled is false, null otherwise. It holds transactions plus any
     * HistoryRowHeader labels inserted by setTransactions, so its indices are list indices, not
     * adapter positions.
     */
    public List<HistoryItem> items;
    /**
     * Same role as items for the epoxy mode, with HistoryEpoxyRowHeader as its label type; null
     * when epoxyEnabled is false.
     */
    public List<EpoxyTransactionHistoryItem> epoxyItems;

    public BaseTransactionHistoryFragment.TransactionHistoryListener listener;

    /**
     * Each flag adds one position in getItemCount. hasHeader also shifts every list index by one
     * (adapter position 3 reads list index 2), so flipping either flag changes the position of
     * every row and of the footer.
     */
    public boolean hasHeader = true;
    public boolean hasFooter = true;
    /**
     * Set once in the constructor from AppUtils.isCbsEnabled(); it decides which list is live for
     * the adapter's whole lifetime, and setTransactions copies into the same list kind.
     */
    public boolean epoxyEnabled;

    /**
     * items is a raw List copied into a typed ArrayList, so element types are not checked at copy
     * time and a wrong element only fails later when it is read. The new list holds the same
     * element references, but later adds or removes on the caller's list do not reach the adapter.
     * Unlike setTransactions, no section labels are inserted here.
     */
    public TransactionHistoryAdapter(List items, Account account, BaseTransactionHistoryFragment.TransactionHistoryListener
            l) {
        this.account = account;
        epoxyEnabled = AppUtils.isCbsEnabled();
        if (epoxyEnabled){
            this.epoxyItems = new ArrayList<EpoxyTransactionHistoryItem>(items);
        } else {
            this.items = new ArrayList<HistoryItem>(items);
        }
        listener = l;
        // Resets the shared session flag that isCheckImageClickable reads, so each new adapter
        // starts with that flag in its reset state.
        AppSession.getInstance().resetCheckImageSupported();
    }

    @Override
    public int getItemCount() {
        // Example: 5 list entries with both header and footer give 7 positions: 0 is the summary,
        // 1 to 5 are the entries and 6 is the footer. Section labels are list entries, so they are
        // counted here too.
        int count = epoxyEnabled ? epoxyItems.size() : items.size();
        if (hasFooter) {
            count++;
        }
        if (hasHeader) {
            count++;
        }
        return count;
    }

    /**
     * Checks run in a fixed order: summary at 0, footer just past the last entry, then section
     * label or plain row. With hasHeader and 5 entries, position 6 equals size + 1 and is the
     * footer, while position 3 reads list index 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (epoxyEnabled){
            if (hasHeader && position == 0) { // Get the header at the top of the list
                return 0;
            }
            if (hasHeader && position == this.epoxyItems.size() + 1) { // Get the footer at the bottom
                return 2;
            }
            // Without the header the footer sits at index size, so this check has to come before
            // the list read below, which would go out of bounds at that index.
            if (!hasHeader && position == this.epoxyItems.size()) { // No header, just the bottom footer
                return 2;
            }
            // Any remaining position maps to list index position - 1 with the header, or position
            // itself without it; label entries become type 3 and everything else falls through to
            // type 1.
            if ((hasHeader && position > 0 ? epoxyItems.get(position - 1) : epoxyItems.get(position)) instanceof HistoryEpoxyRowHeader) { // Make section headers differently
                return 3;
            }
        } else {
            if (hasHeader && position == 0) { // Get the header at the top of the list
                return 0;
            }
            // The non-epoxy branch applies the identical position mapping to items, with
            // HistoryRowHeader as the label type.
            if (hasHeader && position == this.items.size() + 1) { // Get the footer at the bottom
                return 2;
            }
            if (!hasHeader && position == this.items.size()) { // No header, just the bottom footer
                return 2;
            }
            if ((hasHeader && position > 0 ? items.get(position - 1) : items.get(position)) instanceof HistoryRowHeader) { // Make section headers differently
                return 3;
            }
        }
        return 1;
    }

    /**
     * Checks to see if the passed in transaction has a Clickable check image
     */
    public final boolean isCheckImageClickable(int position) {
        // position is a list index already shifted for the header, not an adapter position; both
        // callers pass the shifted value. The result is true only when the account type is
        // CHECKING or MONEY_MARKET ignoring case, the entry is non-null and reports a check image,
        // and the session's checkImageSupported flag is set.
        boolean returnVal = false;
        if (account != null && (account.getAccountType().equalsIgnoreCase("CHECKING")
                || account.getAccountType().equalsIgnoreCase("MONEY_MARKET"))) {
            // A null account never reaches this point, so the list is read only for checking and
            // money market accounts.
            if (epoxyEnabled){
                EpoxyTransactionHistoryItem item =  epoxyItems.get(position);
                if ((item != null) && item.getHasCheckImage() && AppSession.getInstance().checkImageSupported) {
                    returnVal = true;
                }
            } else {
                HistoryItem item = items.get(position);
                if ((item != null) && item.hasCheckImage() && AppSession.getInstance().checkImageSupported) {
                    returnVal = true;
                }
            }
        }
        return returnVal;
    }

    /**
     * Replaces the live list with a copy of transactions and, when
     * BankingHelper.hasHistorySectionLabels() is true, inserts at most one pending label and at
     * most one posted label. Example: [P1, P2, C1, C2] with P entries pending gives a pending
     * label at 0, making [L, P1, P2, C1, C2]; the posted search then finds C1 at 3, giving [L, P1,
     * P2, L, C1, C2]. No notify call is made here, so shown rows change only once RecyclerView is
     * told of the change.
     */
    public void setTransactions(List transactions) {
        if (epoxyEnabled) {
            this.epoxyItems = new ArrayList<EpoxyTransactionHistoryItem>(transactions);
            if (BankingHelper.hasHistorySectionLabels()) {
                // Add a pending header
                OptionalInt pendingIndex = IntStream.range(0, epoxyItems.size())
                        .filter(i -> epoxyItems.get(i).getPending())
                        .findFirst();

                // With no pending entry no pending label is added. The label goes only before the
                // first pending entry, so pending entries further down the list get no label of
                // their own.
                if (pendingIndex.isPresent()) {
                    HistoryEpoxyRowHeader pHeader = new HistoryEpoxyRowHeader();
                    pHeader.setHeader(BankingHelper.getPendingLabel());
                    epoxyItems.add(pendingIndex.getAsInt(), pHeader);
                }

                // Add a posted header
                OptionalInt postedIndex = IntStream.range(0, epoxyItems.size())
                        .filter(i -> !epoxyItems.get(i).getPending() && !(epoxyItems.get(i) instanceof HistoryEpoxyRowHeader))
                        .findFirst();
                // The posted search runs after the pending insertion, so its index already
                // includes the shift that insertion caused, and it skips label entries explicitly
                // so the pending label just added is never taken as the first posted entry.
                if (postedIndex.isPresent()) {
                    HistoryEpoxyRowHeader pHeader = new HistoryEpoxyRowHeader();
                    pHeader.setHeader(BankingHelper.getPostedLabel());
                    epoxyItems.add(postedIndex.getAsInt(), pHeader);
                }
            }
        } else {
            // Same label insertion as the epoxy branch, using isPending and HistoryRowHeader in
            // place of getPending and HistoryEpoxyRowHeader.
            this.items = new ArrayList<HistoryItem>(transactions);
            if (BankingHelper.hasHistorySectionLabels()) {
                // Add a pending header
                OptionalInt pendingIndex = IntStream.range(0, items.size())
                        .filter(i -> items.get(i).isPending())
                        .findFirst();

                if (pendingIndex.isPresent()) {
                    HistoryRowHeader pHeader = new HistoryRowHeader();
                    pHeader.setHeader(BankingHelper.getPendingLabel());
                    items.add(pendingIndex.getAsInt(), pHeader);
                }

                // Add a posted header
                OptionalInt postedIndex = IntStream.range(0, items.size())
                        .filter(i -> !items.get(i).isPending() && !(items.get(i) instanceof HistoryRowHeader))
                        .findFirst();
                if (postedIndex.isPresent()) {
                    HistoryRowHeader pHeader = new HistoryRowHeader();
                    pHeader.setHeader(BankingHelper.getPostedLabel());
                    // Inserting here shifts every later entry by one, which getItemCount and
                    // getItemViewType already see because labels live in the same list.
                    items.add(postedIndex.getAsInt(), pHeader);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stored before anything else because onBindViewHolder reads this field for dimensions and
        // colors, and RecyclerView always creates a holder before binding it.
        context = parent.getContext();
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_history_row, parent, false);
            return new TransactionViewHolder(v);
        }
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_history_header, parent, false);
            // Both balance layouts are inflated without a parent and then added to the container
            // by hand; the order of the addView calls decides which balance row appears first,
            // with the available balance first when it is emphasized.
            View incAvailableView = LayoutInflater.from(context).inflate(R.layout.account_summary_available_balance_layout, null);
            View incCurrentView = LayoutInflater.from(context).inflate(R.layout.account_summary_current_balance_layout, null);

            ViewGroup dynamicFieldsContainer = (ViewGroup) v.findViewById(R.id.account_summary_dynamic_fields_layout);
            if (AppUtils.getAvailableBalanceEmphasized()) {
                dynamicFieldsContainer.addView(incAvailableView);
                dynamicFieldsContainer.addView(incCurrentView);
            } else {
                dynamicFieldsContainer.addView(incCurrentView);
                dynamicFieldsContainer.addView(incAvailableView);
            }
            // The holder is built only after both balance layouts were added, because its
            // constructor looks up their rows and values inside this inflated view.
            return new AccountSummaryViewHolder(v);
        }
        if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar_item, parent, false);
            return new ProgressViewHolder(v);
        }
        if (viewType == 3) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_history_list_header, parent, false);
            return new HeaderViewHolder(v);
        }
        return null;
    }

    /**
     * Set in onCreateViewHolder from the RecyclerView parent; null until the first holder is
     * created.
     */
    public Context context;

    /**
     * Dispatches on the holder's class rather than the view type. The summary and progress holders
     * use the raw position, while transaction and section label holders first shift it to a list
     * index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AccountSummaryViewHolder) {
            AccountSummaryViewHolder accountSummaryViewHolder = (AccountSummaryViewHolder) holder;
            // A fresh AccountViewModel is built on every bind of the summary card, so its summary
            // items follow whatever the account field holds at bind time.
            AccountViewModel accountViewModel = new AccountViewModel(account);
            accountSummaryViewHolder.accountTitleView.setAccountViewModel(accountViewModel);
            if (accountViewModel.isAccountPastDue()) {
                accountSummaryViewHolder.pastDueInfoLayout.setVisibility(View.VISIBLE);
            }

            // Have to get all of the rows from the account summary
            for (AccountViewModel.AttributeItem attributeItem : accountViewModel.getSummaryItems()) {
                // Branches on the ordinal of the attribute's type enum, so the numeric cases
                // depend on that enum's declaration order; reordering it would route items to
                // different rows. Types without a case are ignored.
                switch (attributeItem.getType().ordinal()) {
                    case 0: // current balance
                        accountSummaryViewHolder.currentBalanceRow.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.currentBalanceLabel.setText(attributeItem.getLabel());
                        accountSummaryViewHolder.currentBalanceLabel.setContentDescription(attributeItem.getTitle());
                        accountSummaryViewHolder.currentBalanceValue.setText(attributeItem.getFormattedValue());
                        accountSummaryViewHolder.currentBalanceValue.setContentDescription(attributeItem.getAccessibilityValue());

                        // The cents layout may be absent from the inflated layout, in which case
                        // the value keeps the full formatted string set just above.
                        if (accountSummaryViewHolder.currentBalanceCentsLayout != null) {
                            // When the available balance is emphasized, an item whose label equals
                            // the current balance label string gets the smaller secondary size and
                            // color and no split cents.
                            if (AppUtils.getAvailableBalanceEmphasized() &&
                                    attributeItem.getLabel().equals(AppUtils.getStringResource(R.string.account_details_current_balance_label))) {
                                accountSummaryViewHolder.currentBalanceCentsLayout.setVisibility(View.GONE);
                                // getDimension returns pixels, which is why the size is applied
                                // with COMPLEX_UNIT_PX.
                                accountSummaryViewHolder.currentBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                                accountSummaryViewHolder.currentBalanceValue.setTextColor(context.getColor(R.color.account_secondary_amount));
                            } else {
                                // The formatted value is split on every literal dot. Example
                                // "1,234.56" gives ["1,234", "56"]: the value view shows "1,234"
                                // and the cents view gets "56" through AppUtils.prefixDot. A value
                                // with no dot gives one part and keeps the full text and default
                                // styling.
                                String[] currentBalAmount = attributeItem.getFormattedValue().split("\\.");
                                if (currentBalAmount.length > 1) {
                                    if (!AppUtils.anyEmpty(currentBalAmount[0], currentBalAmount[1])) {
                                        accountSummaryViewHolder.currentBalanceCentsLayout.setVisibility(View.VISIBLE);
                                        accountSummaryViewHolder.currentBalanceValue.setText(currentBalAmount[0]);
                                        accountSummaryViewHolder.currentBalanceCents.setText(AppUtils.prefixDot(currentBalAmount[1]));
                                        // The whole part gets the primary size and both parts take
                                        // the color the attribute reports for the current balance.
                                        accountSummaryViewHolder.currentBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.transaction_header_primary_amount_size));
                                        accountSummaryViewHolder.currentBalanceValue.setTextColor(context.getColor(attributeItem.getCurrentBalanceColor()));
                                        accountSummaryViewHolder.currentBalanceCents.setTextColor(context.getColor(attributeItem.getCurrentBalanceColor()));
                                    }
                                }
                            }
                        }
                        break;
                    case 1: // available balance
                        accountSummaryViewHolder.availableBalanceRow.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.availableBalanceLabel.setText(attributeItem.getLabel());
                        accountSummaryViewHolder.availableBalanceLabel.setContentDescription(attributeItem.getTitle());
                        accountSummaryViewHolder.availableBalanceValue.setText(attributeItem.getFormattedValue());
                        accountSummaryViewHolder.availableBalanceValue.setContentDescription(attributeItem.getAccessibilityValue());

                        if (accountSummaryViewHolder.availableBalanceCentsLayout != null) {
                            // Mirror of the current balance rule: only when the available balance
                            // is emphasized is it split into whole and cents parts. If the split
                            // gives one part or an empty part, the cents layout is hidden and the
                            // full value stays; when not emphasized it also gets the secondary
                            // size and color.
                            if (AppUtils.getAvailableBalanceEmphasized()) {
                                String[] currentBalAmount = attributeItem.getFormattedValue().split("\\.");
                                if (currentBalAmount.length > 1) {
                                    if (!AppUtils.anyEmpty(currentBalAmount[0], currentBalAmount[1])) {
                                        accountSummaryViewHolder.availableBalanceCentsLayout.setVisibility(View.VISIBLE);
                                        accountSummaryViewHolder.availableBalanceValue.setText(currentBalAmount[0]);
                                        accountSummaryViewHolder.availableBalanceCents.setText(AppUtils.prefixDot(currentBalAmount[1]));
                                        accountSummaryViewHolder.availableBalanceCents.setTextColor(context.getColor(attributeItem.getAvailableBalanceColor()));
                                        accountSummaryViewHolder.availableBalanceValue.setTextColor(context.getColor(attributeItem.getAvailableBalanceColor()));
                                    } else {
                                        accountSummaryViewHolder.availableBalanceCentsLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    accountSummaryViewHolder.availableBalanceCentsLayout.setVisibility(View.GONE);
                                }
                            } else {
                                accountSummaryViewHolder.availableBalanceCentsLayout.setVisibility(View.GONE);
                                accountSummaryViewHolder.availableBalanceValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.transaction_header_secondary_amount_size));
                                accountSummaryViewHolder.availableBalanceValue.setTextColor(context.getColor(R.color.account_secondary_amount));
                            }
                        }
                        break;
                    // Statement balance, due date and due amount each reveal the shared loanLayout
                    // as well as their own row.
                    case 33: // statement balance
                        accountSummaryViewHolder.loanLayout.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.statementBalanceRow.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.statementBalanceLabel.setText(attributeItem.getLabel());
                        accountSummaryViewHolder.statementBalanceLabel.setContentDescription(attributeItem.getTitle());
                        accountSummaryViewHolder.statementBalanceValue.setText(attributeItem.getFormattedValue());
                        accountSummaryViewHolder.statementBalanceValue.setContentDescription(attributeItem.getAccessibilityValue());
                        break;
                    case 5: // due date
                        accountSummaryViewHolder.loanLayout.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.dueDateRow.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.dueDateLabel.setText(attributeItem.getLabel());
                        accountSummaryViewHolder.dueDateLabel.setContentDescription(attributeItem.getTitle());
                        accountSummaryViewHolder.dueDateValue.setText(attributeItem.getFormattedValue());
                        accountSummaryViewHolder.dueDateValue.setContentDescription(attributeItem.getAccessibilityValue());
                        break;
                    case 4: // due amount
                        accountSummaryViewHolder.loanLayout.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.dueAmountRow.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.dueAmountLabel.setText(attributeItem.getLabel());
                        accountSummaryViewHolder.dueAmountLabel.setContentDescription(attributeItem.getTitle());
                        accountSummaryViewHolder.dueAmountValue.setText(attributeItem.getFormattedValue());
                        accountSummaryViewHolder.dueAmountValue.setContentDescription(attributeItem.getAccessibilityValue());
                        break;
                    case 41: // past due date
                        accountSummaryViewHolder.pastDueDateRow.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.pastDueDateLabel.setText(attributeItem.getLabel());
                        accountSummaryViewHolder.pastDueDateLabel.setContentDescription(attributeItem.getTitle());
                        accountSummaryViewHolder.pastDueDateValue.setText(attributeItem.getFormattedValue());
                        accountSummaryViewHolder.pastDueDateValue.setContentDescription(attributeItem.getAccessibilityValue());
                        break;
                    case 40: // past due amount
                        accountSummaryViewHolder.pastDueAmountRow.setVisibility(View.VISIBLE);
                        accountSummaryViewHolder.pastDueAmountLabel.setText(attributeItem.getLabel());
                        accountSummaryViewHolder.pastDueAmountLabel.setContentDescription(attributeItem.getTitle());
                        accountSummaryViewHolder.pastDueAmountValue.setText(attributeItem.getFormattedValue());
                        accountSummaryViewHolder.pastDueAmountValue.setContentDescription(attributeItem.getAccessibilityValue());
                        break;
                    // This item carries no text; it only reveals the warning icon.
                    case 37: // past due warning
                        accountSummaryViewHolder.pastDueWarningIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            // Only show additional details button if there are fields to show
            if (accountViewModel.getAdditionalAttributes() != null && accountViewModel.getAdditionalAttributes().getItems() != null &&
                    !(accountViewModel.getAdditionalAttributes().getItems().isEmpty())) {
                // The listener goes on the button found by id inside the layout and is built from
                // this adapter and the account.
                accountSummaryViewHolder.additionalDetailsLayout.setVisibility(View.VISIBLE);
                accountSummaryViewHolder.additionalDetailsButton.setTextColor(BankingUtils.getButtonColor());
                accountSummaryViewHolder.additionalDetailsLayout.findViewById(R.id.show_additional_account_details_button)
                        .setOnClickListener(new OpenAccountFeatureListener(this, account));
            }
        } else if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else if (holder instanceof TransactionViewHolder) {
            TransactionViewHolder transactionHolder = (TransactionViewHolder) holder;
            // Same shift as getItemViewType: with the header, adapter position 4 reads list index
            // 3. The shifted value is also what isCheckImageClickable and the icon tag receive.
            position = hasHeader && position > 0 ? position - 1 : position;

            // Description, amount and balance texts come from this shared handler; when it returns
            // null those texts stay empty, so the description and balance views are hidden and the
            // amount is blank.
            TransactionHistoryHandler accountHistoryData = TransactionHistoryHandler.getAccountHistoryData();

            String description = "";
            String amountTxt = "";
            String accessibilityAmount = "";
            String balanceText = "";
            String accessibilityBalance = "";
            boolean hasCheckImage;
            boolean hasDepositSlipImage;
            boolean isPending;
            boolean isCredit;
            String txnDate;

            if (epoxyEnabled){
                EpoxyTransactionHistoryItem epoxyTransaction =  epoxyItems.get(position);
                // Section labels normally bind through HeaderViewHolder; this guard ends binding
                // if one reaches a transaction holder.
                if (epoxyTransaction instanceof HistoryEpoxyRowHeader) {
                    return;
                }
                hasCheckImage = epoxyTransaction.getHasCheckImage();
                hasDepositSlipImage = epoxyTransaction.getHasDepositSlipImage();
                isPending = epoxyTransaction.getPending();
                isCredit = epoxyTransaction.getCreditTransaction();
                txnDate = epoxyTransaction.getTransactionDate();
                if (accountHistoryData != null) {
                    description = accountHistoryData.getDescriptionForTransaction(epoxyTransaction);
                    amountTxt = accountHistoryData.getDisplayAmount(epoxyTransaction);
                    accessibilityAmount = accountHistoryData.getAccessibilityAmount(epoxyTransaction);
                    balanceText = accountHistoryData.getDisplayBalance(epoxyTransaction);
                    accessibilityBalance = accountHistoryData.getAccessibilityBalance(epoxyTransaction);
                }
            } else {
                // Same field reads as the epoxy branch, through the HistoryItem accessors.
                HistoryItem item = items.get(position);
                if (item instanceof HistoryRowHeader) {
                    return;
                }
                hasCheckImage = item.hasCheckImage();
                hasDepositSlipImage = item.hasDepositSlipImage();
                isPending = item.isPending();
                isCredit = item.isCreditTransaction();
                txnDate = item.getTransactionDate();
                if (accountHistoryData != null) {
                    description = accountHistoryData.getDescriptionForTransaction(item);
                    amountTxt = accountHistoryData.getDisplayAmount(item);
                    accessibilityAmount = accountHistoryData.getAccessibilityAmount(item);
                    balanceText = accountHistoryData.getDisplayBalance(item);
                    accessibilityBalance = accountHistoryData.getAccessibilityBalance(item);
                }
            }

            // Pending and posted rows pass different style codes to the typeface helper; the
            // chosen typeface is then applied to description, amount, balance and date alike.
            Typeface typeface;
            if (isPending) {
                typeface = BankingHelper.loadRobotoTypeface(AppUtils.appContext, 8);
            } else {
                typeface = BankingHelper.loadRobotoTypeface(AppUtils.appContext, 13);
            }
            // Set the transaction description
            if (TextUtils.isEmpty(description)) {
                transactionHolder.description.setVisibility(View.GONE);
            } else {
                transactionHolder.description.setVisibility(View.VISIBLE);
                transactionHolder.description.setTypeface(typeface);
                transactionHolder.description.setText(description);
            }

            // Set the transaction amount
            transactionHolder.amount.setTypeface(typeface);
            transactionHolder.amount.setText(amountTxt);
            transactionHolder.amount.setContentDescription(accessibilityAmount);
            // Credit amounts use the primary amount color and all others mid grey, whether pending
            // or posted.
            if (isCredit) {
                transactionHolder.amount.setTextColor(AppUtils.getColor(R.color.account_primary_amount));
            } else {
                transactionHolder.amount.setTextColor(AppUtils.getColor(R.color.mid_grey));
            }

            // Hidden first on every bind because holders are reused; without this, a row with no
            // balance could keep the balance of the row last bound to the same holder.
            transactionHolder.balance.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(balanceText)) {
                // Set the balance amount
                transactionHolder.balance.setVisibility(View.VISIBLE);
                transactionHolder.balance.setTypeface(typeface);
                transactionHolder.balance.setText(balanceText);
                transactionHolder.balance.setContentDescription(accessibilityBalance);
            }

            // Set the transaction date
            if (isPending) {
                // Pending rows show the Pending string uppercased in place of a date, while the
                // content description keeps the string as written.
                String pending = AppUtils.getStringResource(R.string.Pending).toUpperCase();
                transactionHolder.transactionDate.setVisibility(View.VISIBLE);
                transactionHolder.transactionDate.setTypeface(typeface);
                transactionHolder.transactionDate.setText(pending);
                transactionHolder.transactionDate.setContentDescription(AppUtils.getStringResource(R.string.Pending));
            } else {
                String transactionDateTxt;
                // Epoxy dates are parsed from the MM/dd/yyyy pattern and the other mode's from ISO
                // form; both come out as MMM dd, yyyy and are uppercased, so the month
                // abbreviation appears in capitals.
                if (epoxyEnabled){
                    transactionDateTxt = CommonUtils.reformatDate(txnDate, "MM/dd/yyyy", "MMM dd, yyyy").toUpperCase();
                } else {
                   transactionDateTxt = CommonUtils.reformatIsoDate(txnDate, "MMM dd, yyyy").toUpperCase();

                }
                if (!TextUtils.isEmpty(transactionDateTxt)) {
                    transactionHolder.transactionDate.setVisibility(View.VISIBLE);
                    transactionHolder.transactionDate.setTypeface(typeface);
                    transactionHolder.transactionDate.setText(transactionDateTxt);
                    transactionHolder.transactionDate.setContentDescription(transactionDateTxt);
                }
            }


            // A clickable check image takes priority over a deposit slip. The deposit slip icon
            // needs a posted entry and the depositSlipEnabled config string to parse as true,
            // which Boolean.parseBoolean accepts only for "true" in any letter case. The tag
            // stores the shifted list index.
            if (hasCheckImage && isCheckImageClickable(position)) {
                // If there is a Clickable Check image to display
                transactionHolder.checkIcon.setVisibility(View.VISIBLE);
                transactionHolder.checkIcon.setTag(position);
                transactionHolder.checkIcon.setContentDescription(description);
            } else if (hasDepositSlipImage
                    && !isPending
                    && Boolean.parseBoolean(AppConfig.getStringOrDefault(0, "depositSlipEnabled"))) {
                // If no check image but there is a deposit slip image to display
                transactionHolder.checkIcon.setVisibility(View.VISIBLE);
                transactionHolder.checkIcon.setTag(position);
                transactionHolder.checkIcon.setContentDescription(description);
            } else {
                // Hide the image for transactions that don't have one
                transactionHolder.checkIcon.setVisibility(View.GONE);
            }

        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Section labels use the same header shift before reading the list; the label text and
            // the section header background color are set only when the entry is a label type.
            position = hasHeader && position > 0 ? position - 1 : position;
            if (epoxyEnabled){
                EpoxyTransactionHistoryItem epoxyItem =  epoxyItems.get(position);
                if (epoxyItem instanceof HistoryEpoxyRowHeader) {
                    headerViewHolder.headerText.setText(((HistoryEpoxyRowHeader)epoxyItem).getHeader());
                    headerViewHolder.headerText.setBackgroundColor(BankingUtils.getSectionHeaderColor());
                }
            } else {
                HistoryItem s = items.get(position);
                if (s instanceof HistoryRowHeader) {
                    headerViewHolder.headerText.setText(((HistoryRowHeader)s).getHeader());
                    headerViewHolder.headerText.setBackgroundColor(BankingUtils.getSectionHeaderColor());
                }
            }

        }
    }

    /**
     * Inner, non-static holder so onClick can read the adapter's hasHeader flag, mode and live
     * list directly. The whole row takes the click, not only the check icon.
     */
    public class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatTextView description;
        public AppCompatTextView amount;
        public AppCompatTextView transactionDate;
        public AppCompatTextView balance;
        public ImageView checkIcon;

        public TransactionViewHolder(View itemView) {
            super(itemView);

            description = itemView.findViewById(R.id.txt_description);
            amount = itemView.findViewById(R.id.txt_amount);
            transactionDate = itemView.findViewById(R.id.txt_transaction_date);
            balance = itemView.findViewById(R.id.txt_balance_amount);
            checkIcon = itemView.findViewById(R.id.img_check);
            // Hidden by default; onBindViewHolder decides on each bind whether to show it.
            checkIcon.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {


            TransactionHistoryHandler accountHistoryData = TransactionHistoryHandler.getAccountHistoryData();
            // getLayoutPosition gives the position in the current layout. RecyclerView.NO_POSITION
            // (-1) stays -1 after the shift, which only applies above 0, so it fails the bounds
            // check; the footer position, one past the list, fails it too.
            int position = getLayoutPosition();
            position = hasHeader && position > 0 ? position - 1 : position;
            if (position < 0 || position >= (epoxyEnabled ? epoxyItems.size() : items.size())) {
                return;
            }

            // Without the shared handler nothing opens, since the check image screen takes its
            // position extra from the handler's check list.
            if (accountHistoryData != null) {
                boolean hasCheckImage;
                boolean hasDepositSlipImage;
                boolean isPending;
                int listSize;
                if (epoxyEnabled){
                    listSize = epoxyItems.size();
                    // The item is read only after the position was checked against the list bounds
                    // above.
                    hasCheckImage = epoxyItems.get(position).getHasCheckImage();
                    hasDepositSlipImage = epoxyItems.get(position).getHasDepositSlipImage();
                    isPending = epoxyItems.get(position).getPending();
                } else {
                    listSize = items.size();
                    hasCheckImage = items.get(position).hasCheckImage();
                    hasDepositSlipImage = items.get(position).hasDepositSlipImage();
                    isPending = items.get(position).isPending();
                }
                if (position >= 0 && listSize > position) {
                    // Same priority as the icon in onBindViewHolder: a clickable check image wins
                    // over a deposit slip.
                    if (hasCheckImage && isCheckImageClickable(position)) {
                        Intent checkDisplayIntent = new Intent(view.getContext(), CheckImageDisplayActivity.class);
                        if (epoxyEnabled){
                            EpoxyTransactionHistoryItem item = epoxyItems.get(position);
                            checkDisplayIntent.putExtra("KEY_ACCOUNT_ID", item.getAcctId());
                            // KEY_POSITION is the entry's index in the handler's check list, found
                            // with List.indexOf, so it is -1 when the entry is not in that list.
                            checkDisplayIntent.putExtra("KEY_POSITION", accountHistoryData.getCheckList().indexOf(item));
                        } else {
                            HistoryItem item = items.get(position);
                            checkDisplayIntent.putExtra("KEY_ACCOUNT_ID", item.getAccountId());
                            checkDisplayIntent.putExtra("KEY_POSITION", accountHistoryData.getCheckList().indexOf(item));
                        }
                        // The screen is started from the clicked view's context with the account
                        // id and the check list index as extras.
                        view.getContext().startActivity(checkDisplayIntent);
                    } else if (hasDepositSlipImage
                            && Boolean.parseBoolean(AppConfig.getStringOrDefault(0, "depositSlipEnabled"))
                            && !isPending) {
                        // The deposit slip screen receives the account id, the slip identifier,
                        // the raw transaction date and the amount.
                        Intent depositSlipImageIntent = new Intent(view.getContext(), DepositSlipImageActivity.class);

                        if (epoxyEnabled){
                            EpoxyTransactionHistoryItem item = epoxyItems.get(position);
                            depositSlipImageIntent.putExtra("DEPOSIT_ACCOUNT_ID", item.getAcctId());
                            depositSlipImageIntent.putExtra("DEPOSIT_SLIP_IDENTIFIER", item.getDepositSlipIdentifier());
                            depositSlipImageIntent.putExtra("DEPOSIT_SLIP_DATE", item.getTransactionDate());
                            // The epoxy mode sends the amount as a String via String.valueOf,
                            // while the other mode passes getAmount() as returned, so the extra's
                            // type can differ between modes.
                            depositSlipImageIntent.putExtra("DEPOSIT_SLIP_AMOUNT", String.valueOf(item.getAmount()));
                        } else {
                            HistoryItem item = items.get(position);
                            depositSlipImageIntent.putExtra("DEPOSIT_ACCOUNT_ID", item.getAccountId());
                            depositSlipImageIntent.putExtra("DEPOSIT_SLIP_IDENTIFIER", item.getDepositSlipIdentifier());
                            depositSlipImageIntent.putExtra("DEPOSIT_SLIP_DATE", item.getTransactionDate());
                            depositSlipImageIntent.putExtra("DEPOSIT_SLIP_AMOUNT", item.getAmount());
                        }
                        view.getContext().startActivity(depositSlipImageIntent);
                    }
                }
            }
        }
    }

    /**
     * Footer holder; binding only switches its bar to indeterminate mode.
     */
    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar_item);
        }
    }

    /**
     * Holder for the pending and posted section labels, filled from the label entry's header text.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.transaction_header_text);
        }

    }

    /**
     * Holds every view the summary card can show; a row becomes visible only when a matching
     * summary item reaches it in onBindViewHolder.
     */
    public class AccountSummaryViewHolder extends RecyclerView.ViewHolder {
        public AccountTitleView accountTitleView;

        // Header Layout
        public LinearLayout pastDueInfoLayout;
        public LinearLayout loanLayout;

        // Dynamic fields
        public TextView currentBalanceLabel;
        public LinearLayout currentBalanceRow;
        public TextView currentBalanceValue;
        public TextView currentBalanceCents;
        public LinearLayout currentBalanceCentsLayout;

        public LinearLayout availableBalanceRow;
        public TextView availableBalanceLabel;
        public TextView availableBalanceValue;
        public TextView availableBalanceCents;
        public LinearLayout availableBalanceCentsLayout;

        public LinearLayout statementBalanceRow;
        public TextView statementBalanceLabel;
        public TextView statementBalanceValue;
        public LinearLayout dueDateRow;
        public TextView dueDateLabel;
        public TextView dueDateValue;
        public LinearLayout dueAmountRow;
        public TextView dueAmountLabel;
        public TextView dueAmountValue;
        public LinearLayout pastDueDateRow;
        public TextView pastDueDateLabel;
        public TextView pastDueDateValue;
        public LinearLayout pastDueAmountRow;
        public TextView pastDueAmountLabel;
        public TextView pastDueAmountValue;
        public ImageView pastDueWarningIcon;
        public LinearLayout additionalDetailsLayout;
        public Button additionalDetailsButton;

        public AccountSummaryViewHolder(View itemView) {
            super(itemView);
            currentBalanceLabel = itemView.findViewById(R.id.account_current_balance_label);
            accountTitleView = itemView.findViewById(R.id.account_summary_account_title_view);

            pastDueInfoLayout = itemView.findViewById(R.id.account_past_due_info_layout);
            loanLayout = itemView.findViewById(R.id.account_list_loan_layout);

            // Balance children are looked up inside their own row view. These rows come from the
            // layouts added to the dynamic fields container in onCreateViewHolder, so they can be
            // found only after those addView calls.
            currentBalanceRow = itemView.findViewById(R.id.account_current_balance_row);
            currentBalanceLabel = currentBalanceRow.findViewById(R.id.account_current_balance_label);
            currentBalanceValue = currentBalanceRow.findViewById(R.id.account_current_balance_value);
            currentBalanceCents = currentBalanceRow.findViewById(R.id.account_current_balance_value_cents);
            // The cents layouts are looked up here too but may be absent; onBindViewHolder checks
            // them for null before use.
            currentBalanceCentsLayout = currentBalanceRow.findViewById(R.id.linear_for_cents_current_balance);

            availableBalanceRow = itemView.findViewById(R.id.account_available_balance_row);
            availableBalanceLabel = availableBalanceRow.findViewById(R.id.account_available_balance_label);
            availableBalanceValue = availableBalanceRow.findViewById(R.id.account_available_balance_value);
            availableBalanceCents = availableBalanceRow.findViewById(R.id.account_available_balance_value_cents);
            availableBalanceCentsLayout = availableBalanceRow.findViewById(R.id.linear_for_cents_available_balance);

            statementBalanceRow = itemView.findViewById(R.id.account_statement_balance_row);
            statementBalanceLabel = statementBalanceRow.findViewById(R.id.account_statement_balance_label);
            statementBalanceValue = statementBalanceRow.findViewById(R.id.account_statement_balance_value);

            dueDateRow = itemView.findViewById(R.id.account_due_date_row);
            dueDateLabel = dueDateRow.findViewById(R.id.account_due_date_label);
            dueDateValue = dueDateRow.findViewById(R.id.account_due_date_value);

            dueAmountRow = itemView.findViewById(R.id.account_due_amount_row);
            dueAmountLabel = dueAmountRow.findViewById(R.id.account_due_amount_label);
            dueAmountValue = dueAmountRow.findViewById(R.id.account_due_amount_value);

            pastDueDateRow = itemView.findViewById(R.id.account_past_due_date_row);
            pastDueDateLabel = itemView.findViewById(R.id.account_past_due_date_label);
            pastDueDateValue = itemView.findViewById(R.id.account_past_due_date_value);

            pastDueAmountRow = itemView.findViewById(R.id.account_past_due_amount_row);
            pastDueAmountLabel = itemView.findViewById(R.id.account_past_due_amount_label);
            pastDueAmountValue = itemView.findViewById(R.id.account_past_due_amount_value);

            pastDueWarningIcon = itemView.findViewById(R.id.account_past_due_warning_icon);
            additionalDetailsLayout = itemView.findViewById(R.id.show_additional_account_details);
            // The button is found within the additional details layout; onBindViewHolder looks up
            // the same id again to attach the click listener.
            additionalDetailsButton = additionalDetailsLayout.findViewById(R.id.show_additional_account_details_button);
        }
    }
}
