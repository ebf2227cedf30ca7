/*
 * Runs a cash-withdrawal setup screen. On resume it registers on the event bus and either
 * redisplays the ready state or runs checkCameraAndScanner. That method checks permission, camera,
 * scanner, accounts and any staged transaction in order, and ends at the setup form. Amount and
 * account changes arrive as @Subscribe events and are validated through pelnoViaModel, which also
 * decides whether the buttons are enabled. Every dialog is a ConfirmationDialogFragment built from
 * a Bundle of labels and event objects, and its button presses return as confirmation, rejection
 * or neutral events whose result codes the handlers switch on. The fields state, amount, accountId
 * and existingDialogShown survive recreation through onSaveInstanceState and onCreateView.
 */
package com.banking.bankinglibrary.activities.fragment;

import app.sso.BankingUtils;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.MCWAccountView;
import com.banking.bankinglibrary.components.MCWAmountView;
import com.banking.bankinglibrary.components.MCWReadyView;
import com.banking.bankinglibrary.events.DialogConfirmationEvent;
import com.banking.bankinglibrary.events.DialogNeutralEvent;
import com.banking.bankinglibrary.events.DialogRejectionEvent;
import com.banking.bankinglibrary.model.JSON.userConfiguration.PelnoViaConfiguration;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.AccountDetailsInfoObj;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import app.ui.adapters.AccountListAdapter;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.p2p.ui.SessionFragment;
import model.McwAccountSelectedEvent;
import model.McwAmountSelectedEvent;
import bank.mobile.core.event.McwProceedEvent;
import model.McwExitEvent;
import bank.mobile.core.event.OpenAccountListEvent;
import mcw.transaction.McwBaseModel;
import app.session.AppSession;
import app.ui.listeners2.MCWCancelListener;
import app.ui.listeners2.MCWContinueClickListener;
import app.ui.listeners2.MCWHelpClickListener;
import app.ui.listeners2.MCWSaveClickListener;
import app.ui.listeners2.MCWErrorDialogCancelListener;
import app.dialog.ConfirmationDialogFragment;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.McwUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are public and mutable, so the click listeners created in onCreateView and the bus
 * handlers all read and change the same state, amount and accountId.
 */
public class MCWFragment extends SessionFragment {

    /**
     * These are the values of state. SETUP shows setupContainer, READY shows readyContainer, and
     * no method here assigns BARCODE_SCAN itself, though it can come back from saved state.
     */
    private static final int MCW_MODE_SETUP = 0;
    private static final int MCW_MODE_READY = 1;
    private static final int MCW_MODE_BARCODE_SCAN = 99;

    /**
     * Bundle keys written in onSaveInstanceState and read in onCreateView; both places must use
     * the same keys.
     */
    private static final String MCW_LOCAL_EXISTING_DIALOG = "LOCAL_EXISTING_DIALOG";
    private static final String MCW_LOCAL_STATE = "LOCAL_STATE";
    private static final String MCW_LOCAL_ACCOUNT_ID = "LOCAL_ACCOUNT_ID";
    private static final String MCW_LOCAL_AMOUNT = "LOCAL_AMOUNT";

    /**
     * Keeps register and unregister paired across onResume and onPause, so the bus never holds
     * this fragment twice.
     */
    public boolean busRegistered;
    /**
     * One of the MCW_MODE values. onResume uses it to choose between showReadyState and the full
     * check sequence.
     */
    public int state;
    /**
     * The entered amount, where 0 means none. It is compared by exact equality in onAmountSelected
     * to skip repeated input.
     */
    public float amount;
    /**
     * Stays null until selectDefaultAccount, an account event, a staged transaction or restored
     * state sets it.
     */
    public String accountId;
    /**
     * Read from PelnoViaConfiguration on every onCreateView. It is passed to each validation and
     * shown as the upper bound in showInvalidAmountDialog.
     */
    public int maxAmount;
    /**
     * While true, checkCameraAndScanner does not rebuild the staged-transaction dialog. Any
     * confirmation event and any permission result clear it.
     */
    public boolean existingDialogShown;
    /**
     * Not saved in the Bundle. It only changes in onRequestPermissionsResult and turns a later
     * permission check into the denied dialog instead of a new request.
     */
    private boolean cameraDenied;

    public View setupContainer;
    public View readyContainer;

    public MCWAccountView accountView;
    public MCWReadyView readyView;
    public MCWAmountView amountView;
    public Button continueButton;
    public Button saveButton;
    public Button cancelButton;
    public Button beginButton;

    public FragmentManager fragmentManager;
    /**
     * Supplies the deposit accounts, the validation status codes, and the staging, formatting and
     * clearing of the transaction used throughout this class.
     */
    public McwUtils pelnoViaModel = new McwUtils();
    public McwBaseModel scannerHelper = new McwBaseModel();

    /**
     * Defaults are assigned before the saved Bundle is read, so restored values override them. The
     * view lookups and listener wiring happen on every creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Assigned to the inherited rootView field, which is also what this method returns.
        rootView = inflater.inflate(R.layout.mcw_layout, container, false);

        setupContainer = findViewSafe(R.id.setup_container);
        readyContainer = findViewSafe(R.id.ready_container);

        accountView = (MCWAccountView) findViewSafe(R.id.mobile_cash_account);
        readyView = (MCWReadyView) findViewSafe(R.id.mobile_cash_ready);
        amountView = (MCWAmountView) findViewSafe(R.id.mobile_cash_amount);
        continueButton = (Button) findViewSafe(R.id.mobile_cash_continue);
        saveButton = (Button) findViewSafe(R.id.mobile_cash_save);
        cancelButton = (Button) findViewSafe(R.id.mobile_cash_cancel);
        beginButton = (Button) findViewSafe(R.id.mobile_cash_begin);
        // Each listener gets this fragment, so button clicks reach the fragment's public fields
        // and methods.
        continueButton.setOnClickListener(new MCWContinueClickListener(this));
        beginButton.setOnClickListener(new MCWHelpClickListener(this));
        cancelButton.setOnClickListener(new MCWCancelListener(this));
        saveButton.setOnClickListener(new MCWSaveClickListener(this));
        state = MCW_MODE_SETUP;
        // A configuration maximum of 500, for example, becomes maxAmount 500 for all later
        // validation calls.
        maxAmount = BankingUtils.getConfiguration(PelnoViaConfiguration.class).getWithdrawalAmount().getMaximum();
        FragmentActivity activity = getActivity();
        // Every dialog in this class is shown through this manager.
        fragmentManager = activity.getSupportFragmentManager();

        // Missing keys fall back to the defaults: state SETUP, accountId null, amount 0 and no
        // dialog shown.
        if (savedInstanceState != null) {
            existingDialogShown = savedInstanceState.getBoolean(MCW_LOCAL_EXISTING_DIALOG, false);
            state = savedInstanceState.getInt(MCW_LOCAL_STATE, MCW_MODE_SETUP);
            accountId = savedInstanceState.getString(MCW_LOCAL_ACCOUNT_ID, null);
            amount = savedInstanceState.getFloat(MCW_LOCAL_AMOUNT, 0F);
        }

        return rootView;
    }

    /**
     * Checks conditions in order. The first failure shows a dialog and ends the method, and only
     * when all pass does it reload accounts or call showSetup. It is called from onResume outside
     * the READY state and again after every permission result.
     */
    public final void checkCameraAndScanner() {
        Context context = AppUtils.appContext;
        // 0 is the Play services success result. The next block can turn a success into -8 or -9
        // when the barcode detector is not operational.
        int scannerStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Play services are present but the barcode library is not ready: -9 for low storage, -8 otherwise
        if (scannerStatus == 0
                && !new BarcodeDetector.Builder(context).setBarcodeFormats(256).build().isOperational()) {
            // A null receiver just returns the current sticky storage-low intent, so non-null
            // means storage is low right now.
            if (context.registerReceiver(null, new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW")) != null) {
                scannerStatus = -9;
            } else {
                scannerStatus = -8;
            }
        }
        Activity activity = getActivity();

        // True when the user has already declined once without blocking future prompts, so the
        // denied dialog is shown instead of a new request.
        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.mcw_permission_explanation_title, R.string.mcw_permission_denied, true);
        } else if (PackageManager.PERMISSION_GRANTED != androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)) {
            if (cameraDenied) {
                PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.mcw_permission_explanation_title, R.string.mcw_permission_denied, true);
            } else {
                // Set before the system prompt. onRequestPermissionsResult clears it again before
                // the sequence reruns.
                existingDialogShown = true;
                // No need to understand why, just ask for permission, and the callback will be triggered when there is a decision made.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 4);
            }
        } else if (!PlatformUtils.hasCamera()) {
            showErrorDialog(R.string.mcw_no_camera_dialog_title,
                    R.string.mcw_no_camera_dialog,
                    8);
        } else if (scannerStatus != 0 && scannerStatus != -8) {
            if (scannerStatus == -9) {
                showErrorDialog(R.string.mcw_scanner_storage_title,
                        R.string.mcw_scanner_storage_message,
                        10);
            } else if (GoogleApiAvailability.getInstance().isUserResolvableError(scannerStatus)) {
                GoogleApiAvailability.getInstance()
                        .getErrorDialog(getActivity(), scannerStatus, 19, new MCWErrorDialogCancelListener(this)).show();
            } else {
                showErrorDialog(R.string.mcw_scanner_unavailable_title,
                        R.string.mcw_scanner_unavailable_message,
                        10);
            }
        } else if (((ArrayList<Account>) pelnoViaModel.getDepositAccounts()).isEmpty()) {
            showErrorDialog(R.string.mcw_no_eligible_acct_title,
                    R.string.mcw_no_eligible_acct,
                    9);
        } else if (pelnoViaModel.hasActiveStagedTransaction()) {
            if (!existingDialogShown) {
                existingDialogShown = true;
                amount = pelnoViaModel.getStagedAmount();
                accountId = pelnoViaModel.getStagedId();
                String amountString = pelnoViaModel.formatAmount(amount);
                int status = pelnoViaModel.validateStagedTransaction(amount, accountId, maxAmount);

                // All three buttons carry result code 1. Edit goes to confirmation case 1, which
                // prefills the form. Cancel goes to rejection case 1, which tracks and cancels.
                // Continue goes to neutral case 1, which proceeds.
                if (0 == status) {
                    String message = AppUtils.getString(R.string.mcw_staged_transaction_dialog);
                    String title = AppUtils.getFormattedString(R.string.mcw_staged_transaction_dialog_title, amountString);
                    String editBtn = AppUtils.getString(R.string.mcw_existing_withdrawal_edit_btn);
                    DialogConfirmationEvent positive = new DialogConfirmationEvent(1);
                    String cancelBtn = AppUtils.getString(R.string.mcw_cancel_dialog_btn);
                    DialogRejectionEvent negative = new DialogRejectionEvent(1);
                    String continueBtn = AppUtils.getString(R.string.mcw_continue_button);
                    DialogNeutralEvent neutral = new DialogNeutralEvent(1);
                    ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("MCW_TITLE", title);
                    args.putString("MCW_MESSAGE", message);
                    args.putString("MCW_POSITIVE_LABEL", editBtn);
                    args.putParcelable("MCW_POSITIVE_EVENT", positive);
                    args.putString("MCW_NEGATIVE_LABEL", cancelBtn);
                    args.putParcelable("MCW_NEGATIVE_EVENT", negative);
                    args.putString("MCW_NEUTRAL_LABEL", continueBtn);
                    args.putParcelable("MCW_NEUTRAL_EVENT", neutral);
                    dialogFragment.setArguments(args);
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(fragmentManager);
                } else if (5 == status) {
                    amount = 0.0F;
                    String message = AppUtils.getString(R.string.mcw_staged_invalid_amount_dialog);
                    String title = AppUtils.getFormattedString(R.string.mcw_staged_invalid_amount_title, amountString);
                    String editBtn = AppUtils.getString(R.string.mcw_existing_withdrawal_edit_btn);
                    DialogConfirmationEvent positive = new DialogConfirmationEvent(1);
                    String cancelBtn = AppUtils.getString(R.string.mcw_cancel_dialog_btn);
                    DialogRejectionEvent negative = new DialogRejectionEvent(1);
                    ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("MCW_TITLE", title);
                    args.putString("MCW_MESSAGE", message);
                    args.putString("MCW_POSITIVE_LABEL", editBtn);
                    args.putParcelable("MCW_POSITIVE_EVENT", positive);
                    args.putString("MCW_NEGATIVE_LABEL", cancelBtn);
                    args.putParcelable("MCW_NEGATIVE_EVENT", negative);
                    args.putString("MCW_NEUTRAL_LABEL", null);
                    args.putParcelable("MCW_NEUTRAL_EVENT", null);
                    dialogFragment.setArguments(args);
                    dialogFragment.setCancelable(false);
                    dialogFragment.show(fragmentManager);
                } else if (6 == status) {
                    showInfoDialog(R.string.mcw_staged_invalid_account_title,
                            R.string.mcw_staged_invalid_account_dialog,
                            6);
                } else if (3 == status) {
                    showInfoDialog(R.string.mcw_invalid_staged_amount_title,
                            R.string.mcw_invalid_staged_amount,
                            5);
                }
            }
        } else {
            // The "updateAcc" flag requests one account-details reload and is then cleared, so the
            // next check goes straight to showSetup. The reload's response calls showSetup from
            // handleServiceResponse.
            boolean refreshAccounts = PreferenceUtils.getBoolean("updateAcc");
            if (refreshAccounts) {
                AccountDetailsInfoObj requestObject = new AccountDetailsInfoObj();
                requestObject.setFIID(AppUtils.getString(R.string.fiid));
                requestObject.setFICustomerId(AppSession.getInstance().userId);
                startLoadingRequest(requestObject);
                PreferenceUtils.putBoolean("updateAcc", false);
            } else {
                showSetup();
            }
        }
    }

    /**
     * Enable/disable the buttons based on the passed boolean
     *
     * @param shouldEnable A boolean True means that we will enable the buttons False otw
     */
    public final void setButtonsEnabled(boolean shouldEnable) {
        continueButton.setEnabled(shouldEnable);
        cancelButton.setEnabled(shouldEnable);
    }

    /**
     * Saves the transaction and moves on to the ATM step, or reports a failed save.
     */
    public void beginAtAtm() {
        if (pelnoViaModel.stageTransaction(accountId, amount, 48)) {
            SessionTracker.trackPageView(AnalyticsPage.MCW_AT_ATM);
            AppUtils.getInstance().post(new McwProceedEvent());
        } else {
            String message = AppUtils.getString(R.string.mcw_transaction_save_failed);
            String positive = AppUtils.getString(R.string.mcw_ok_dialog_btn);
            DialogConfirmationEvent event = new DialogConfirmationEvent(3);
            ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
            Bundle args = new Bundle();
            args.putString("MCW_TITLE", null);
            args.putString("MCW_MESSAGE", message);
            args.putString("MCW_POSITIVE_LABEL", positive);
            args.putParcelable("MCW_POSITIVE_EVENT", event);
            args.putString("MCW_NEGATIVE_LABEL", null);
            args.putParcelable("MCW_NEGATIVE_EVENT", null);
            args.putString("MCW_NEUTRAL_LABEL", null);
            args.putParcelable("MCW_NEUTRAL_EVENT", null);
            dialogFragment.setArguments(args);
            dialogFragment.setCancelable(false);
            dialogFragment.show(fragmentManager, "MCWFragment");
        }
    }

    /**
     * When clicked, save the transaction and show the result.
     */
    public void onMCWSave(View view) {
        String message;
        int eventId;
        if (pelnoViaModel.stageTransaction(accountId, amount, 48)) {
            SessionTracker.trackPageView(AnalyticsPage.MCW_TRANSACTION_SAVED);
            message = AppUtils.getString(R.string.mcw_transaction_saved);
            eventId = 2;
        } else {
            message = AppUtils.getString(R.string.mcw_transaction_save_failed);
            eventId = 3;
        }
        String positive = AppUtils.getString(R.string.mcw_ok_dialog_btn);
        DialogConfirmationEvent event = new DialogConfirmationEvent(eventId);
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString("MCW_TITLE", null);
        args.putString("MCW_MESSAGE", message);
        args.putString("MCW_POSITIVE_LABEL", positive);
        args.putParcelable("MCW_POSITIVE_EVENT", event);
        args.putString("MCW_NEGATIVE_LABEL", null);
        args.putParcelable("MCW_NEGATIVE_EVENT", null);
        args.putString("MCW_NEUTRAL_LABEL", null);
        args.putParcelable("MCW_NEUTRAL_EVENT", null);
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);
        dialogFragment.show(fragmentManager, "MCWFragment");
    }

    /**
     * Shows the ready state when the entered transaction is valid,
     * otherwise the invalid amount dialog.
     */
    public void proceedToReady() {
        int status = pelnoViaModel.validateStagedTransaction(amount, accountId, maxAmount);
        if (0 == status) {
            state = MCW_MODE_READY;
            showReadyState();
        } else {
            showInvalidAmountDialog();
        }
    }

    /**
     * Clears the staged transaction and confirms the cancellation.
     */
    public void onMCWCancel(View view) {
        pelnoViaModel.clearStagedTransaction();
        if (MCW_MODE_BARCODE_SCAN != state) {
            state = MCW_MODE_SETUP;
            pelnoViaModel.clearStagedTransaction();
            amount = 0F;
            selectDefaultAccount();
            showSetup();
        }
        setButtonsEnabled(false);
        String message = AppUtils.getString(R.string.mcw_transaction_cancelled);
        String positive = AppUtils.getString(R.string.mcw_ok_dialog_btn);
        DialogConfirmationEvent event = new DialogConfirmationEvent(4);
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString("MCW_TITLE", null);
        args.putString("MCW_MESSAGE", message);
        args.putString("MCW_POSITIVE_LABEL", positive);
        args.putParcelable("MCW_POSITIVE_EVENT", event);
        args.putString("MCW_NEGATIVE_LABEL", null);
        args.putParcelable("MCW_NEGATIVE_EVENT", null);
        args.putString("MCW_NEUTRAL_LABEL", null);
        args.putParcelable("MCW_NEUTRAL_EVENT", null);
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);
        dialogFragment.show(fragmentManager, "MCWFragment");
    }

    /**
     * The first deposit account becomes the default. With an empty list an error dialog appears
     * and accountId keeps its old value, which may be null.
     */
    public final void selectDefaultAccount() {
        List<Account> accounts = pelnoViaModel.getDepositAccounts();
        if (accounts.isEmpty()) {
            showErrorDialog(R.string.mcw_no_eligible_acct_title,
                    R.string.mcw_no_eligible_acct,
                    9);
        } else {
            accountId = accounts.get(0).getAcctIdentifier();
        }
    }

    /**
     * This method will show the setup state in which user will set the amount and account
     */
    public final void showSetup() {
        amountView.setAmount(amount);
        // This is filled in before setAccount, so the view is never given a null id while deposit
        // accounts exist.
        if (null == accountId) {
            selectDefaultAccount();
        }
        accountView.setAccount(accountId);
        // If everything is OK, enable the buttons
        int status = pelnoViaModel.validateStagedTransaction(amount, accountId, maxAmount);
        if (0 == status) {
            setButtonsEnabled(true);
        } else {
            setButtonsEnabled(false);
        }
        readyContainer.setVisibility(View.GONE);
        setupContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Error dialog with a close button
     */
    public final void showErrorDialog(int errorTitle, int errorMessage, int dialogConfirmationEvent) {
        String message = AppUtils.getString(errorMessage);
        String title = AppUtils.getString(errorTitle);
        String positive = AppUtils.getString(R.string.mcw_close_dialog_btn);
        DialogConfirmationEvent event = new DialogConfirmationEvent(dialogConfirmationEvent);
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString("MCW_TITLE", title);
        args.putString("MCW_MESSAGE", message);
        args.putString("MCW_POSITIVE_LABEL", positive);
        args.putParcelable("MCW_POSITIVE_EVENT", event);
        args.putString("MCW_NEGATIVE_LABEL", null);
        args.putParcelable("MCW_NEGATIVE_EVENT", null);
        args.putString("MCW_NEUTRAL_LABEL", null);
        args.putParcelable("MCW_NEUTRAL_EVENT", null);
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);
        dialogFragment.show(fragmentManager);
    }

    /**
     * Show invalid amount dialog
     */
    public final void showInvalidAmountDialog() {
        String max = pelnoViaModel.formatCurrency(Integer.toString(maxAmount));
        String min = pelnoViaModel.formatCurrency(Integer.toString(20));
        String message = AppUtils.getFormattedString(R.string.mcw_invalid_amount, min, max);
        String title = AppUtils.getString(R.string.mcw_invalid_amount_title);
        String positive = AppUtils.getString(R.string.mcw_ok_dialog_btn);
        DialogConfirmationEvent event = new DialogConfirmationEvent(5);
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString("MCW_TITLE", title);
        args.putString("MCW_MESSAGE", message);
        args.putString("MCW_POSITIVE_LABEL", positive);
        args.putParcelable("MCW_POSITIVE_EVENT", event);
        args.putString("MCW_NEGATIVE_LABEL", null);
        args.putParcelable("MCW_NEGATIVE_EVENT", null);
        args.putString("MCW_NEUTRAL_LABEL", null);
        args.putParcelable("MCW_NEUTRAL_EVENT", null);
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);
        dialogFragment.show(fragmentManager);
    }

    /**
     * simple info dialog
     */
    public final void showInfoDialog(int errorTitle, int errorMessage, int dialogConfirmationEvent) {
        String message = AppUtils.getString(errorMessage);
        String title = AppUtils.getString(errorTitle);
        String positive = AppUtils.getString(R.string.mcw_ok_dialog_btn);
        DialogConfirmationEvent event = new DialogConfirmationEvent(dialogConfirmationEvent);
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        Bundle args = new Bundle();
        args.putString("MCW_TITLE", title);
        args.putString("MCW_MESSAGE", message);
        args.putString("MCW_POSITIVE_LABEL", positive);
        args.putParcelable("MCW_POSITIVE_EVENT", event);
        args.putString("MCW_NEGATIVE_LABEL", null);
        args.putParcelable("MCW_NEGATIVE_EVENT", null);
        args.putString("MCW_NEUTRAL_LABEL", null);
        args.putParcelable("MCW_NEUTRAL_EVENT", null);
        dialogFragment.setArguments(args);
        dialogFragment.setCancelable(false);
        dialogFragment.show(fragmentManager);
    }

    @Override
    public void handleServiceResponse(Message msg) {
        if (BaseRequestCreator.REQUEST_ACCOUNT_DETAILS == msg.arg2 && 2002 == msg.arg1) {
            // User and account data have been reloaded, display setup screen
            showSetup();
        }

        super.handleServiceResponse(msg);
    }

    /**
     * This method will show the ready to transmit state where user
     * can save the amount or cancel the entry.
     */
    public final void showReadyState() {
        readyView.setAmountText(amount);
        readyContainer.setVisibility(View.VISIBLE);
        setupContainer.setVisibility(View.GONE);
        String readyMessage = AppUtils.getFormattedString(R.string.mcw_money_waiting, readyView.amountText)
                + " " + AppUtils.getString(R.string.mcw_to_complete);
        readyView.announceForAccessibility(readyMessage);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAccountSelected(McwAccountSelectedEvent accountSelected) {
        accountId = accountSelected.accountId;
        int validationStatus = pelnoViaModel.validateStagedTransaction(amount, accountId, maxAmount);
        if (5 == validationStatus) {
            showInfoDialog(R.string.mcw_withdrawal_too_large_title,
                    R.string.mcw_withdrawal_too_large,
                    5);
            amount = 0F;
            amountView.setAmount(0F);
            setButtonsEnabled(false);
        } else {
            setButtonsEnabled(0 == validationStatus);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onAmountSelected(McwAmountSelectedEvent amountSelected) {
        float newAmount;
        try {
            newAmount = AmountFormatter.parseAmount(amountSelected.text);
        } catch (Throwable e) {
            AppUtils.logError("MCWUtils", e.getMessage(), e);
            newAmount = 0.0F;
        }
        if (amount == newAmount) {
            return;
        }
        amount = newAmount;
        int validationStatus = pelnoViaModel.validateStagedTransaction(amount, accountId, maxAmount);
        switch (validationStatus) {
            case 0:// Transaction validation success
                setButtonsEnabled(true);
                readyView.setAmountText(amount);
                break;
            // Status 1 disables the buttons without a dialog, unlike the other failures.
            case 1:
                setButtonsEnabled(false);
                break;
            case 5: // Withdrawal too large
                setButtonsEnabled(false);
                showInfoDialog(R.string.mcw_withdrawal_too_large_title,
                        R.string.mcw_withdrawal_too_large,
                        5);
                break;
            default:
                setButtonsEnabled(false);
                showInvalidAmountDialog();
                break;
        }
    }

    /**
     * @param dialogConfirmationEvent A DialogConfirmationEvent instance
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onDialogConfirmationEvent(DialogConfirmationEvent dialogConfirmationEvent) {
        existingDialogShown = false;
        switch (dialogConfirmationEvent.resultCode) {
            // The staged record is cleared, but the fields keep its values, so the form stays
            // prefilled for editing.
            case 1: // User wants to edit the staged withdrawal
                SessionTracker.trackPageView(AnalyticsPage.MCW_SAVED_TRANSACTION_EDITED);
                accountView.setAccount(accountId);
                amountView.setAmount(amount);
                pelnoViaModel.clearStagedTransaction();
                break;
            case 5:
                pelnoViaModel.clearStagedTransaction();
                amount = 0F;
                showSetup();
                break;
            case 6:
                state = MCW_MODE_SETUP;
                pelnoViaModel.clearStagedTransaction();
                amount = 0F;
                selectDefaultAccount();
                showSetup();
                break;
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
                // If the user is here we will finish since there is nothing to do
                AppUtils.getInstance().post(new McwExitEvent());
                break;
            default:
                // This covers codes not listed above, such as 2 and 3. It exits only in the READY
                // or BARCODE_SCAN state.
                if (MCW_MODE_READY == state || MCW_MODE_BARCODE_SCAN == state) {
                    AppUtils.getInstance().post(new McwExitEvent());
                }
                // We don't post anything otherwise
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDialogRejectionEvent(DialogRejectionEvent dialogRejectionEvent) {
        switch (dialogRejectionEvent.resultCode) {
            case 4:
                break;
            case 1:
                SessionTracker.trackPageView(AnalyticsPage.MCW_SAVED_TRANSACTION_CANCELLED);
                // fall through
            default:
                onMCWCancel(null);
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDialogNeutralEvent(DialogNeutralEvent dialogNeutralEvent) {
        switch (dialogNeutralEvent.resultCode) {
            case 1:
                SessionTracker.trackPageView(AnalyticsPage.MCW_SAVED_TRANSACTION_CONTINUED);
                AppUtils.getInstance().post(new McwProceedEvent());
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onOpenAccountList(OpenAccountListEvent openAccountListEvent) {
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(getActivity());
        @SuppressLint("InflateParams")
        View sheetView = ((LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.mcw_account_list_layout, null, false);
        TextView title = sheetView.findViewById(R.id.title);
        title.setText(getString(R.string.mcw_popup_title_from));
        title.setBackgroundColor(BankingUtils.getDialogHeaderColor());
        ListView listView = sheetView.findViewById(R.id.list);
        AccountListAdapter adapter = new AccountListAdapter(pelnoViaModel.getDepositAccounts(), getContext());
        listView.setAdapter(adapter);
        dialog.setContentView(sheetView);
        AdapterView.OnItemClickListener listener = new AccountItemClickListener(accountView, dialog);
        listView.setOnItemClickListener(listener);
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(MCW_LOCAL_EXISTING_DIALOG, existingDialogShown);
        outState.putInt(MCW_LOCAL_STATE, state);
        outState.putString(MCW_LOCAL_ACCOUNT_ID, accountId);
        outState.putFloat(MCW_LOCAL_AMOUNT, amount);
    }

    /**
     * Static, and holds only the view and dialog it is given instead of the fragment.
     */
    public static class AccountItemClickListener implements AdapterView.OnItemClickListener {

        public MCWAccountView accountView;
        public BottomSheetDialog dialog;

        public AccountItemClickListener(MCWAccountView accountView, BottomSheetDialog dialog) {
            this.accountView = accountView;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Relies on each row view carrying its Account as its tag.
            Account account = (Account) view.getTag();
            accountView.bindAccount(account, position);
            dialog.dismiss();
        }
    }

    // <editor-fold desc="Lifecycle methods">
    @Override
    public void onResume() {
        super.onResume();
        if (!busRegistered) {
            AppUtils.getInstance().register(this);
            busRegistered = true;
        }
        if (state == MCW_MODE_READY) {
            showReadyState();
        } else {
            checkCameraAndScanner();
        }
    }

    @Override
    public void onPause() {
        if (busRegistered) {
            busRegistered = false;
            AppUtils.getInstance().unregister(this);
        }
        super.onPause();
    }
    // </editor-fold>

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code and grant results are ignored. The current permission is read and
        // recorded, and the full check sequence runs again.
        existingDialogShown = false;
        // Once this is true, a later check with no rationale shows the denied dialog instead of
        // prompting again.
        cameraDenied = PackageManager.PERMISSION_GRANTED != androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        checkCameraAndScanner();
    }
}
