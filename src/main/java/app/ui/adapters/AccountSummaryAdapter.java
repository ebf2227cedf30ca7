/*
 * Drives a RecyclerView of account cards. onCreateViewHolder inflates one of three layouts by view
 * type. onBindViewHolder fills account rows from an AccountViewModel's summary items, the footer
 * from the app settings text, and the cross-sell cell from the LocationMessage HTML.
 * AccountViewHolder.onClick either opens the transfer screen or shows the tapped account in
 * AccountDetailActivity. The adapter tracks the selected position and the highlighted holder, and
 * both onClick and binding update them so at most one row is drawn selected. The listener must be
 * an AccountDetailFragment.AccountSummaryCallback, because clicks cast it to reach the fragment.
 */
package app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.TransferActivity;
import com.banking.bankinglibrary.components.AccountTitleView;
import com.banking.bankinglibrary.components.XSellWebView;
import com.banking.bankinglibrary.model.datacontainer.AppSettingsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.account.viewmodel.AccountViewModel;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.LocationMessage;
import app.session.AppSession;
import app.ui.listeners2.AccountDetailFragment;
import app.ui.listeners2.AccountDetailsFragment;

import java.util.EnumSet;
import java.util.List;

/**
 * Adapter for the account list: one cell per account, then an optional cross-sell cell, then an
 * optional footer. Positions 0 to size-1 map straight onto accounts, so the extra cells must
 * always come after them.
 */
public class AccountSummaryAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; the three
     * values must stay distinct.
     */
    public static final int accountCellLayout = 100;
    public static final int accountCellFooter = 101;
    public static final int xSellCell = 102;

    /**
     * This is the caller's list instance itself, and positions index it directly. The caller must
     * notify the adapter after changing it.
     */
    public final List<Account> accounts;
    public final LocationMessage model;

    public final Context context;
    public final AccountSelectionListener listener;
    /**
     * Computed once in the constructor. Later changes to the list do not update it, so the footer
     * keeps the original answer.
     */
    public boolean hasDepositAccount = false;
    /**
     * The holder currently drawn as selected, or null. It tracks a view rather than a position, so
     * when that holder is rebound to another row the bind code clears it.
     */
    public AccountViewHolder selectedHolder;
    public final boolean showFooter;
    /**
     * Index into accounts of the chosen row, set from the constructor argument and by onClick.
     * Binding compares each position with it to restore the highlight after recycling.
     */
    public int selectedPosition;
    /**
     * When false, rows are never drawn selected, although selectedPosition is still updated.
     */
    public final boolean highlightSelection;

    /**
     * Declares no methods. onClick casts the listener to
     * AccountDetailFragment.AccountSummaryCallback, so any other implementation throws
     * ClassCastException on the first card tap.
     */
    public interface AccountSelectionListener {
    }

    /**
     * The model's message flag is set here from whether it has a message, and getItemCount and
     * getItemViewType read that flag from then on. The account list must not be null, and every
     * account needs a non-empty category or charAt(0) throws.
     */
    public AccountSummaryAdapter(Context context, List<Account> accList,
                               int selection, LocationMessage locationMessage,
                               AccountSelectionListener listener,
                               boolean showFooter, boolean highlightSelection) {

        this.context = context;
        this.accounts = accList;
        this.listener = listener;
        this.showFooter = showFooter;
        this.model = locationMessage;
        // Set before any count is asked for, so the cross-sell cell is counted only when a message
        // exists.
        this.model.hasMessage = (locationMessage.message != null);
        this.selectedPosition = selection;
        this.highlightSelection = highlightSelection;

        // Only decides whether the footer text may show. The case change has no effect on the
        // match because the comparison ignores case, so "deposit" and "DEPOSIT" both count.
        for (Account acct : accList) {
            String cat = acct.getCategory();
            String category = Character.valueOf(cat.charAt(0)).toString();
            category = category.toUpperCase() + cat.substring(1).toLowerCase();
            if ("DEPOSIT".equalsIgnoreCase(category)) {
                // The loop continues after a match, and the flag only ever turns on.
                hasDepositAccount = true;
            }
        }
    }

    /**
     * Holds the cross-sell web view; loaded keeps a recycled holder from loading the content
     * again. The parent is kept so the cell can be measured against the list width.
     */
    public static class XSellViewHolder
            extends RecyclerView.ViewHolder {

        public ViewGroup parentGroup;
        public XSellWebView webView;
        public View progressIndicator;
        /**
         * Set after the first load in onBindViewHolder and never reset, so a holder keeps showing
         * the first message it loaded.
         */
        public boolean loaded;

        /**
         * parent is the RecyclerView passed to onCreateViewHolder.
         */
        public XSellViewHolder(View v, ViewGroup parent) {
            super(v);
            parentGroup = parent;
        }
    }

    public static class FooterViewHolder
            extends RecyclerView.ViewHolder {

        /**
         * footerView is the whole inflated cell, so hiding it hides the footer while its position
         * still counts in getItemCount.
         */
        public View footerView;
        public TextView footerText;

        public FooterViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Row for one account. The pay button and the whole cell share this holder as their click
     * listener, and onClick tells them apart by whether the view is a Button.
     */
    public class AccountViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public AccountTitleView accountTitleView;

        public View currentBalanceRow;
        public TextView currentBalanceLabel;
        public TextView currentBalanceValue;
        public TextView currentBalanceCents;

        public View availableBalanceRow;
        public TextView availableBalanceLabel;
        public TextView availableBalanceValue;
        public TextView availableBalanceCents;

        public View loanLayout;
        public View statementBalanceRow;
        public TextView statementBalanceLabel;
        public TextView statementBalanceValue;
        public View dueDateRow;
        public TextView dueDateLabel;
        public TextView dueDateValue;
        public View dueAmountRow;
        public TextView dueAmountLabel;
        public TextView dueAmountValue;

        public View pastDueDateRow;
        public TextView pastDueDateLabel;
        public TextView pastDueDateValue;
        public View pastDueAmountRow;
        public TextView pastDueAmountLabel;
        public TextView pastDueAmountValue;
        public View pastDueInfoLayout;
        public ImageView pastDueWarningIcon;

        public View cardDetails;

        public View currentCentsLayout;
        public View availableCentsLayout;
        public Button payButton;
        public View payButtonLayout;


        /**
         * Every view field stays null until onCreateViewHolder assigns it after construction. The
         * listener argument is not stored.
         */
        public AccountViewHolder(View v, XSellFinishListener listener) {
            super(v);
        }

        /**
         * A pay-button tap only starts TransferActivity. Any other tap updates analytics, the
         * fragment's selection and AppSession.requestCount, shows the account in the host
         * AccountDetailActivity, and moves the highlight.
         */
        @Override
        public void onClick(View v) {
            // The adapter position indexes both the adapter's accounts and the fragment's
            // accountList, so the two lists are expected to be in the same order.
            int position = getAdapterPosition();
            // A row with no adapter position yet is ignored.
            if (position < 0) {
                return;
            }

            // The pay button opens the transfer screen with this account's identifier and stops
            // there, so selection and highlight stay unchanged.
            if (v instanceof Button) {
                // Pay button touch event
                Account acct = accounts.get(position);
                // The pay path reads the adapter's own list, while the card path below reads the
                // fragment's accountList.
                String anId = acct.getAcctIdentifier();

                Intent i = new Intent(context, TransferActivity.class);
                i.putExtra("pay button to Transfer", anId);
                context.startActivity(i);
                return;
            }

            // View card listener
            AccountDetailFragment.AccountSummaryCallback cb =
                    (AccountDetailFragment.AccountSummaryCallback) listener;
            Account account =  cb.fragment.accountList.get(position);
            // Accounts with a TPV reference only record the external broker page and mark that
            // feature known. They skip the overdraft lookup and summary tracking, but are still
            // selected and shown below.
            if (BankingHelper.hasTpvReference(account)) {
                SessionTracker.trackPageView(AnalyticsPage.ACCOUNT_EXTERNAL_BROKER);
                AppUtils.markFeatureKnown("external_broker_feature");
            } else if (!account.getIsHeader()) {
                // Copies the display number of the linked overdraft account onto this account.
                // Only the first account whose host hash matches is used.
                if (account.hasOverdraftAccountHash()) {
                    // find overdraftAcct
                    for (Account a : cb.fragment.accountList) {
                        // For example, if this account's overdraft hash is "H7" and a later
                        // account's host hash is "H7", that account's display number is copied
                        // onto this one before it is shown.
                        if (a.hasHostValueHash() &&
                                a.getHostValueHash().equals(account.getOverdraftAccountHash())) {
                            account.setDisplayOverdraftAccount(a.getDisplayAccNumber());
                            break;
                        }
                    }
                }

                FragmentActivity host = cb.fragment.getActivity();
                // Records the summary page view unless the host is a two-pane
                // AccountDetailActivity.
                if (!(host instanceof AccountDetailActivity) || ((AccountDetailActivity) host).singlePane) {
                    SessionTracker.trackPageView(AnalyticsPage.ACCOUNT_SUMMARY);
                    // setEnvironment(1) is called only together with the summary page view.
                    SessionTracker.setEnvironment(1);
                }
            }

            // Header accounts also reach this point, so tapping a header still selects and shows
            // it. The fragment's accountType and the session's requestCount both receive the
            // position.
            cb.fragment.accountType = position;
            AppSession.getInstance().requestCount = cb.fragment.accountType;
            // The fragment's host activity is expected to be an AccountDetailActivity.
            AccountDetailActivity detail = (AccountDetailActivity) cb.fragment.hostActivity;
            // currentAccount is set before showAccount, so any code that showAccount runs sees the
            // new account.
            detail.currentAccount = account;
            detail.showAccount(account);

            // Update AccountDetailsFragment
            AccountDetailsFragment info = detail.getAdditionalDetailsFragment();

            // In two-pane layout the side pane moves to the additional-details fragment when one
            // exists.
            if (!(detail.singlePane)) {
                // A null details fragment leaves the side pane as it was. Single-pane layouts
                // never switch here.
                if (info != null) {
                    detail.fragmentSwitcher.switchTo(info);
                }
            }

            // Clear the old highlight before setting the new one, so at most one row shows as
            // selected.
            selectedPosition = position;
            if (selectedHolder != null && selectedHolder.cardDetails != null) {
                selectedHolder.cardDetails.setSelected(false);
            }
            // A row without a cardDetails view, or with highlighting off, still updates
            // selectedPosition. selectedHolder then keeps pointing at the old row, whose highlight
            // was just cleared.
            if (cardDetails != null && highlightSelection) {
                cardDetails.setSelected(true);
                selectedHolder = AccountViewHolder.this;
            }
        }
    }

    /**
     * With a message present, the cell right after the last account is the cross-sell cell. Every
     * later position is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // For example, with 3 accounts, a message and a footer, positions 0 to 2 are accounts, 3
        // is the cross-sell cell and 4 is the footer. With no message, position 3 is the footer.
        if (position == this.accounts.size() && this.model.hasMessage) {
            return xSellCell;
        }

        return (position < this.accounts.size()) ? accountCellLayout : accountCellFooter;
    }

    @Override
    public int getItemCount() {
        // footer + # accounts + maybe xsell message
        int cellCount = ((this.showFooter) ? 1 : 0) // one footer
                + ((this.model.hasMessage) ? 1 : 0);  // one xsell

        // Adds one per account. For example, 3 accounts plus a footer and a message give 1 + 1 + 3
        // = 5 cells. The footer is counted even without a deposit account, in which case binding
        // leaves it hidden.
        for (int i = 0; i < this.accounts.size(); i++) {
            cellCount += 1;
        }

        return cellCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header accounts are bound with nothing, so their cells keep whatever state a recycled
        // view had.
        if (holder instanceof AccountViewHolder) {
            AccountViewHolder accountHolder = (AccountViewHolder) holder;
            Account account = this.accounts.get(position);
            // A new view model is built on every bind, and it supplies the summary items and the
            // past-due state.
            AccountViewModel accountViewModel = new AccountViewModel(account);

            if (!account.getIsHeader()) {
                accountHolder.accountTitleView.setAccountViewModel(accountViewModel);

                // Hide every optional row first, because recycled holders keep the visibility from
                // the account they showed before. The summary items then turn on only the rows
                // that apply.
                accountHolder.currentBalanceRow.setVisibility(View.GONE);
                accountHolder.availableBalanceRow.setVisibility(View.GONE);

                accountHolder.loanLayout.setVisibility(View.GONE);
                accountHolder.statementBalanceRow.setVisibility(View.GONE);
                accountHolder.dueDateRow.setVisibility(View.GONE);
                accountHolder.dueAmountRow.setVisibility(View.GONE);

                accountHolder.pastDueDateRow.setVisibility(View.GONE);
                accountHolder.pastDueAmountRow.setVisibility(View.GONE);
                accountHolder.pastDueInfoLayout.setVisibility(View.GONE);
                accountHolder.pastDueWarningIcon.setVisibility(View.GONE);

                // The info layout follows the view model's past-due flag. The date, amount and
                // icon rows appear only when matching summary items exist.
                if (accountViewModel.isAccountPastDue()) {
                    accountHolder.pastDueInfoLayout.setVisibility(View.VISIBLE);
                }

                // Only these two categories count as loans when deciding whether the pay button
                // shows.
                EnumSet<Account.AccountCategoryEnum> loanCategories = EnumSet.of(
                        Account.AccountCategoryEnum.LOAN,
                        Account.AccountCategoryEnum.TIERED_LOAN
                );


                // A view model without an accountRef is treated as not a loan.
                boolean isLoanAccount = (accountViewModel.accountRef != null) ? loanCategories.contains(
                        accountViewModel.accountRef.getAccountCategoryEnum()) : false;

                // for transfer
                if (isLoanAccount && AppUtils.isTransfersEnabled() && account.isTransferTo()) {
                    accountHolder.payButtonLayout.setVisibility(View.VISIBLE);
                } else if (accountHolder.payButtonLayout != null) {
                    accountHolder.payButtonLayout.setVisibility(View.GONE);
                }

                // Grill-in Summary items
                for (AccountViewModel.AttributeItem item : accountViewModel.getSummaryItems()) {
                    switch (item.getType()) {
                        case CURRENT_BALANCE_AMOUNT:
                            accountHolder.currentBalanceRow.setVisibility(View.VISIBLE);
                            accountHolder.currentBalanceLabel.setText(item.getLabel());
                            accountHolder.currentBalanceLabel.setContentDescription(item.getTitle());

                            // The full value is set first. The split below may replace it with
                            // only the whole part.
                            accountHolder.currentBalanceValue.setText(item.getFormattedValue());
                            accountHolder.currentBalanceValue
                                    .setContentDescription(item.getAccessibilityValue());

                            if (accountHolder.currentCentsLayout != null) {

                                // When available balance is emphasized, the current-balance row is
                                // drawn in the smaller secondary style with no separate cents.
                                if (AppUtils.getAvailableBalanceEmphasized() &&
                                        item.getLabel()
                                                .equals(AppUtils.getStringResource(R.string
                                                        .account_details_current_balance_label))) {
                                    accountHolder.currentCentsLayout.setVisibility(View.GONE);
                                    accountHolder.currentBalanceValue.setTextSize(TypedValue
                                            .COMPLEX_UNIT_PX, context.getResources()
                                            .getDimension(R.dimen.transaction_header_secondary_amount_size));
                                    accountHolder.currentBalanceValue.setTextColor(context.getColor(R.color.account_secondary_amount));
                                } else {

                                    // Splits the whole and fractional parts. For example
                                    // "$1,234.56" gives "$1,234" and "56", and the cents view
                                    // shows them with a dot added back in front. A value with no
                                    // dot or an empty part hides the cents layout and keeps the
                                    // full text.
                                    String[] cents = item.getFormattedValue().split("\\.");

                                    if (cents.length > 1 &&
                                            !TextUtils.isEmpty(cents[0]) &&
                                            !TextUtils.isEmpty(cents[1])) {
                                        accountHolder.currentCentsLayout.setVisibility(View.VISIBLE);
                                        accountHolder.currentBalanceValue.setText(cents[0]);
                                        accountHolder.currentBalanceCents
                                                .setText(AppUtils.prefixDot(cents[1]));
                                        accountHolder.currentBalanceValue.setTextSize(TypedValue
                                                .COMPLEX_UNIT_PX, context.getResources()
                                                .getDimension(R.dimen.transaction_header_primary_amount_size));
                                        // Size and both colours are set here because an earlier
                                        // bind of this recycled holder may have applied the
                                        // secondary style.
                                        accountHolder.currentBalanceValue.setTextColor(context.getColor(item.getCurrentBalanceColor()));
                                        accountHolder.currentBalanceCents.setTextColor(context.getColor(item.getCurrentBalanceColor()));
                                    } else {
                                        accountHolder.currentCentsLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                        case AVAILABLE_BALANCE_AMOUNT:
                            accountHolder.availableBalanceRow.setVisibility(View.VISIBLE);
                            // The double asterisk marks the label for the footnote that the footer
                            // shows.
                            String doubleStar = AppSession.getInstance().isRegDDEnabled() ? AppUtils
                                    .getString(R.string.double_asterisk) : "";

                            // Label and content description go through the same superscript
                            // format, so the spoken title carries the same footnote marker.
                            String formattedString = AppUtils.getFormattedString(R.string
                                    .super_script_string, item.getLabel(), doubleStar);
                            String formattedContentDescription = AppUtils.getFormattedString(R
                                    .string.super_script_string, item.getTitle(), doubleStar);

                            // The formatted string is parsed as HTML so the superscript markup
                            // takes effect.
                            accountHolder.availableBalanceLabel
                                    .setText(Html.fromHtml(formattedString));
                            accountHolder.availableBalanceLabel
                                    .setContentDescription(Html.fromHtml
                                            (formattedContentDescription));

                            accountHolder.availableBalanceValue.setText(item.getFormattedValue());
                            accountHolder.availableBalanceValue
                                    .setContentDescription(item.getAccessibilityValue());

                            if (accountHolder.availableCentsLayout != null) {

                                // Only the emphasized available balance is split into whole and
                                // cents parts. Otherwise it uses the secondary style.
                                if (AppUtils.getAvailableBalanceEmphasized()) {

                                    // Uses the same split as the current balance. For example,
                                    // "$50.00" gives "$50" and "00". This branch sets colour but
                                    // not text size.
                                    String[] cents = item.getFormattedValue().split("\\.");

                                    if (cents.length > 1 &&
                                            !AppUtils.anyEmpty(cents[0], cents[1])) {
                                        accountHolder.availableCentsLayout.setVisibility(View
                                                .VISIBLE);
                                        accountHolder.availableBalanceValue.setText(cents[0]);
                                        accountHolder.availableBalanceCents
                                                .setText(AppUtils.prefixDot(cents[1]));
                                        accountHolder.availableBalanceCents.setTextColor(context
                                                .getColor(item.getAvailableBalanceColor()));
                                        accountHolder.availableBalanceValue.setTextColor(context
                                                .getColor(item.getAvailableBalanceColor()));
                                    } else {
                                        accountHolder.availableCentsLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    accountHolder.availableCentsLayout.setVisibility(View.GONE);
                                    accountHolder.availableBalanceValue.setTextSize(TypedValue
                                            .COMPLEX_UNIT_PX, context.getResources()
                                            .getDimension(R.dimen.transaction_header_secondary_amount_size));
                                    accountHolder.availableBalanceValue.setTextColor(context.getColor(R.color.account_secondary_amount));
                                }
                            }
                            break;
                        case DUE_AMOUNT:
                            // Due amount, due date and statement balance all turn on the shared
                            // loan layout, which stays hidden when none of them is present.
                            accountHolder.loanLayout.setVisibility(View.VISIBLE);

                            accountHolder.dueAmountRow.setVisibility(View.VISIBLE);
                            accountHolder.dueAmountLabel.setText(item.getLabel());
                            accountHolder.dueAmountLabel.setContentDescription(item.getTitle());
                            accountHolder.dueAmountValue.setText(item.getFormattedValue());
                            accountHolder.dueAmountValue
                                    .setContentDescription(item.getAccessibilityValue());
                            break;
                        case DUE_DATE:
                            accountHolder.loanLayout.setVisibility(View.VISIBLE);

                            accountHolder.dueDateRow.setVisibility(View.VISIBLE);
                            accountHolder.dueDateLabel.setText(item.getLabel());
                            accountHolder.dueDateLabel.setContentDescription(item.getTitle());
                            accountHolder.dueDateValue.setText(item.getFormattedValue());
                            accountHolder.dueDateValue
                                    .setContentDescription(item.getAccessibilityValue());
                            break;
                        case STATEMENT_BALANCE_AMOUNT:
                            accountHolder.loanLayout.setVisibility(View.VISIBLE);
                            accountHolder.statementBalanceRow.setVisibility(View.VISIBLE);
                            accountHolder.statementBalanceLabel.setText(item.getLabel());
                            accountHolder.statementBalanceLabel
                                    .setContentDescription(item.getTitle());
                            accountHolder.statementBalanceValue
                                    .setText(item.getFormattedValue());
                            accountHolder.statementBalanceValue
                                    .setContentDescription(item.getAccessibilityValue());
                            break;

                        // past due
                        case PAST_DUE_DATE:
                            accountHolder.pastDueDateRow.setVisibility(View.VISIBLE);
                            accountHolder.pastDueDateLabel.setText(item.getLabel());
                            accountHolder.pastDueDateLabel.setContentDescription(item.getTitle());
                            accountHolder.pastDueDateValue.setText(item.getFormattedValue());
                            accountHolder.pastDueDateValue
                                    .setContentDescription(item.getAccessibilityValue());
                            break;
                        case PAST_DUE_AMOUNT:
                            accountHolder.pastDueAmountRow.setVisibility(View.VISIBLE);
                            accountHolder.pastDueAmountLabel.setText(item.getLabel());
                            accountHolder.pastDueAmountLabel.setContentDescription(item.getTitle());
                            accountHolder.pastDueAmountValue.setText(item.getFormattedValue());
                            accountHolder.pastDueAmountValue
                                    .setContentDescription(item.getAccessibilityValue());
                            break;
                        case SHOW_PAST_DUE_WARNING_ICON:
                            // pastDue context
                            accountHolder.pastDueWarningIcon.setVisibility(View.VISIBLE);
                            break;
                    }
                }
                // Highlight selected row
                if ((accountHolder.cardDetails != null)) {
                    if (position == this.selectedPosition && this.highlightSelection) {
                        accountHolder.cardDetails.setSelected(true);
                        selectedHolder = accountHolder;
                    } else if (accountHolder.equals(this.selectedHolder)) {
                        selectedHolder = null;
                        accountHolder.cardDetails.setSelected(false);
                    }
                }
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // Starts hidden so a recycled footer shows only when there is a deposit account and
            // footers are enabled.
            footerHolder.footerView.setVisibility(View.GONE);

            // The text is the double asterisk resource, a space, and the app settings Reg DD text.
            // It matches the marker that the available balance label gets when Reg DD is enabled.
            if (this.hasDepositAccount && this.showFooter) {
                footerHolder.footerView.setVisibility(View.VISIBLE);
                AppSettingsDataContainer appSettings =
                        AppSettingsDataContainer.getInstance();

                footerHolder.footerText.setText(
                        String.format("%s %s",
                                context.getString(R.string.double_asterisk),
                                appSettings.getRegDDText()));
            }
        } else if (holder instanceof XSellViewHolder) {
            XSellViewHolder xSellHolder = (XSellViewHolder) holder;
            // Content is measured and loaded once per holder. Later binds of the same holder do
            // nothing.
            if (!xSellHolder.loaded) {

                if (xSellHolder.parentGroup != null) {
                    // The aspect ratio comes from the LocationMessage model and applies to every
                    // cross-sell cell.
                    double ratio = model.getAspectRatio();
                    // Measure at the parent's exact width with unbounded height, so the measured
                    // width can drive the height.
                    xSellHolder.itemView.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                    xSellHolder.parentGroup.getMeasuredWidth(),
                                    View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                    );

                    ViewGroup.MarginLayoutParams params =
                            (ViewGroup.MarginLayoutParams) xSellHolder.itemView.getLayoutParams();
                    // Height is the inner width times the aspect ratio, rounded up. For example,
                    // 1080 width with 16 px margins on each side and ratio 0.5 gives ceil(1048 ×
                    // 0.5) = 524. A result of 0 or less keeps the layout's own height.
                    int height = (int) Math.ceil((xSellHolder.itemView.getMeasuredWidth()
                            - params.leftMargin - params.rightMargin) * ratio);
                    if (height > 0) {
                        xSellHolder.itemView.getLayoutParams().height = height;
                    }

                }
                // The finish listener receives both the adapter and this holder.
                xSellHolder.webView.setOnFinishListener(new XSellFinishListener(this, xSellHolder));

                // The HTML is sent as base64 so characters such as '#' or '%' are not read as URL
                // syntax by the web view.
                xSellHolder.webView.loadData(
                        Base64.encodeToString(this.model.getValue().getBytes(), Base64.DEFAULT),
                        "text/html", "base64");
                xSellHolder.loaded = true;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View accountCell;
        View footerCell;

        switch (viewType) {
            case accountCellLayout:
                accountCell = LayoutInflater.from(context)
                        .inflate(R.layout.account_list_cell, parent, false);

                // Inflated with a null parent and added below, so each new account cell gets its
                // own copy of both rows.
                View availableBalanceRow =
                        LayoutInflater.from(context)
                                .inflate(R.layout.account_summary_available_balance_layout, null);
                View currentBalanceRow =
                        LayoutInflater.from(context)
                                .inflate(R.layout.account_summary_current_balance_layout, null);

                // The cell layout must contain this container; without it, addView throws
                // NullPointerException.
                ViewGroup dynamicFieldsLayout =
                        accountCell.findViewById(R.id.account_summary_dynamic_fields_layout);

                // Row order follows the emphasis setting: the emphasized available balance goes on
                // top. Both rows are inflated without a parent, so their root layout params are
                // not applied.
                if (AppUtils.getAvailableBalanceEmphasized()) {
                    // Available balance row
                    dynamicFieldsLayout.addView(availableBalanceRow);
                    // Current balance row
                    dynamicFieldsLayout.addView(currentBalanceRow);
                } else {
                    // Current balance row
                    dynamicFieldsLayout.addView(currentBalanceRow);
                    // Available balance row
                    dynamicFieldsLayout.addView(availableBalanceRow);
                }

                // The holder's views are looked up below. Any id missing from the layout leaves
                // that field null.
                AccountViewHolder accountHolder = new AccountViewHolder(accountCell, null);

                // case R.layout.account_list_cell
                accountHolder.accountTitleView =
                        accountCell.findViewById(R.id.account_summary_account_title_view);

                // These lookups run only after the rows are added above, because the balance row
                // views live in the separately inflated layouts.
                accountHolder.currentBalanceRow =
                        accountCell.findViewById(R.id.account_current_balance_row);
                accountHolder.currentBalanceLabel =
                        accountCell.findViewById(R.id.account_current_balance_label);
                accountHolder.currentBalanceValue =
                        accountCell.findViewById(R.id.account_current_balance_value);
                accountHolder.currentBalanceCents =
                        accountCell.findViewById(R.id.account_current_balance_value_cents);

                accountHolder.availableBalanceRow =
                        accountCell.findViewById(R.id.account_available_balance_row);
                accountHolder.availableBalanceLabel =
                        accountCell.findViewById(R.id.account_available_balance_label);
                accountHolder.availableBalanceValue =
                        accountCell.findViewById(R.id.account_available_balance_value);
                accountHolder.availableBalanceCents =
                        accountCell.findViewById(R.id.account_available_balance_value_cents);

                accountHolder.loanLayout =
                        accountCell.findViewById(R.id.account_list_loan_layout);
                accountHolder.statementBalanceRow =
                        accountCell.findViewById(R.id.account_statement_balance_row);
                accountHolder.statementBalanceLabel =
                        accountCell.findViewById(R.id.account_statement_balance_label);
                accountHolder.statementBalanceValue =
                        accountCell.findViewById(R.id.account_statement_balance_value);
                accountHolder.dueDateRow =
                        accountCell.findViewById(R.id.account_due_date_row);
                accountHolder.dueDateLabel =
                        accountCell.findViewById(R.id.account_due_date_label);
                accountHolder.dueDateValue =
                        accountCell.findViewById(R.id.account_due_date_value);
                accountHolder.dueAmountRow =
                        accountCell.findViewById(R.id.account_due_amount_row);
                accountHolder.dueAmountLabel =
                        accountCell.findViewById(R.id.account_due_amount_label);
                accountHolder.dueAmountValue =
                        accountCell.findViewById(R.id.account_due_amount_value);

                accountHolder.pastDueDateRow =
                        accountCell.findViewById(R.id.account_past_due_date_row);
                accountHolder.pastDueDateLabel =
                        accountCell.findViewById(R.id.account_past_due_date_label);
                accountHolder.pastDueDateValue =
                        accountCell.findViewById(R.id.account_past_due_date_value);
                accountHolder.pastDueAmountRow =
                        accountCell.findViewById(R.id.account_past_due_amount_row);
                accountHolder.pastDueAmountLabel =
                        accountCell.findViewById(R.id.account_past_due_amount_label);
                accountHolder.pastDueAmountValue =
                        accountCell.findViewById(R.id.account_past_due_amount_value);
                accountHolder.pastDueInfoLayout =
                        accountCell.findViewById(R.id.account_past_due_info_layout);
                accountHolder.pastDueWarningIcon =
                        accountCell.findViewById(R.id.account_past_due_warning_icon);

                accountHolder.cardDetails =
                        accountCell.findViewById(R.id.account_card_details);

                accountHolder.currentCentsLayout = accountCell.findViewById(R.id
                        .linear_for_cents_current_balance);

                accountHolder.availableCentsLayout = accountCell.findViewById(R.id
                        .linear_for_cents_available_balance);

                accountHolder.payButtonLayout = accountCell.findViewById(R.id.pay_button_layout);
                accountHolder.payButton = accountCell.findViewById(R.id.pay_button);
                // The pay button may not be in the layout, so the click listener is attached only
                // when it is.
                if (accountHolder.payButton != null)
                    accountHolder.payButton.setOnClickListener(accountHolder);

                accountCell.setOnClickListener(accountHolder);

                viewHolder = accountHolder;
                break;

            case accountCellFooter:
                // A valid background image URL selects the card-styled footer layout.
                if (AppUtils.isValidUrl(BankingHelper.getBackgroundImageUrl())) {
                    footerCell = LayoutInflater.from(context)
                            .inflate(R.layout.account_detail_footer_card, parent, false);
                } else {
                    footerCell = LayoutInflater.from(context)
                            .inflate(R.layout.account_detail_footer, parent, false);
                }

                // The footer holder's fields are assigned here. A footer layout without
                // account_info_footer_text leaves footerText null.
                FooterViewHolder footerHolder = new FooterViewHolder(footerCell);
                footerHolder.footerView = footerCell;
                footerHolder.footerText =
                        footerCell.findViewById(R.id.account_info_footer_text);

                viewHolder = footerHolder;
                break;

            case xSellCell:
                footerCell = LayoutInflater.from(context)
                        .inflate(R.layout.account_detail_xsell_card, parent, false);
                XSellViewHolder xSellHolder = new XSellViewHolder(footerCell, parent);

                xSellHolder.webView = footerCell.findViewById(R.id.xsell_browser);
                xSellHolder.progressIndicator = footerCell.findViewById(R.id
                        .xsell_progress_indicator);

                viewHolder = xSellHolder;
                break;

            // An unknown view type returns null, which RecyclerView does not accept.
            default:
                break;
        }

        return viewHolder;
    }
}
