/*
 * Lets the user choose how an automatic bill payment's amount is decided, enter an amount for some
 * choices, and hand the edited rule back to the calling screen. onActivityCreated wraps the
 * incoming rule, builds the option list from the rule editor and finds the views. onResume
 * reselects the rule's current action and reopens an editor if one was open when the fragment
 * paused. Option clicks do one of three things: finish at once, show the threshold row with its
 * switch, or open the fixed amount field. Each editor writes its text into the shared ruleEditor
 * when committed, and commitAndAdvance checks the stored amount before it either returns the rule
 * or sends the user back to an editor.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;
import com.banking.bankinglibrary.model.datacontainer.common.Money;
import com.banking.bankinglibrary.model.datacontainer.payee.PaymentAction;

import app.ui.adapters.CheckableOptionAdapter;
import app.callbacks.ActionCallback;
import app.callbacks.ValidationCallback;
import app.ui.widget.CacheKey;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.p2p.ui.SessionFragment;
import app.account.viewmodel.PaymentRuleWrapper;
import app.account.viewmodel.AutomaticRuleModel.PaymentActionType;
import app.account.viewmodel.AutomaticRuleModel.PaymentAmountOptions;

import java.util.List;

/**
 * Fragment for configuring automatic payment amount rules.
 * The {@link PaymentRule} is read from the "KEY_PAYMENT_RULE" extra of the host intent or from the
 * "KEY_PAYMENT_RULE" entry of the saved instance state bundle and is edited through its
 * {@link PaymentAmountOptions}. When the user is done, the rule is returned as the "KEY_PAYMENT_RULE"
 * extra of the result intent.
 */

public class BillPayAutomaticPaymentAmountConfigurationFragment extends SessionFragment implements AdapterView.OnItemClickListener {

    public static final int INITIAL_VALUE = 0;
    // the wrapper holds the rule with updated values
    public PaymentRuleWrapper paymentRuleHolder;
    // the rule editor will be used to interrogate the rule state and modify values
    public PaymentAmountOptions ruleEditor;
    // the amount actions offered by the rule editor
    public List<CacheKey> actions;
    // set when an editor was open while pausing, so it can be reopened on resume
    public boolean editorActiveOnReset;

    /**
     * Adapter over the actions list. Its selectedOption marks the checked row, and every selection
     * path sets it before notifyDataSetChanged redraws the list.
     */
    public CheckableOptionAdapter actionAdapter;

    // views
    public LinearLayout amountEditorLayout;
    /**
     * Editable fixed amount field. It is visible only while the amount editor is open, and
     * commitOpenEditors relies on that to detect an open amount editor.
     */
    public MoneyControl amountMoneyControl;
    /**
     * Read-only formatted view of the stored amount, shown in place of amountMoneyControl after a
     * commit.
     */
    public TextView amountValue;

    /**
     * Row holding the threshold switch and value. It is shown for the amount-due action and hidden
     * whenever the amount editor is shown.
     */
    public LinearLayout thresholdParent;
    /**
     * While this switch is on, committed threshold text is stored as the rule's fixed amount.
     * Turning it off clears that amount.
     */
    public Switch thresholdAmountSwitch;
    public TextView thresholdValue;
    /**
     * Editable threshold field. Like amountMoneyControl, its visibility is what commitOpenEditors
     * uses to tell whether the threshold editor is open.
     */
    public MoneyControl thresholdAmount;

    /**
     * Attached by applyAction after the switch has been set from the stored amount.
     */
    public CompoundButton.OnCheckedChangeListener thresholdSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                showThresholdEditor();
            } else {
                // Clearing the fixed amount makes refreshThresholdDisplay hide the value and
                // remove the row's click listener, so the row can no longer be tapped to edit.
                ruleEditor.setFixedAmount(null);
                refreshThresholdDisplay();
            }
        }
    };

    /**
     * refreshThresholdDisplay installs this on the row only while a fixed amount exists, so
     * tapping the shown value reopens the threshold field.
     */
    public View.OnClickListener thresholdParentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showThresholdEditor();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is the field inherited from SessionFragment; onActivityCreated looks up every
        // view from it.
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.automatic_payment_amount_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cleared before the bundle is read, so a fresh start never reopens an editor.
        editorActiveOnReset = false;

        // look for the rule under the saved instance key if it's there;  otherwise, use the intent extra
        PaymentRule paymentRule = null;
        // A saved bundle takes priority over the intent, so edits made before the fragment was
        // recreated are not replaced by the caller's original rule.
        if (savedInstanceState != null) {
            paymentRule = savedInstanceState.getParcelable("KEY_PAYMENT_RULE");
            if (paymentRule != null) {
                paymentRuleHolder = new PaymentRuleWrapper(paymentRule);
            }
            editorActiveOnReset = savedInstanceState.getBoolean("EDITOR_ACTIVE_ON_RESET", false);
        } else {
            paymentRule = getHostIntent().getParcelableExtra("KEY_PAYMENT_RULE");
            if (paymentRule != null) {
                paymentRuleHolder = new PaymentRuleWrapper(paymentRule);
            }
        }

        // If no rule was found, nothing below runs: ruleEditor, actions and all views stay null,
        // and every later method depends on them.
        if (paymentRuleHolder != null) {
            // ruleEditor and its option list are taken from the wrapper's automatic rule, and
            // every later edit in this class goes through ruleEditor.
            ruleEditor = paymentRuleHolder.automaticRule.getAmountOptions();
            actions = ruleEditor.options;

            // gather views
            View view = rootView;
            ListView listView = view.findViewById(R.id.amount_actions);
            actionAdapter = new CheckableOptionAdapter(getActivity(), actions);
            listView.setAdapter(actionAdapter);
            listView.setOnItemClickListener(this);

            // show a separator if amount due or fixed amount are present as actions
            View separator = findViewSafe(R.id.editor_separator);
            boolean showSeparator = false;
            // Example: options PAY_FULL, PAY_AMOUNT_DUE stop at the second key and show the
            // separator; options PAY_FULL, PAY_MINIMUM leave it hidden.
            for (CacheKey key : actions) {
                // valueOf throws IllegalArgumentException when primaryKey is not a
                // PaymentActionType name, and this loop does not catch it.
                PaymentActionType type = PaymentActionType.valueOf(key.primaryKey);
                if (PaymentActionType.PAY_AMOUNT_DUE == type ||
                        PaymentActionType.PAY_FIXED == type) {
                    showSeparator = true;
                    break;
                }
            }
            if (showSeparator) {
                separator.setVisibility(View.VISIBLE);
            } else {
                separator.setVisibility(View.GONE);
            }

            // These views are used by every editor and commit method, so those methods assume a
            // rule was found here first.
            thresholdParent = view.findViewById(R.id.threshold_parent);
            thresholdValue = (TextView) findViewSafe(R.id.threshold_value);
            thresholdAmountSwitch = (Switch) findViewSafe(R.id.threshold_amount_switch);
            thresholdAmount = (MoneyControl) findViewSafe(R.id.threshold_amount);

            amountEditorLayout = view.findViewById(R.id.amount_editor_layout);
            amountMoneyControl = view.findViewById(R.id.amount_money_control);
            amountValue = view.findViewById(R.id.amount_value);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the rule object is saved; onActivityCreated rebuilds the wrapper and the editor
        // from it on recreation.
        outState.putParcelable("KEY_PAYMENT_RULE", paymentRuleHolder.paymentRule);
        // onPause runs before the state is saved and sets this flag through commitOpenEditors, so
        // a recreated fragment knows to reopen the editor.
        outState.putBoolean("EDITOR_ACTIVE_ON_RESET", editorActiveOnReset);
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Back is always consumed here. Leaving the screen therefore goes through
        // commitAndAdvance's range and readiness checks.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            commitAndAdvance();
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // initialize defaults
        for (CacheKey key : actions) {
            // Only the option that matches the rule's current action is restored. If none matches,
            // no row is selected and no editor is shown.
            if (key.primaryKey.equals(ruleEditor.paymentAction.getAction())) {
                actionAdapter.selectedOption = key;
                actionAdapter.notifyDataSetChanged();
                PaymentActionType type = PaymentActionType.valueOf(key.primaryKey);
                switch (type) {
                    case PAY_AMOUNT_DUE:
                        // With no editor open at pause, this only shows the threshold row in its
                        // stored state; otherwise the threshold field itself is reopened.
                        if (!editorActiveOnReset) {
                            applyAction(key, type);
                        } else {
                            showThresholdEditor();
                        }
                        break;
                    case PAY_FIXED:
                        actionAdapter.selectedOption = key;
                        actionAdapter.notifyDataSetChanged();
                        // commitAmountEditor is used here to draw the stored amount. If the field
                        // text does not parse, the previously stored amount is kept and displayed.
                        if (!editorActiveOnReset) {
                            commitAmountEditor();
                        } else {
                            showAmountEditor(key);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // reset editor activity flag
        editorActiveOnReset = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Committing on pause stores any typed text in the rule before state is saved, and sets
        // editorActiveOnReset when a field was open.
        commitOpenEditors();
    }

    //==============================================================================================
    // Clicks on the action options
    //==============================================================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes actions directly because the adapter was built on the same list.
        CacheKey key = actions.get(position);
        PaymentActionType type = PaymentActionType.valueOf(key.primaryKey);

        switch (type) {
            // Full and minimum payments need no amount, so choosing either one finishes the screen
            // straight away if the rule passes commitAndAdvance's checks.
            case PAY_FULL:
            case PAY_MINIMUM:
                // select the action and apply it, then advance
                actionAdapter.selectedOption = key;
                actionAdapter.notifyDataSetChanged();
                ruleEditor.setPaymentActionType(type);
                commitAndAdvance();
                break;
            // Amount due shows the threshold row; nothing is returned until the user advances.
            case PAY_AMOUNT_DUE:
                applyAction(key, type);
                break;
            // The fixed amount is stored on done, enter, focus loss, pause or back, not when the
            // option is clicked.
            case PAY_FIXED:
                showAmountEditor(key);
                break;
            default:
                break;
        }
    }

    //==============================================================================================
    // Edit functions
    //==============================================================================================

    public final void showAmountEditor(CacheKey key) {
        thresholdParent.setVisibility(View.GONE);

        // keep track of the action now and select the option ui
        actionAdapter.selectedOption = key;
        actionAdapter.notifyDataSetChanged();
        String actionName = key.primaryKey;
        PaymentActionType actionType;
        // A missing or unknown action name sets a null action type on the editor instead of
        // throwing.
        if (!TextUtils.isEmpty(actionName)) {
            try {
                actionType = PaymentActionType.valueOf(actionName);
            } catch (IllegalArgumentException | NullPointerException e) {
                actionType = null;
            }
        } else {
            actionType = null;
        }
        ruleEditor.setPaymentActionType(actionType);

        // initialize the action editor fields and show the layout
        amountEditorLayout.setVisibility(View.VISIBLE);
        thresholdParent.setVisibility(View.GONE);

        // When no amount is stored, the field starts at 0.
        String amount = ruleEditor.getRuleAmount();
        if (TextUtils.isEmpty(amount)) {
            amount = "0";
        }
        // Input is limited to the range from 0 to the bill pay maximum. commitAndAdvance checks
        // the stored amount again with BillPayUtils.isAmountInRange.
        amountMoneyControl.setMinMaxFilter("0", BillPayUtils.getMaximumAmount());
        amountMoneyControl.setAmount(amount);
        amountMoneyControl.setVisibility(View.VISIBLE);
        amountValue.setVisibility(View.GONE);
        amountMoneyControl.requestFocus();

        // A new listener is attached each time the editor opens. commitAmountEditor clears the
        // editor action, keyboard dismiss and focus listeners again, so these act only while the
        // field is open.
        AmountEditorListener listener = new AmountEditorListener();
        amountMoneyControl.setOnEditorActionListener(listener);
        amountMoneyControl.setKeyBoardDismissListener(listener);
        amountMoneyControl.setOnFocusChangeListener(listener);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested right after requestFocus, so the field that just took focus
        // receives the input.
        imm.showSoftInput(amountMoneyControl, 0);
        amountMoneyControl.setViewTouchListener(listener);

        // While editing, tapping the layout shows the keyboard. After a commit, the layout click
        // reopens the editor instead.
        amountEditorLayout.setOnClickListener(listener);
    }

    /**
     * Shows the threshold row for the given action, sets the switch from whether a fixed amount is
     * stored, and resets the fixed action's label.
     */
    public final void applyAction(CacheKey key, PaymentActionType type) {
        amountEditorLayout.setVisibility(View.GONE);
        thresholdParent.setVisibility(View.VISIBLE);
        actionAdapter.selectedOption = key;
        actionAdapter.notifyDataSetChanged();
        ruleEditor.setPaymentActionType(type);
        // refreshThresholdDisplay returns true only when a fixed amount is stored, which is the
        // state the switch must show.
        boolean switchedOn = refreshThresholdDisplay();
        thresholdAmountSwitch.setChecked(switchedOn);
        // The listener is set after setChecked, so on the first call syncing the switch does not
        // open the editor or clear the amount.
        thresholdAmountSwitch.setOnCheckedChangeListener(thresholdSwitchListener);

        // update the label of the fixed amount action
        CacheKey fixedAmountKey = findAction(PaymentActionType.PAY_FIXED);
        if (fixedAmountKey != null) {
            fixedAmountKey.secondaryKey = AppUtils.getString(PaymentActionType.PAY_FIXED.labelResId);
        }
    }

    /**
     * Order matters: open editors are committed first so that the checks below read what the user
     * typed.
     */
    public final void commitAndAdvance() {
        commitOpenEditors();
        boolean advance = true;

        String amount = ruleEditor.getRuleAmount();
        // A null amount passes. Only a stored amount outside the allowed range blocks leaving; for
        // example, an amount above the maximum sends the user back to the fixed amount field.
        if (amount != null && !BillPayUtils.isAmountInRange(amount)) {
            advance = false;
        }
        if (!advance) {
            CacheKey key = findAction(PaymentActionType.PAY_FIXED);
            if (key != null) {
                // show the amount editor
                showAmountEditor(key);
            }
        } else {
            // When the rule is not ready, the user is sent to the amount-due threshold with the
            // switch on, so a threshold can be entered.
            if (ruleEditor.isReadyToSave()) {
                // return the rule to the caller and close
                Intent resultIntent = new Intent();
                resultIntent.putExtra("KEY_PAYMENT_RULE", paymentRuleHolder.paymentRule);
                // The host activity receives RESULT_OK with the rule under KEY_PAYMENT_RULE before
                // it is finished.
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                finishHost();
            } else {
                CacheKey key = findAction(PaymentActionType.PAY_AMOUNT_DUE);
                if (key != null) {
                    // apply the amount due action
                    applyAction(key, PaymentActionType.valueOf(key.primaryKey));
                    // If the switch is already on, checking it again would not fire the listener,
                    // so the editor is opened directly.
                    if (thresholdAmountSwitch.isChecked()) {
                        showThresholdEditor();
                    } else {
                        // turning the switch on opens the threshold editor through its listener
                        thresholdAmountSwitch.setChecked(true);
                    }
                }
            }
        }
    }

    /**
     * The visibility of the two money fields is the open-editor state. Each commit hides its
     * field, so a second call does not commit the same editor again.
     */
    public final void commitOpenEditors() {
        if (thresholdAmount.getVisibility() == View.VISIBLE) {
            commitThresholdEditor();
            editorActiveOnReset = true;
        }
        if (amountMoneyControl.getVisibility() == View.VISIBLE) {
            commitAmountEditor();
            editorActiveOnReset = true;
        }
    }

    /**
     * Linear search by enum name. It returns the first matching option, or null when the rule does
     * not offer that action.
     */
    public final CacheKey findAction(PaymentActionType type) {
        for (CacheKey actionKey : actions) {
            if (type.name().equals(actionKey.primaryKey)) {
                return actionKey;
            }
        }
        return null;
    }

    //==============================================================================================
    // Amount editing
    //==============================================================================================

    public class AmountEditorListener implements TextView.OnEditorActionListener, ValidationCallback,
            View.OnFocusChangeListener, View.OnClickListener, ActionCallback {
        /**
         * Done or enter commits the field and then runs the full commit path, which may close the
         * screen.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // event is null for plain IME actions, so it is checked before its key code is read.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                commitAmountEditor();
                commitAndAdvance();
                return true;
            }
            return false;
        }

        /**
         * Commits the typed amount, then always reports false to the caller.
         */
        @Override
        public boolean isValid() {
            commitAmountEditor();
            return false;
        }

        // show the keyboard for the amount field
        @Override
        public void onAction() {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(amountMoneyControl, 0);
        }

        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(amountMoneyControl, 0);
        }

        /**
         * Losing focus, for example by moving to another view, commits the amount.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                commitAmountEditor();
            }
        }
    }

    public final void commitAmountEditor() {
        // The amount layout stays shown after the commit; only the field inside it is swapped for
        // the formatted value.
        thresholdParent.setVisibility(View.GONE);
        amountEditorLayout.setVisibility(View.VISIBLE);
        // commit any uncommitted amount changes in the amount
        String amount = amountMoneyControl.getText().toString();
        // Listeners are removed before the field is hidden, so a focus loss caused by hiding it
        // cannot call back into this method.
        amountMoneyControl.setOnEditorActionListener(null);
        amountMoneyControl.setKeyBoardDismissListener(null);
        amountMoneyControl.setOnFocusChangeListener(null);
        amountMoneyControl.setOnTouchListener(null);
        amountMoneyControl.setVisibility(View.GONE);

        // store the entered amount on the payment action
        String parsedAmount = null;
        // If the text cannot be parsed, parsedAmount stays null and the stored amount is left
        // unchanged.
        try {
            parsedAmount = AmountFormatter.formatAmountTwoDecimals(amount);
        } catch (Throwable e) {
            // keep the previous amount when the text can't be parsed
        }
        if (!TextUtils.isEmpty(parsedAmount)) {
            PaymentAction.CustomizedAutomaticPayment customizedAutomaticPayment = ruleEditor.paymentAction.getCustomizedAutomaticPayment();
            // Missing containers are created on demand, so the first amount entered has a place in
            // the payment action.
            if (customizedAutomaticPayment == null) {
                customizedAutomaticPayment = new PaymentAction.CustomizedAutomaticPayment();
                ruleEditor.paymentAction.setCustomizedAutomaticPayment(customizedAutomaticPayment);
            }
            Money ruleAmount = customizedAutomaticPayment.getRuleAmount();
            if (ruleAmount == null) {
                ruleAmount = new Money();
                customizedAutomaticPayment.setRuleAmount(ruleAmount);
            }
            ruleAmount.setAmount(parsedAmount);
            // The currency code is set to USD on every stored amount.
            ruleAmount.setCurrenyCode("USD");
        }
        // read back the stored amount
        amount = ruleEditor.getRuleAmount();
        // The display reads back from the rule. If parsing failed it shows the earlier amount, or
        // 0 when none was ever stored.
        if (TextUtils.isEmpty(amount)) {
            amount = "0";
        }
        // update the text display
        amountValue.setText(AmountFormatter.formatCurrency(amount));
        amountValue.setVisibility(View.VISIBLE);

        // After a commit, a tap on the layout reopens the editor for the rule's current action.
        amountEditorLayout.setOnClickListener(new SelectedActionClickListener());
    }

    //==============================================================================================
    // Threshold editing
    //==============================================================================================

    public class ThresholdEditorListener implements TextView.OnEditorActionListener, ValidationCallback,
            View.OnFocusChangeListener, View.OnClickListener, ActionCallback {

        /**
         * Same flow as the amount listener, applied to the threshold field: done or enter commits
         * it and then runs commitAndAdvance.
         */
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
                commitThresholdEditor();
                commitAndAdvance();
                return true;
            }
            return false;
        }

        /**
         * Commits the threshold text, then always reports false to the caller.
         */
        @Override
        public boolean isValid() {
            commitThresholdEditor();
            return false;
        }

        // show the keyboard for the threshold field
        @Override
        public void onAction() {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(thresholdAmount, 0);
        }

        @Override
        public void onClick(View v) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(thresholdAmount, 0);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus commits the threshold. commitThresholdEditor removes this listener
            // before hiding the field.
            if (!hasFocus) {
                commitThresholdEditor();
            }
        }
    }

    /**
     * An empty fixed amount is stored as 0 when the editor opens, so the rule holds a threshold as
     * soon as editing starts.
     */
    public final void showThresholdEditor() {
        amountEditorLayout.setVisibility(View.GONE);
        thresholdParent.setVisibility(View.VISIBLE);
        // populate the text field
        String fixed = ruleEditor.getFixedAmount();
        if (TextUtils.isEmpty(fixed)) {
            fixed = "0";
            ruleEditor.setFixedAmount(fixed);
        }

        thresholdValue.setVisibility(View.GONE);
        thresholdAmount.setVisibility(View.VISIBLE);
        // Uses the same 0-to-maximum range as the amount field.
        thresholdAmount.setMinMaxFilter("0", BillPayUtils.getMaximumAmount());
        thresholdAmount.setAmount(fixed);
        thresholdAmount.requestFocus();

        // A new listener is attached each time the threshold editor opens; commitThresholdEditor
        // detaches it.
        ThresholdEditorListener listener = new ThresholdEditorListener();
        thresholdAmount.setOnEditorActionListener(listener);
        thresholdAmount.setKeyBoardDismissListener(listener);
        thresholdAmount.setOnFocusChangeListener(listener);

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(thresholdAmount, 0);
        thresholdAmount.setViewTouchListener(listener);

        thresholdParent.setOnClickListener(listener);
    }

    /**
     * Uses the same order as commitAmountEditor: listeners are removed before the field is hidden,
     * so hiding it cannot trigger another commit.
     */
    public final void commitThresholdEditor() {
        thresholdAmount.setOnEditorActionListener(null);
        thresholdAmount.setKeyBoardDismissListener(null);
        thresholdAmount.setOnFocusChangeListener(null);
        thresholdAmount.setOnTouchListener(null);
        thresholdAmount.setVisibility(View.GONE);

        // Text is stored only while the switch is on. With the switch off, the fixed amount stays
        // as the switch listener left it.
        if (thresholdAmountSwitch.isChecked()) {
            String amount = thresholdAmount.getText().toString();
            ruleEditor.setFixedAmount(amount);
        }
        // update the text display
        refreshThresholdDisplay();

        // The input method service comes from the host activity, and the keyboard is hidden using
        // the threshold field's window token.
        InputMethodManager imm = (InputMethodManager) (hostActivity != null
                ? hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) : null);
        imm.hideSoftInputFromWindow(thresholdAmount.getWindowToken(), 0);
    }

    /**
     * Returns whether a fixed amount is stored. Example: a stored "25" shows the formatted value,
     * makes the row tappable and returns true; an empty value hides both fields and returns false.
     */
    public final boolean refreshThresholdDisplay() {

        amountEditorLayout.setVisibility(View.GONE);

        // if a fixed amount is defined, display it
        String fixed = ruleEditor.getFixedAmount();
        if (!TextUtils.isEmpty(fixed)) {

            thresholdValue.setText(AmountFormatter.formatCurrency(fixed));
            thresholdValue.setVisibility(View.VISIBLE);
            thresholdAmount.setVisibility(View.GONE);

            thresholdParent.setOnClickListener(thresholdParentClickListener);
            return true;
        } else {
            // otherwise hide the value and disable editing
            thresholdValue.setVisibility(View.GONE);
            thresholdAmount.setVisibility(View.GONE);
            thresholdParent.setOnClickListener(null);
            return false;
        }
    }

    //==============================================================================================
    // Selected entry click (click on the amount)
    //==============================================================================================

    public class SelectedActionClickListener implements View.OnClickListener {
        /**
         * Reopens the amount editor for the option that matches the rule's current action. If no
         * option matches, the tap does nothing.
         */
        @Override
        public void onClick(View v) {
            for (CacheKey key : actions) {
                if (key.primaryKey.equals(ruleEditor.paymentAction.getAction())) {
                    showAmountEditor(key);
                    break;
                }
            }
        }
    }

}
