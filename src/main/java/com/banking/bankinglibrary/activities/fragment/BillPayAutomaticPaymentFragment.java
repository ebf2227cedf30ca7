/*
 * Edits one payment rule of a payee through a PaymentRuleWrapper held in ruleSet.
 * onActivityCreated restores or reads the rule, picks a default funding account, binds the rows
 * and shows only those for the rule type. onClick first commits any open inline amount edit, then
 * routes the tapped row to a picker, the date dialog, the inline editor or a separate rule screen.
 * A rule screen returns a whole rule that replaces ruleSet; the inline editor changes the
 * recurring rule in place. Changes enable Save through markUpdateEnabled, and submitRule either
 * asks for a missing field or sends the request.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentAmountConfigurationActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentDateActivity;
import com.banking.bankinglibrary.activities.BillPayAutomaticPaymentEndConfigurationsActivity;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.FundingAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRuleDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.AutomaticRule;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.RecurringRule;
import com.banking.bankinglibrary.model.datacontainer.common.Money;
import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.datacontainer.payee.PaymentAction;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPaySubmitPaymentRuleInfoObj;

import app.account.viewmodel.AutomaticRuleModel;
import app.account.viewmodel.FundingAccountItem;
import app.account.viewmodel.PaymentRuleWrapper;
import app.account.viewmodel.RecurringRuleViewModel;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.callbacks.ServiceCallback;
import app.p2p.ui.SessionFragment;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.listeners2.AutoPayDialogListener;
import app.ui.listeners2.DateChangeListener;
import app.ui.listeners2.FrequencyItemClickListener;
import app.ui.listeners2.FundingAccountItemClickListener;
import app.ui.widget.BillPayDateDialog;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.PickerViewFactory;
import billpay.confirmation.option.PaymentOptionInfo;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Creates or edits one payment rule of a payee. An automatic rule (pay an eBill) is edited through
 * the amount and payment date screens; a recurring rule (pay a fixed amount on a schedule) is
 * edited in place: amount, frequency, start date and, through its own screen, the end. The rule is
 * read from the "KEY_PAYMENT_RULE" extra (a new one is built when absent), the payee from
 * "selected_payee"; Save sends it with request REQUEST_BILL_PAY_SUBMIT_PAYMENT_RULE and closes with RESULT_OK.
 */
public class BillPayAutomaticPaymentFragment extends SessionFragment {

    /**
     * Request codes for the three rule screens; onActivityResult handles all of them the same way,
     * by taking the returned rule.
     */
    public static final int REQUEST_AMOUNT = 200;
    public static final int REQUEST_PAYMENT_DATE = 201;
    public static final int REQUEST_END_CONFIGURATION = 202;

    public Payee payee;
    /**
     * Replaced as a whole when a rule screen returns, so code should read it fresh rather than
     * keep references to its parts.
     */
    public PaymentRuleWrapper ruleSet;
    /**
     * True when the rule has no id yet. It is sent with the submit request and lets Save be
     * enabled at once.
     */
    public boolean creatingNewRule;
    /**
     * Taken from the session's FundingAccountDataContainer. It stays null when that container is
     * missing, and the account picker then lists nothing.
     */
    public List<FundingAccount> fundingAccounts;

    // bottom sheet of the account and frequency pickers
    public ExpandedBottomSheetDialog sheetDialog;
    // dialog asking for a missing amount
    public Dialog progressDialog;

    public TextView accountValue;
    public TextView amountValue;
    public MoneyControl amountEditor;
    public TextView dateValue;
    public TextView frequencyValue;
    public TextView startOnValue;
    public TextView endValue;
    /**
     * Its enabled state also serves as the edited flag written in onSaveInstanceState.
     */
    public View updateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.bill_pay_automatic_payment_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        PaymentRule paymentRule;
        boolean edited = false;
        // Saved state takes priority over the intent, so edits survive recreation. A restored rule
        // keeps its creating flag, which defaults to true.
        if (savedInstanceState != null) {
            payee = savedInstanceState.getParcelable("selected_payee");
            paymentRule = savedInstanceState.getParcelable("KEY_PAYMENT_RULE");
            creatingNewRule = savedInstanceState.getBoolean("CREATING_NEW_RULE", true);
            edited = savedInstanceState.getBoolean("RULE_EDITED", false);
        } else {
            Intent intent = getHostIntent();
            payee = intent.getParcelableExtra("selected_payee");
            paymentRule = intent.getParcelableExtra("KEY_PAYMENT_RULE");
            // A rule with an empty id counts as new, the same as no rule at all.
            creatingNewRule = paymentRule == null || TextUtils.isEmpty(paymentRule.getPaymentRuleId());
        }
        if (paymentRule == null) {
            // Also reached after a restore if no rule was saved.
            paymentRule = createDefaultRule();
        }
        ruleSet = new PaymentRuleWrapper(paymentRule);

        FundingAccountDataContainer accountContainer = (FundingAccountDataContainer)
                AppSession.getInstance().dataContainers.get(FundingAccountDataContainer.class.getName());
        if (accountContainer != null) {
            fundingAccounts = accountContainer.getList();
        }
        // a new rule starts on the default funding account
        if (TextUtils.isEmpty(paymentRule.getAccountId()) && fundingAccounts != null && !fundingAccounts.isEmpty()) {
            // Falls back to the first account when none is marked default.
            FundingAccount defaultAccount = fundingAccounts.get(0);
            for (FundingAccount account : fundingAccounts) {
                if (account.isDefault()) {
                    defaultAccount = account;
                    break;
                }
            }
            // Applied only when the rule has no account, so an existing rule keeps its own.
            ruleSet.applyFundingAccount(defaultAccount);
        }

        // Each view found below is used without a null check, so the layout must contain every one
        // of these ids.
        TextView headerText = (TextView) findViewSafe(R.id.bill_pay_payee_header_text);
        if (payee != null) {
            headerText.setText(payee.getPayeeDisplayName());
        }
        accountValue = (TextView) findViewSafe(R.id.auto_pay_account_value);
        amountValue = (TextView) findViewSafe(R.id.auto_pay_amount_value);
        amountEditor = (MoneyControl) findViewSafe(R.id.auto_pay_amount_editor);
        dateValue = (TextView) findViewSafe(R.id.auto_pay_date_value);
        frequencyValue = (TextView) findViewSafe(R.id.auto_pay_frequency_value);
        startOnValue = (TextView) findViewSafe(R.id.auto_pay_start_on_value);
        endValue = (TextView) findViewSafe(R.id.auto_pay_end_value);
        updateButton = findViewSafe(R.id.auto_pay_update_button);

        // This fragment is the click listener for every row; onClick dispatches on the view id.
        findViewSafe(R.id.auto_pay_account_layout).setOnClickListener(this);
        findViewSafe(R.id.auto_pay_amount_layout).setOnClickListener(this);
        findViewSafe(R.id.auto_pay_date_layout).setOnClickListener(this);
        findViewSafe(R.id.auto_pay_frequency_layout).setOnClickListener(this);
        findViewSafe(R.id.auto_pay_start_on_layout).setOnClickListener(this);
        findViewSafe(R.id.auto_pay_end_layout).setOnClickListener(this);
        updateButton.setOnClickListener(this);

        // rows that do not apply to the rule type are hidden
        boolean automatic = PaymentRule.RuleType.AUTOMATIC == ruleSet.getRuleType();
        findViewSafe(R.id.auto_pay_date_layout).setVisibility(automatic ? View.VISIBLE : View.GONE);
        findViewSafe(R.id.auto_pay_frequency_layout).setVisibility(automatic ? View.GONE : View.VISIBLE);
        findViewSafe(R.id.auto_pay_start_on_layout).setVisibility(automatic ? View.GONE : View.VISIBLE);
        findViewSafe(R.id.auto_pay_end_layout).setVisibility(automatic ? View.GONE : View.VISIBLE);

        // an existing rule can be saved only after a change; a new one right away
        updateButton.setEnabled(creatingNewRule || edited);
        // Fills every visible row from the rule before the user interacts with the screen.
        refreshSummary();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ruleSet is null only before onActivityCreated has run; nothing is written in that case.
        if (ruleSet != null) {
            // Any open inline edit is folded into the rule first, so a typed amount is kept across
            // recreation.
            commitInlineEditor();
            outState.putParcelable("selected_payee", payee);
            outState.putParcelable("KEY_PAYMENT_RULE", ruleSet.paymentRule);
            outState.putBoolean("CREATING_NEW_RULE", creatingNewRule);
            // The button state stands in for an edited flag and is read back as "RULE_EDITED" in
            // onActivityCreated.
            outState.putBoolean("RULE_EDITED", updateButton.isEnabled());
        }
    }

    /**
     * A rule for the payee with nothing chosen yet: automatic when the payee sends eBills,
     * otherwise a monthly recurring rule starting today.
     */
    public final PaymentRule createDefaultRule() {
        PaymentRule rule = new PaymentRule();
        if (payee != null) {
            rule.setPayeeId(payee.getPayeeId());
        }
        Payee.EBillStatus eBillStatus = payee != null ? payee.getEBillStatus() : Payee.EBillStatus.NOT_AVAILABLE;
        // Both eBill states lead to an automatic rule that starts as PAY_NOTHING and
        // pay-on-arrival; submitRule sends the user to the amount screen until another action is
        // chosen.
        if (Payee.EBillStatus.ACTIVE == eBillStatus || Payee.EBillStatus.BILLS_AVAILABLE == eBillStatus) {
            AutomaticRule automaticRule = new AutomaticRule();
            PaymentAction paymentAction = new PaymentAction();
            paymentAction.setAction(AutomaticRuleModel.PaymentActionType.PAY_NOTHING.name());
            automaticRule.setPaymentAction(paymentAction);
            automaticRule.setPayWhenBillArrives(true);
            rule.setAutomaticRule(automaticRule);
        } else {
            RecurringRule recurringRule = new RecurringRule();
            recurringRule.setFrequency(RecurringRuleViewModel.Frequency.MONTHLY.name());
            // Starts today. showStartDatePicker moves any earlier date forward to today when the
            // dialog opens.
            recurringRule.setStartDate(CommonUtils.formatDate(new Date()));
            rule.setRecurringRule(recurringRule);
        }
        return rule;
    }

    //==============================================================================================
    // Rows
    //==============================================================================================

    public final void refreshSummary() {
        // An account id with no match in fundingAccounts leaves the row empty.
        FundingAccount account = findFundingAccount(ruleSet.paymentRule.getAccountId());
        String accountText = "";
        if (account != null) {
            // The nickname is preferred; an empty nickname falls back to the account name.
            accountText = !TextUtils.isEmpty(account.getNickName()) ? account.getNickName() : account.getName();
        }
        accountValue.setText(accountText);

        if (PaymentRule.RuleType.AUTOMATIC == ruleSet.getRuleType()) {
            AutomaticRuleModel automaticRule = ruleSet.automaticRule;
            AutomaticRuleModel.PaymentActionType actionType = automaticRule.getPaymentActionType();
            String amountText = "";
            // PAY_FIXED shows the rule amount as currency. Any other action shows its label,
            // except PAY_NOTHING or no action, which leave the row blank.
            if (AutomaticRuleModel.PaymentActionType.PAY_FIXED == actionType && automaticRule.getAmountOptions() != null) {
                amountText = AmountFormatter.formatCurrency(automaticRule.getAmountOptions().getRuleAmount());
            } else if (actionType != null && AutomaticRuleModel.PaymentActionType.PAY_NOTHING != actionType) {
                amountText = AppUtils.getString(actionType.labelResId);
            }
            amountValue.setText(amountText);

            // Pay-on-arrival shows the arrival label. Otherwise the label is built from the
            // days-before-due value, for example 3 passed as "3".
            if (automaticRule.automaticRule.isPayWhenBillArrives()) {
                dateValue.setText(automaticRule.getBillArrivalLabel());
            } else {
                dateValue.setText(automaticRule.getPaymentDateLabel(String.valueOf(automaticRule.getDaysBeforeDueDate())));
            }
        } else {
            // Recurring rules fill the frequency, start and end rows, which are the rows visible
            // for this type.
            amountValue.setText(ruleSet.recurringRule.getPaymentAmountText());
            updateFrequencyRow();
            updateStartOnRow();
            updateEndRow();
        }
    }

    public final void updateFrequencyRow() {
        if (ruleSet.recurringRule != null) {
            frequencyValue.setText(ruleSet.recurringRule.getFrequencyText());
        }
    }

    public final void updateStartOnRow() {
        if (ruleSet.recurringRule != null) {
            Date startDate = ruleSet.recurringRule.getStartDate();
            // CommonUtils.getMediumDatePattern is given "EEE, MMM d" as its second argument; a
            // missing start date leaves the row empty.
            String pattern = CommonUtils.getMediumDatePattern(AppUtils.appContext, "EEE, MMM d");
            startOnValue.setText(startDate != null ? CommonUtils.formatDateWithPattern(startDate, pattern) : "");
        }
    }

    public final void updateEndRow() {
        // No null check here; refreshSummary calls this only from its recurring branch.
        RecurringRuleViewModel recurringRule = ruleSet.recurringRule;
        String endText = recurringRule.getEndDateDescription();
        if (TextUtils.isEmpty(endText)) {
            String payments = recurringRule.getNumberOfPaymentsText();
            endText = !TextUtils.isEmpty(payments)
                    ? recurringRule.getNumberOfPaymentsDescription(payments)
                    : AppUtils.getString(RecurringRuleViewModel.EndConfiguration.AUTO_PAY_I_CANCEL.labelRes);
        }
        endValue.setText(endText);
    }

    public final void markUpdateEnabled() {
        // In this class Save is only ever enabled, never disabled again, while the screen is open.
        updateButton.setEnabled(true);
    }

    public final FundingAccount findFundingAccount(String accountId) {
        // Linear search by funding account id; returns null for an empty id or a missing list.
        if (fundingAccounts != null && !TextUtils.isEmpty(accountId)) {
            for (FundingAccount account : fundingAccounts) {
                if (accountId.equals(account.getFundingAccId())) {
                    return account;
                }
            }
        }
        return null;
    }

    //==============================================================================================
    // Clicks
    //==============================================================================================

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Committing first means that a tap on any row, Save included, stores a half-typed
        // recurring amount before that row's action runs.
        commitInlineEditor();
        if (viewId == R.id.auto_pay_account_layout) {
            showFundingAccountPicker();
        } else if (viewId == R.id.auto_pay_amount_layout) {
            if (PaymentRule.RuleType.AUTOMATIC == ruleSet.getRuleType()) {
                // Automatic rules edit the amount on a separate screen; recurring rules edit it
                // inline in the row.
                openRuleScreen(BillPayAutomaticPaymentAmountConfigurationActivity.class, REQUEST_AMOUNT);
            } else {
                showInlineEditor(R.id.auto_pay_amount_layout);
            }
        } else if (viewId == R.id.auto_pay_date_layout) {
            openRuleScreen(BillPayAutomaticPaymentDateActivity.class, REQUEST_PAYMENT_DATE);
        } else if (viewId == R.id.auto_pay_frequency_layout) {
            showFrequencyPicker();
        } else if (viewId == R.id.auto_pay_start_on_layout) {
            showStartDatePicker();
        } else if (viewId == R.id.auto_pay_end_layout) {
            openRuleScreen(BillPayAutomaticPaymentEndConfigurationsActivity.class, REQUEST_END_CONFIGURATION);
        } else if (viewId == R.id.auto_pay_update_button) {
            submitRule();
        } else {
            // Any other id falls through to SessionFragment's handler.
            super.onClick(view);
        }
    }

    public final void openRuleScreen(Class<?> screen, int requestCode) {
        Intent intent = new Intent(getHostContext(), screen);
        // The whole rule is passed; onActivityResult expects the edited rule back under the same
        // key.
        intent.putExtra("KEY_PAYMENT_RULE", (android.os.Parcelable) ruleSet.paymentRule);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // each rule screen returns the whole edited rule
        if (Activity.RESULT_OK == resultCode && data != null && data.hasExtra("KEY_PAYMENT_RULE")) {
            PaymentRule paymentRule = data.getParcelableExtra("KEY_PAYMENT_RULE");
            if (paymentRule != null) {
                // The wrapper is rebuilt around the returned rule, so any state held only in the
                // old wrapper is dropped.
                ruleSet = new PaymentRuleWrapper(paymentRule);
                markUpdateEnabled();
                refreshSummary();
            }
        }
    }

    public final void showSheet(View contentView) {
        // One sheet is created lazily and reused by both pickers, with its content replaced each
        // time.
        if (sheetDialog == null) {
            sheetDialog = new ExpandedBottomSheetDialog(getActivity());
        }
        // the sheet is shown over the keyboard; the pickers set adjustResize back when closing
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        sheetDialog.setContentView(contentView);
        sheetDialog.show();
    }

    public final void showFundingAccountPicker() {
        // Each account is wrapped as a FundingAccountItem; the item click listener receives this
        // fragment in order to apply the choice.
        ArrayList<PaymentOptionInfo> accountItems = new ArrayList<>();
        if (fundingAccounts != null) {
            for (FundingAccount account : fundingAccounts) {
                accountItems.add(new FundingAccountItem(account));
            }
        }
        PickerViewFactory factory = new PickerViewFactory(getActivity());
        factory.itemClickListener = new FundingAccountItemClickListener(this);
        showSheet(factory.createView(AppUtils.getString(R.string.bill_pay_from), R.layout.bill_pay_payee_picker_layout, accountItems));
    }

    public final void showFrequencyPicker() {
        List<String> labels = new ArrayList<>();
        // Only the selectable frequencies are listed, in the order getSelectableFrequencies
        // returns them; FrequencyItemClickListener receives the list position of the tapped one.
        for (RecurringRuleViewModel.Frequency frequency : RecurringRuleViewModel.Frequency.getSelectableFrequencies()) {
            labels.add(AppUtils.getString(frequency.labelRes));
        }
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.bill_pay_payee_picker_layout, null);
        TextView titleView = contentView.findViewById(R.id.title);
        titleView.setText(R.string.bill_pay_automatic_payment_frequency_label);
        titleView.setBackgroundColor(BankingUtils.getDialogHeaderColor());
        ListView listView = contentView.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(new FrequencyItemClickListener(this));
        showSheet(contentView);
    }

    /**
     * The start date can be any day from today up to a year ahead.
     */
    public final void showStartDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // minDate is the current moment, time of day included, and maxDate is the same moment one
        // year later.
        long minDate = calendar.getTimeInMillis();
        calendar.add(Calendar.YEAR, 1);
        long maxDate = calendar.getTimeInMillis();
        Date initialDate = ruleSet.recurringRule.getStartDate();
        // A missing or past start date opens the dialog on today instead, for example for a rule
        // that started last month.
        if (initialDate == null || initialDate.getTime() < minDate) {
            initialDate = new Date(minDate);
        }
        BillPayDateDialog dateDialog = BillPayDateDialog.newInstance(minDate, maxDate, initialDate, new DateChangeListener(this));
        dateDialog.show(getActivity().getSupportFragmentManager(), BillPayDateDialog.class.getSimpleName());
    }

    //==============================================================================================
    // Inline amount editor (recurring rules)
    //==============================================================================================

    public final void showInlineEditor(int layoutId) {
        // Only the amount row of a recurring rule has an inline editor; any other call returns
        // without change.
        if (layoutId != R.id.auto_pay_amount_layout || ruleSet.recurringRule == null) {
            return;
        }
        Money paymentAmount = ruleSet.recurringRule.rule.getPaymentAmount();
        String amount = paymentAmount != null ? paymentAmount.getAmount() : null;
        amountValue.setVisibility(View.GONE);
        amountEditor.setVisibility(View.VISIBLE);
        // Entry is limited to the range from 0 up to BillPayUtils.getMaximumAmount; an empty
        // stored amount starts the editor at "0".
        amountEditor.setMinMaxFilter("0", BillPayUtils.getMaximumAmount());
        amountEditor.setAmount(TextUtils.isEmpty(amount) ? "0" : amount);
        amountEditor.requestFocus();
        // Done or Enter commits the amount and consumes the action; other actions get default
        // handling.
        amountEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                    commitInlineEditor();
                    return true;
                }
                return false;
            }
        });
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(amountEditor, 0);
    }

    /**
     * Stores the typed amount on the recurring rule and shows it as text again; does nothing when
     * the editor is not open.
     */
    public final void commitInlineEditor() {
        if (amountEditor == null || amountEditor.getVisibility() != View.VISIBLE) {
            return;
        }
        amountEditor.setOnEditorActionListener(null);
        amountEditor.setVisibility(View.GONE);
        amountValue.setVisibility(View.VISIBLE);

        String amount = null;
        try {
            amount = AmountFormatter.formatAmountTwoDecimals(amountEditor.getText().toString());
        } catch (NumberFormatException e) {
            // keep the previous amount when the text can't be parsed
        }
        // Zero, negative or unparseable amounts keep the stored amount; for example, typing 0
        // leaves an earlier 25.00 in place.
        if (!TextUtils.isEmpty(amount) && AmountFormatter.parseAmount(amount) > 0) {
            RecurringRule rule = ruleSet.recurringRule.rule;
            Money paymentAmount = rule.getPaymentAmount();
            if (paymentAmount == null) {
                paymentAmount = new Money();
                rule.setPaymentAmount(paymentAmount);
            }
            // Only a different value marks the rule edited, so opening and closing the editor
            // without a change keeps Save disabled for an existing rule.
            if (!amount.equals(paymentAmount.getAmount())) {
                paymentAmount.setAmount(amount);
                paymentAmount.setCurrenyCode("USD");
                // The cached paymentAmountText is cleared before the row text is read back below.
                ruleSet.recurringRule.paymentAmountText = null;
                markUpdateEnabled();
            }
        }
        // Runs even when nothing changed, putting the stored amount back into the row.
        amountValue.setText(ruleSet.recurringRule.getPaymentAmountText());

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(amountEditor.getWindowToken(), 0);
    }

    public final void dismissProgressDialog() {
        // Cleared after dismissing, so the next incomplete submit builds a fresh prompt.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    //==============================================================================================
    // Saving
    //==============================================================================================

    /**
     * Sends the rule once it is complete; otherwise opens whatever is still missing: the account
     * picker, the amount screen (automatic) or, after a prompt, the amount editor (recurring).
     */
    public final void submitRule() {
        PaymentRule paymentRule = ruleSet.paymentRule;
        // Checks stop at the first gap, first the account and then the amount, so each tap of Save
        // leads to at most one missing field.
        if (TextUtils.isEmpty(paymentRule.getAccountId())) {
            showFundingAccountPicker();
            return;
        }
        if (PaymentRule.RuleType.AUTOMATIC == ruleSet.getRuleType()) {
            AutomaticRuleModel.PaymentActionType actionType = ruleSet.automaticRule.getPaymentActionType();
            if (actionType == null || AutomaticRuleModel.PaymentActionType.PAY_NOTHING == actionType) {
                openRuleScreen(BillPayAutomaticPaymentAmountConfigurationActivity.class, REQUEST_AMOUNT);
                return;
            }
        } else {
            Money paymentAmount = ruleSet.recurringRule.rule.getPaymentAmount();
            // The prompt is shown for an amount the range check rejects, not only for a missing
            // one.
            if (paymentAmount == null || TextUtils.isEmpty(paymentAmount.getAmount())
                    || !BillPayUtils.isAmountInRange(paymentAmount.getAmount())) {
                // Kept in progressDialog so dismissProgressDialog can close it; its OK button goes
                // to AutoPayDialogListener with this fragment.
                progressDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.bill_pay_automatic_payment_amount_required)
                        .setPositiveButton(R.string.AlertButton_OK, new AutoPayDialogListener(this))
                        .create();
                progressDialog.show();
                return;
            }
        }
        // The payee passed in takes priority over the id already on the rule, and the chosen id is
        // written onto the rule that is sent.
        String payeeId = payee != null ? payee.getPayeeId() : paymentRule.getPayeeId();
        paymentRule.setPayeeId(payeeId);
        // The outcome arrives in handleServiceResponse on success or in handleErrorResponse on
        // failure.
        startLoadingRequest(new BillPaySubmitPaymentRuleInfoObj(payeeId, paymentRule, creatingNewRule));
    }

    @Override
    public void handleServiceResponse(Message msg) {
        // Only 2002 in arg1 together with the submit request id in arg2 is handled here; any other
        // message goes to the base class.
        if (msg.arg1 == 2002 && msg.arg2 == BaseRequestCreator.REQUEST_BILL_PAY_SUBMIT_PAYMENT_RULE) {
            onDone();
            // the rules list of the payee changed, so the cached one is dropped
            BillPayUtils.removeContainer(com.banking.bankinglibrary.model.datacontainer.billpay.PaymentRulesDataContainer.class);
            // The server's rule is returned when the container has one; otherwise the rule as it
            // was sent.
            PaymentRuleDataContainer result = BillPayUtils.getContainer(PaymentRuleDataContainer.class);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("KEY_PAYMENT_RULE", (android.os.Parcelable)
                    (result != null && result.getPaymentRule() != null ? result.getPaymentRule() : ruleSet.paymentRule));
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            // The result is set before the host is finished, so the caller receives RESULT_OK with
            // the rule.
            finishHost();
        } else {
            super.handleServiceResponse(msg);
        }
    }

    @Override
    public void handleErrorResponse(Message msg) {
        onDone();
        // The error container for the request id in arg2 is mapped to an ErrorResult by the shared
        // BaseErrorHandler, using the status from arg1.
        ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(msg.arg2);
        ErrorResult errorResult = BankingUtils.getSingleton(BaseErrorHandler.class)
                .handleError(ServiceCallback.ResponseStatus.fromCode(msg.arg1), errorContainer);
        if (ErrorResult.ErrorAction.SESSION_TIMEOUT == errorResult.action) {
            // A session timeout goes through isDialogShown(2) instead of the error dialog.
            isDialogShown(2);
        } else {
            ErrorDialogFragment.newInstance(errorResult, null)
                    .show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class.getSimpleName());
        }
    }
}
