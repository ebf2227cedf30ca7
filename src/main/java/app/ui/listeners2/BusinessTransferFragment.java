/*
 * Drives a business account-to-account transfer screen: the user picks a source and a destination
 * account, each owned by a TIN account, enters an amount and an optional memo, and submits.
 * Account choices go through setFromAccount and setToAccount, which keep the two accounts distinct
 * and apply the cross-TIN setting. The bind methods then fill the two rows and queue accessibility
 * announcements through AccessibilityHandler. submitTransfer builds a TransferMoneyInfoObj from
 * the shared amount, account and overpaymentType fields. onLoginRequired reacts to
 * AppSession.activeIndex: a fee test leads to the confirmation dialog, an overpayment test may
 * reset the amount to the payoff figure, and a completed transfer opens TransferDetailActivity and
 * finishes the host.
 */
package app.ui.listeners2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.TransferDetailActivity;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.events.TransferPayoffConfirmationEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.TransferDetailDataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.TransferMoneyInfoObj;

import app.p2p.ui.SessionFragment;
import app.banking.helpers.BankingHelper;
import app.session.AppSession;
import app.dialog.MultiButtonConfirmationDialogFragment;
import app.dialog.TinListSheet;
import app.dialog.TransferConfirmDialog;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.TransferDisplayHelper;
import app.banking.helpers2.TransferDisplayHelper.TransferType;
import app.util.EditTextUtils;
import app.sso.BankingUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BusinessTransferFragment extends SessionFragment implements View.OnClickListener {

    public static final int INITIAL_STATE = 0;

    /**
     * View references are looked up in onCreateView; fromRow and toRow share one account-row
     * layout, whose labels bindFromAccountRow and bindToAccountRow fill.
     */
    public View fromRow;
    public View toRow;
    public View amountRow;
    public View typeRow;
    public View memoRow;
    public View noAccountLayout;
    public MoneyControl moneyControl;
    public Button submitButton;
    public TextView contextMsgLabel;
    public TextView typeField;

    /**
     * The selected accounts, changed only through setFromAccount and setToAccount, which keep them
     * distinct; both are saved in onSaveInstanceState.
     */
    public Account fromAccount = null;
    public Account toAccount = null;
    /**
     * Created in onViewCreated and set to null in onDestroy, so announce does nothing outside that
     * window.
     */
    public AccessibilityHandler accessibilityHandler;
    /**
     * Transfer amount as text; it may still carry currency formatting, which submitTransfer and
     * showConfirmDialog strip.
     */
    public String amount = null;
    /**
     * Formatted fee taken from the fee test response; showConfirmDialog turns null or empty into
     * an empty string.
     */
    public String fee = null;
    /**
     * Chosen payment option; its ordinal picks the payment option or transfer type in
     * submitTransfer, and a null value is treated as REGULAR there.
     */
    public TransferType overpaymentType = TransferType.REGULAR;
    public boolean showOverpaymentRow = false;
    /**
     * While true, submitTransfer returns without sending anything; onLoginRequired clears it when
     * a fee test response is handled.
     */
    public boolean transferInProgress;


    @Override
    public void onLoginRequired() {
        // Reacts to the request recorded in AppSession.activeIndex; indexes not listed in the
        // switch do nothing.
        AppSession appSession = AppSession.getInstance();

        switch (appSession.activeIndex) {
            case BaseRequestCreator.REQUEST_ACCOUNT_DETAILS:
                // If the chooser sheet opened by showAccountChooser is still showing, it reloads
                // its TIN accounts. Otherwise the make-another-transfer extra is removed from the
                // host intent and the updateAcc preference is cleared.
                TinListSheet tinListSheet = (TinListSheet) requireActivity().getSupportFragmentManager().findFragmentByTag("TRANSFER_TIN_ACCT_CHOOSER_DIALOG");
                if ((tinListSheet != null) && tinListSheet.isVisible()) {
                    tinListSheet.loadTinAccounts();
                } else {
                    Intent intent = getHostIntent();
                    intent.removeExtra("MAKE_ANOTHER_TRANSFER_KEY");
                    PreferenceUtils.putBoolean("updateAcc", false);
                }
                break;

            case BaseRequestCreator.REQUEST_FEE_TEST_TRANSFER_MONEY:
            case BaseRequestCreator.REQUEST_INTRA_FI_FEE_TEST_TRANSFER_MONEY:
                // When the detail container is present, a non-empty fee is stored formatted and an
                // empty one becomes null; with no container the previous fee stays.
                transferInProgress = false;

                TransferDetailDataContainer feeDetailContainer = (TransferDetailDataContainer) appSession.dataContainers.get(TransferDetailDataContainer.class.getName());
                if ((null != feeDetailContainer)) {
                    String transferfee = feeDetailContainer.getTransferFee();
                    if (!TextUtils.isEmpty(transferfee)) {
                        fee = AppUtils.formatCurrency(transferfee);
                    } else {
                        fee = null;
                    }
                }

                // Ask the user for confirmation...
                showConfirmDialog();
                break;

            case BaseRequestCreator.REQUEST_TRANSFER_MONEY:
            case BaseRequestCreator.REQUEST_INTRA_FI_TRANSFER_MONEY:
                // The transfer went through: updateAcc is set, the summary extras for
                // TransferDetailActivity are filled, and the host is finished. Destination extras
                // are added only when toAccount is set.
                PreferenceUtils.putBoolean("updateAcc", true);
                TINAccount accountTin = this.findTinAccount(fromAccount);
                Intent fromActivityIntent = new Intent(requireContext(), TransferDetailActivity.class);
                fromActivityIntent.putExtra("from Account", TransferDisplayHelper.getAccountDisplayName(fromAccount));
                fromActivityIntent.putExtra("Transfer Account", amount);
                fromActivityIntent.putExtra("displayFromAccNumber", fromAccount.getDisplayAccNumber());
                fromActivityIntent.putExtra("displayFromTin", accountTin.getLocationName());

                if (null != this.toAccount) {
                    TINAccount tinaccount = this.findTinAccount(toAccount);
                    fromActivityIntent.putExtra("to Account", TransferDisplayHelper.getAccountDisplayName(this.toAccount));
                    fromActivityIntent.putExtra("displayToAccNumber", toAccount.getDisplayAccNumber());
                    fromActivityIntent.putExtra("displayToTin", tinaccount.getLocationName());
                }
                startActivity(fromActivityIntent);

                this.finishHost();
                break;
            case BaseRequestCreator.REQUEST_OVERPAYMENT_TEST_TRANSFER_MONEY:
                TransferDetailDataContainer transferDetailDataContainer = (TransferDetailDataContainer) appSession.dataContainers.get(TransferDetailDataContainer.class.getName());
                // The entered amount and the server payoff amount are compared after the same
                // currency formatting, so "1200" and "1200.00" count as equal and the real
                // transfer is sent with request code 10. Otherwise, e.g. 1500.00 against a payoff
                // of 1200.00, the amount becomes the payoff figure and the user must confirm, with
                // the message chosen by whether the type is PAYOFF.
                if ((null != transferDetailDataContainer) && !TextUtils.isEmpty(transferDetailDataContainer.getToAcctPayOffAmount())) {
                    String currentTransferAmount = AppUtils.formatCurrency(amount);
                    String payoffAmount = AppUtils.formatCurrency(transferDetailDataContainer.getToAcctPayOffAmount());
                    if (currentTransferAmount.equalsIgnoreCase(payoffAmount)) {
                        if (toAccount != null) {
                            submitTransfer(10);
                        }

                    } else {
                        moneyControl.setAmount(transferDetailDataContainer.getToAcctPayOffAmount());
                        amount = transferDetailDataContainer.getToAcctPayOffAmount();
                        String alertMessage = (overpaymentType == TransferDisplayHelper.TransferType.PAYOFF)
                                ? AppUtils.getFormattedString(R.string.payoff_confirmation_message, currentTransferAmount, payoffAmount)
                                : AppUtils.getFormattedString(R.string.paydown_confirmation_message, currentTransferAmount, payoffAmount);

                        // Confirming posts TransferPayoffConfirmationEvent and declining posts
                        // DialogRejectionEvent; the amount has already been changed before the
                        // user answers.
                        MultiButtonConfirmationDialogFragment dialog = MultiButtonConfirmationDialogFragment.newInstance(
                                AppUtils.getStringResource(R.string.payoff_confirmation_title), // title
                                alertMessage, //alertMessage
                                AppUtils.getStringResource(R.string.payoff_confirmation_button), // positive button text
                                new TransferPayoffConfirmationEvent(), // positive event
                                AppUtils.getStringResource(R.string.dialog_fragment_negative_button), // negative button text
                                new DialogRejectionEvent() // negative event
                        );

                        dialog.show(requireActivity().getSupportFragmentManager(), getClass().getName());
                    }


                } else {
                    // With no container or no payoff amount the test response can't be checked, so
                    // a backend error is shown.
                    showErrorResource(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
                }
                break;
        }
    }

    @Override
    public void handleErrorResponse(Message message) {
        // Only messages whose arg1 is 2008 and whose error container has type SYSTEM_ERROR are
        // handled here. Everything else goes to the superclass, including errors whose derived
        // string resource is missing or empty.
        boolean processed = false;

        if (message.arg1 == 2008) {
            ErrorDataContainer error = AppSession.getInstance().getErrorContainer(message.arg2);
            if (null != error && error.getErrorType().equals("SYSTEM_ERROR")) {
                String errorType = error.getErrorType();
                String errorCategory = error.getErrorCode();
                // The error type and code together name a string resource that is looked up at
                // runtime; getIdentifier returns 0 when none exists, which leaves errorMsg empty.
                String key = EditTextUtils.buildResourceName(errorType, errorCategory);
                int stringID = getResources().getIdentifier(key, "string", requireActivity().getPackageName());
                String errorMsg = (stringID != 0) ? this.getString(stringID) : "";// get error localized error message

                if (!TextUtils.isEmpty(errorMsg)) {
                    processed = true;
                    handleErrorStatus(errorMsg, R.string.overpayment_error_amount_incorrect_dialog_title);
                }
            }
        }

        if (!processed) {
            super.handleErrorResponse(message);
        }
    }
    
    /**
     * Builds the confirmation dialog from the shared fields. With no stored amount, the current
     * money field text is used with its formatting stripped, and a missing fee becomes an empty
     * string. Confirming goes to a PaymentTypeDialogListener holding this fragment, and cancelling
     * goes to the shared BusinessTransferCancelListener.
     */
    public final void showConfirmDialog() {
        if (AppUtils.isEmptyString(amount)) {
            amount = TransferDisplayHelper.stripAmountFormatting(getAmountText());
        }
        if (AppUtils.isEmptyString(fee)) {
            fee = "";
        }

        TransferConfirmDialog confirmDialog = new TransferConfirmDialog();
        confirmDialog.setFromAccount(fromAccount);
        confirmDialog.setToAccount(toAccount);
        confirmDialog.setTransferAmount(amount);
        confirmDialog.setTransferFee(fee);
        confirmDialog.setSelectedPaymentOption(overpaymentType);
        confirmDialog.setPositiveButtonListener(new PaymentTypeDialogListener(BusinessTransferFragment.this));
        confirmDialog.setNegativeButtonListener(BusinessTransferCancelListener.INSTANCE);
        confirmDialog.show(requireActivity().getSupportFragmentManager(), "ConfirmTransferDialog");
    }

    /**
     * Reverts a memo edit when the new text fails any of the configured validator patterns.
     */

    public static class MemoValidatingWatcher implements TextWatcher {
        public final EditText editText;
        /**
         * Text as it was before the latest edit, captured in beforeTextChanged and used to undo a
         * rejected edit.
         */
        public CharSequence lastText;

        public MemoValidatingWatcher(@NonNull EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            lastText = text.toString();
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before,
                int count) {
            // Don't do anything
        }

        @Override
        public void afterTextChanged(Editable text) {
            // The watcher detaches itself while it may rewrite the text, because setText and
            // append would otherwise call back into this method.
            editText.removeTextChangedListener(this);
            boolean isMemoValid = true;

            // Check the memo against every configured validator
            List<TransferConfiguration.ValidatorConfiguration> configuration = BankingUtils.getUserConfiguration(TransferConfiguration.class).getTransferMemoConfiguration().getValidators();
            // Every non-empty pattern must match the whole memo, since matches is used rather than
            // find. Empty patterns are skipped, and the first failure stops the loop.
            for (TransferConfiguration.ValidatorConfiguration current : configuration) {
                String patternText = current.getValidatorPattern();
                if (!TextUtils.isEmpty(patternText)) {
                    Pattern pattern = Pattern.compile(patternText);
                    Matcher matcher = pattern.matcher(text);
                    if (!matcher.matches()) {
                        // if for at least one validator memo is not valid we change state flag and break loop
                        isMemoValid = false;
                        break;
                    }
                }
            }

            // A rejected edit is undone by clearing the field and appending the previous text,
            // which leaves the cursor at the end. An empty memo is kept even when a pattern
            // rejects it.
            if (!isMemoValid && !TextUtils.isEmpty(text.toString())) {
                editText.setText("");
                editText.append(lastText);
            }

            editText.addTextChangedListener(this);
        }
    }

    /**
     * Delivers announcement messages on the main looper. It holds the fragment only weakly, so a
     * queued message does not keep a destroyed fragment reachable. Messages are dropped when the
     * fragment is collected, when what is not 99 or when the string is empty; the text is
     * announced through fromRow.
     */
    public static class AccessibilityHandler extends Handler {

        public final WeakReference<BusinessTransferFragment> fragmentRef;

        public AccessibilityHandler(@NonNull BusinessTransferFragment fragment) {
            super(Looper.getMainLooper());
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BusinessTransferFragment fragment = fragmentRef.get();

            if (fragment != null && msg.what == 99) {
                Bundle contentBundle = msg.getData();
                if (contentBundle != null) {
                    String announceStr = contentBundle.getString("ACCESSIBILITY_STRING_KEY");
                    if (fragment.fromRow != null && !TextUtils.isEmpty(announceStr)) {
                        fragment.fromRow.announceForAccessibility(announceStr);
                    }
                }
            }
        }
    }

    /**
     * Fills the source row. With no source account, or no owning TIN account, every label is
     * hidden by passing null to setTextOrHide. Otherwise the labels get the TIN location, account
     * name, balance for category code 100 and the getRegDLimitText text, and the row summary is
     * announced with the from prefix.
     */
    public final void bindFromAccountRow() {
        TextView tinNameLabel = fromRow.findViewById(R.id.business_transfer_acct_tin_name_row);
        TextView accountNameLabel = fromRow.findViewById(R.id.business_transfer_acct_accountname_row);
        TextView balanceLabel = fromRow.findViewById(R.id.business_transfer_acct_balance_row);
        TextView extraLabel = fromRow.findViewById(R.id.business_transfer_acct_extra_row);

        TINAccount ownerTINAccount = this.findTinAccount(fromAccount);

        if ((null == fromAccount) || (null == ownerTINAccount)) {
            TransferDisplayHelper.setTextOrHide(tinNameLabel, null);
            TransferDisplayHelper.setTextOrHide(accountNameLabel, null);
            TransferDisplayHelper.setTextOrHide(balanceLabel, null);
            TransferDisplayHelper.setTextOrHide(extraLabel, null);
        } else {
            TransferDisplayHelper.setTextOrHide(tinNameLabel, ownerTINAccount.getLocationName());
            TransferDisplayHelper.setTextOrHide(accountNameLabel, TransferDisplayHelper.getAccountDisplayName(fromAccount));
            TransferDisplayHelper.setTextOrHide(balanceLabel, TransferDisplayHelper.getBalanceForCategory(fromAccount, 100));
            TransferDisplayHelper.setTextOrHide(extraLabel, BankingHelper.getRegDLimitText(fromAccount));
            String summaryString = TransferDisplayHelper.buildSummaryText(tinNameLabel, accountNameLabel, balanceLabel, extraLabel);
            announce(AppUtils.getStringResource(R.string.from_account_prefix) + summaryString);
        }
    }

    /**
     * Follows the pattern of bindFromAccountRow for the destination, using category code 101, and
     * also fills the contextual message label and the transfer type row. With no destination the
     * type row is rebound with a null account.
     */
    public final void bindToAccountRow() {
        TextView tinNameLabel = toRow.findViewById(R.id.business_transfer_acct_tin_name_row);
        TextView accountNameLabel = toRow.findViewById(R.id.business_transfer_acct_accountname_row);
        TextView balanceLabel = toRow.findViewById(R.id.business_transfer_acct_balance_row);
        TextView extraLabel = toRow.findViewById(R.id.business_transfer_acct_extra_row);

        TINAccount ownerTINAccount = this.findTinAccount(this.toAccount);

        if ((null == this.toAccount) || (null == ownerTINAccount)) {
            TransferDisplayHelper.setTextOrHide(tinNameLabel, null);
            TransferDisplayHelper.setTextOrHide(accountNameLabel, null);
            TransferDisplayHelper.setTextOrHide(balanceLabel, null);
            TransferDisplayHelper.setTextOrHide(extraLabel, null);
            this.bindTransferType(null);
        } else {
            TransferDisplayHelper.setTextOrHide(tinNameLabel, ownerTINAccount.getLocationName());
            TransferDisplayHelper.setTextOrHide(accountNameLabel, TransferDisplayHelper.getAccountDisplayName(this.toAccount));
            TransferDisplayHelper.setTextOrHide(balanceLabel, TransferDisplayHelper.getBalanceForCategory(this.toAccount, 101));
            String contextMsg = TransferDisplayHelper.getContextualMessage(this.toAccount.getAccountType());
            TransferDisplayHelper.setTextOrHide(contextMsgLabel, contextMsg);
            String payoff = "";
            // Payoff text appears only for LOAN accounts when payoff suppression is off and a
            // payoff amount exists. A payoff that formats like zero shows nothing; e.g. "0"
            // formats the same as "0.00".
            if ("LOAN".equalsIgnoreCase(this.toAccount.getCategory()) && !BankingHelper.isPayoffAmountSuppressed() && !TextUtils.isEmpty(this.toAccount.getPayOffAmount())) {
                String payOffAmount = AppUtils.formatCurrency(this.toAccount.getPayOffAmount());
                if (!payOffAmount.equals(AppUtils.formatCurrency("0.00"))) {
                    payoff = AppUtils.getFormattedString(R.string.transfer_to_account_payoff_text, payOffAmount);
                }
            }
            TransferDisplayHelper.setTextOrHide(extraLabel, payoff);
            this.bindTransferType(this.toAccount);
            String summaryString = TransferDisplayHelper.buildSummaryText(tinNameLabel, accountNameLabel, balanceLabel, extraLabel);
            announce(AppUtils.getStringResource(R.string.to_account_prefix) + summaryString);
        }
    }

    /**
     * Returns the raw money field text, or an empty string when the field has no Editable.
     */
    public final String getAmountText() {
        // Ensure the user has completed a valid transfer amount
        Editable amtText = moneyControl.getText();
        if (null == amtText) {
            return "";
        } else {
            return amtText.toString();
        }
    }

    /**
     * Returns the TIN account that owns the given account from the session collection, or null for
     * a null account.
     */
    public final TINAccount findTinAccount(Account account) {
        TINAccount tinAccount = null;
        if (account != null) {
            tinAccount = AppSession.getInstance().tinAccounts.findOwnerTIN(account);
        }

        return tinAccount;
    }

    /**
     * Shows the type row only when the account qualifies for overpayment options. The current type
     * is then displayed and announced, if one is set.
     */
    public final void bindTransferType(Account account) {
        if (TransferDisplayHelper.isOverpaymentEligible(account)) {
            typeRow.setVisibility(View.VISIBLE);
            if (null != overpaymentType) {
                typeField.setText(overpaymentType.toString());
                announce(AppUtils.getStringResource(R.string.transfer_type_prefix) + overpaymentType.toString());
            }
        } else {
            typeRow.setVisibility(View.GONE);
        }
    }


    /**
     * Sends a transfer request for the given request code. The amount is sent unformatted, or as
     * an empty string when null, and both accounts and their owning TIN accounts must be set. The
     * TIN product user GUIDs fill the customer and user ids, and the retail flag is set when
     * either side is a retail TIN.
     */
    public final void submitTransfer(int requestCode) {
        /*
         * NOTE: No new request is sent while a transfer is in progress.
         */

        if (transferInProgress) {
            return;
        }
        TINAccount fromtinaccount = this.findTinAccount(this.fromAccount);
        TINAccount totinaccount = this.findTinAccount(this.toAccount);

        TransferMoneyInfoObj transfer = new TransferMoneyInfoObj(requestCode);
        transfer.setAmount((null != amount) ? TransferDisplayHelper.stripAmountFormatting(amount) : "");
        transfer.setFromAccount(fromAccount.getAcctIdentifier());
        transfer.setToAccount(toAccount.getAcctIdentifier());
        transfer.setTransferType("TRANSFER");

        transfer.setFromFICustomerId(fromtinaccount.getProductUserGuid());
        transfer.setUserId(fromtinaccount.getProductUserGuid());
        transfer.setToFICustomerId(totinaccount.getProductUserGuid());
        transfer.setIsRetailTinSelected(fromtinaccount.isRetailTin() || totinaccount.isRetailTin());


        // Code 10 keeps TRANSFER and code 12 switches to TEST_TRANSFER; any other code leaves
        // TRANSFER unless the option switch below replaces it.
        if (10 == requestCode) {
            transfer.setTransferType("TRANSFER");
        } else if (12 == requestCode) {
            transfer.setTransferType("TEST_TRANSFER");
        }
        
        // A null type, such as one read from an intent without the extra, is treated as REGULAR
        // before its ordinal is read.
        if (null == overpaymentType) {
            overpaymentType = TransferDisplayHelper.TransferType.REGULAR;
        }
               
		/*
         * Include option type attribute.
		 */
        switch (overpaymentType.ordinal()) {
            // Ordinals 1 to 6 only add a payment option type and keep the transfer type. Ordinals
            // 7 and 8 replace the transfer type instead: with code 11 both become
            // TEST_LOC_PAYDOWN, otherwise 7 gives LOC_PAYDOWN and 8 gives PAYOFF. Ordinal 0, or
            // any other value, adds nothing, so reordering the TransferType constants changes what
            // is sent.
            case 1:
                transfer.setPaymentOptionType("EXCESS_TO_PRINCIPAL");
                break;

            case 2:
                transfer.setPaymentOptionType("EXCESS_TO_INTEREST");
                break;

            case 3:
                transfer.setPaymentOptionType("PRINCIPAL_ONLY");
                break;

            case 4:
                transfer.setPaymentOptionType("INTEREST_ONLY");
                break;

            case 5:
                transfer.setPaymentOptionType("ESCROW_ONLY");
                break;

            case 6:
                transfer.setPaymentOptionType("FEES_ONLY");
                break;

            case 7:
                if (11 == requestCode) {
                    transfer.setTransferType("TEST_LOC_PAYDOWN");
                } else {
                    transfer.setTransferType("LOC_PAYDOWN");
                }
                
                break;

            case 8:
                if (11 == requestCode) {
                    transfer.setTransferType("TEST_LOC_PAYDOWN");
                } else {
                    transfer.setTransferType("PAYOFF");
                }
                break;

            default:
                //do nothing
        }

        // The built request is handed to startLoadingRequest; this method does not set
        // transferInProgress itself.
        startLoadingRequest(transfer);
    }

    /**
     * Method used to use the android accessibility features
     *
     * @param announceStr - the string to be handled by the accessibility feature.
     */
    public final void announce(CharSequence announceStr) {
        // Announcements are posted to AccessibilityHandler rather than made directly, so they run
        // on the main looper in the order they were queued. Nothing is sent when accessibility is
        // off, when the handler is gone or when the text is empty.
        if (!BankingHelper.isAccessibilityEnabled(appContext)) {
            return;
        }

        if (accessibilityHandler != null && !TextUtils.isEmpty(announceStr)) {
            Bundle bundle = new Bundle();
            bundle.putString("ACCESSIBILITY_STRING_KEY", announceStr.toString());
            Message msg = new Message();
            msg.what = 99;
            msg.setData(bundle);
            accessibilityHandler.sendMessage(msg);
        }
    }

    @android.annotation.SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Finds the form views, attaches the memo watcher and a separate click listener object for
        // each row and for the button, and limits the amount to between "0" and the
        // tranfer_max_amount resource.
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.fragment_business_transfers, container, false);

        noAccountLayout = rootView.findViewById(R.id.business_transfer_no_account_layout);
        fromRow = rootView.findViewById(R.id.business_transfer_from_row);
        toRow = rootView.findViewById(R.id.business_transfer_to_row);
        amountRow = rootView.findViewById(R.id.business_transfer_amount_row);
        typeRow = rootView.findViewById(R.id.business_transfer_type_row);
        noAccountLayout = rootView.findViewById(R.id.business_transfer_no_account_layout);
        memoRow = rootView.findViewById(R.id.business_transfer_memo_row);
        EditText editText = rootView.findViewById(R.id.business_transfer_memo_edit_text);
        moneyControl = rootView.findViewById(R.id.business_transfer_money_control);
        submitButton = rootView.findViewById(R.id.business_transfer_button);
        contextMsgLabel = rootView.findViewById(R.id.business_transfer_context_msg_label);
        typeField = rootView.findViewById(R.id.business_transfer_type_field);

        // Add editText custom filter
        editText.addTextChangedListener(new MemoValidatingWatcher(editText));
        fromRow.setOnClickListener(new ResendClickListener(this));
        toRow.setOnClickListener(new RequestCodeClickListener(this));
        amountRow.setOnClickListener(new MessageFieldFocusListener(this));
        typeRow.setOnClickListener(new OverpaymentInfoClickListener(this));
        submitButton.setOnClickListener(new TransferSubmitClickListener(this));
        moneyControl.setMinMaxFilter("0", AppUtils.getStringResource(R.string.tranfer_max_amount));

        TextView fromRoleLabel = fromRow.findViewById(R.id.business_transfer_acct_role_label);
        fromRoleLabel.setText(R.string.Transfer_from);

        TextView toRoleLabel = toRow.findViewById(R.id.business_transfer_acct_role_label);
        toRoleLabel.setText(R.string.Transfer_to);
        // The host window gets SOFT_INPUT_MASK_ADJUST with an unchanged input state here; onResume
        // later sets the activity window to adjust-resize.
        Window hostWindow = getHostWindow();
        hostWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        );
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Clearing the handler makes later announce calls do nothing.
        this.accessibilityHandler = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so registration with
        // AppUtils lasts only while the fragment is resumed.
        AppUtils.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.getInstance().register(this);
        PreferenceUtils.putInt("currentSelectedMenuId", R.drawable.icon_transfers);
        Activity activity = requireActivity();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the type, the row flag, both accounts, the amount and the fee under the keys
        // onViewCreated reads back. The amount is the raw field text, or "0.00" when the money
        // field was never found.
        outState.putSerializable("TRANSFER_OVERPAYMENT_TYPE", overpaymentType);
        outState.putBoolean("SHOW_OVERPAYMENT_ROW", showOverpaymentRow);
        
        /*
         * Persist accounts to support state recovery.
         */

        outState.putParcelable("FROM_ACCOUNT", fromAccount);
        outState.putParcelable("TO_ACCOUNT", toAccount);
        if (moneyControl != null) {
            outState.putString("TRANSFER_AMOUNT", getAmountText());
        } else {
            outState.putString("TRANSFER_AMOUNT", "0.00");
        }

        outState.putString("TRANSFER_FEE", fee);

        super.onSaveInstanceState(outState);
    }
        @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The handler exists from here until onDestroy, which the row binding below needs because
        // it queues announcements.
        accessibilityHandler = new AccessibilityHandler(this);

        showDialogById(0);

        // The memo row is shown only when the transfer memo configuration enables it.
        if (BankingUtils.getUserConfiguration(TransferConfiguration.class).getTransferMemoConfiguration().isTransferMemoEnabled()) {
            memoRow.setVisibility(View.VISIBLE);
        } else {
            memoRow.setVisibility(View.GONE);
        }

        // Initial state comes from the host intent.
        if (savedInstanceState == null) {

            // Default 
            amount = "0.00";

            // Check for initial data below. 
            Intent intent = getHostIntent();

            // On first creation the intent extras replace the "0.00" default amount and set the
            // type.
            amount = intent.getStringExtra("TRANSFER_AMOUNT");
            overpaymentType = (TransferType) intent.getSerializableExtra("TRANSFER_OVERPAYMENT_TYPE");
            Account fpFromAccount = intent.getParcelableExtra("FROM_ACCOUNT");
            Account fpToAccount = intent.getParcelableExtra("TO_ACCOUNT");
            // The source must be set before the destination: setFromAccount clears toAccount when
            // the account changes, and setToAccount compares the destination against the source
            // and its TIN account.
            setFromAccount(fpFromAccount);
            setToAccount(fpToAccount);

        } else {
            // Restore saved data from persisted state.
            Account restoredFromAccount = savedInstanceState.getParcelable("FROM_ACCOUNT");
            Account restoredToAccount = savedInstanceState.getParcelable("TO_ACCOUNT");
            setFromAccount(restoredFromAccount);
            setToAccount(restoredToAccount);

            overpaymentType = (TransferDisplayHelper.TransferType) savedInstanceState.getSerializable("TRANSFER_OVERPAYMENT_TYPE");
            showOverpaymentRow = savedInstanceState.getBoolean("SHOW_OVERPAYMENT_ROW");
            transferInProgress = savedInstanceState.getBoolean("TRANSFER_IN_PROGRESS_KEY");
            // A restored null amount falls back to "0.00" before it is put back into the money
            // field.
            amount = savedInstanceState.getString("TRANSFER_AMOUNT");
            if (amount == null) {
                amount = "0.00";
            }
            moneyControl.setVisibility(View.VISIBLE);
            moneyControl.setAmount(amount);
        }

        List<TINAccount> tinAccountsCollection = AppSession.getInstance().tinAccounts.getActiveTINAccountsForSRT();
        // With no active TIN accounts, the empty-state layout is shown, amount entry is disabled,
        // the submit button is hidden and the account rows are left unbound.
        if (tinAccountsCollection.size() == 0) {
            TextView topTextView = noAccountLayout.findViewById(R.id.no_data_line_1);
            TextView bottomTextView = noAccountLayout.findViewById(R.id.no_data_line_2);
            String noAccountFound = AppUtils.getStringResource(R.string.no_account_found);

            bottomTextView.setText(noAccountFound);
            topTextView.setVisibility(View.GONE);
            noAccountLayout.setVisibility(View.VISIBLE);
            moneyControl.setClickable(false);
            moneyControl.setOnEditorActionListener(null);
            moneyControl.setEnabled(false);
            moneyControl.setKeyListener(null);
            submitButton.setVisibility(View.INVISIBLE);
        } else {
            noAccountLayout.setVisibility(View.GONE);
            bindFromAccountRow();
            bindToAccountRow();
        }
    }        public final void showAccountChooser(int mode) {
        // Opens the TIN and account chooser sheet under the tag onLoginRequired uses to find it
        // again; mode is passed straight to TinListSheet.
        TinAccountClickHandler tinDelegate = new TinAccountClickHandler(this);
        ModelHolder acctDelegate = new ModelHolder(this);

        new TinListSheet(mode, tinDelegate, acctDelegate).show(requireActivity().getSupportFragmentManager(), "TRANSFER_TIN_ACCT_CHOOSER_DIALOG");
    }

    /**
     * Ignores null. A different account instance, compared by reference rather than equals, clears
     * the destination so it can't outlive its source; selecting the same instance again keeps it.
     */
    public final void setFromAccount(Account account) {
        if (null != account) {
            if (fromAccount != account) {
                toAccount = null;
            }
            fromAccount = account;
        }
    }

    /**
     * Ignores null. A destination equal to the source is rejected with an error, and so is one
     * whose owning TIN account differs from the source's while cross-TIN transfers are disabled in
     * the user configuration. In both cases toAccount keeps its old value, and a destination whose
     * owning TIN can't be found skips the TIN check.
     */
    public final void setToAccount(Account account) {
        if (null != account) {
            if (account.equals(fromAccount)) {
                showErrorResource(R.string.transfer_accounts_must_be_different, R.string.Dialog_Information_Title);

            } else {
                TINAccount fromTIN = findTinAccount(account); // Which "location" does the account belong to .
                if (null != fromTIN && !fromTIN.equals(findTinAccount(fromAccount))) {
                    if (!((UserConfigurationDataContainer) AppSession.getInstance().dataContainers.get(UserConfigurationDataContainer.class.getName())).isCrossTinTransferEnabled()) {
                        showErrorResource(R.string.no_cross_tin_transfers, R.string.Dialog_Information_Title);
                        return;
                    }
                }
                toAccount = account;
            }
        }

    }

}
