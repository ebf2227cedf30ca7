/*
 * Runs the screen for creating or editing a scheduled recurring transfer, on top of the shared
 * MakeTransferFragment transfer form. A null subscriptionModel means create mode, with the regular
 * transfer button. A loaded model means edit mode, where a floating update button is enabled only
 * while the form differs from the model. The user picks the schedule in
 * SRTCreateSubscriptionConfigurationActivity; its result becomes configData and, through
 * showConfigSummary, the repeat and end settings that buildFrequencyEntries reads. Either button
 * validates, optionally checks fees, then shows the confirmation dialog from createDialog, while
 * onLoginRequired and handleErrorResponse handle the submit outcome.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AddIntraFIRecipientActivity;
import com.banking.bankinglibrary.activities.SRTCreateSubscriptionConfigurationActivity;
import com.banking.bankinglibrary.activities.SRTViewActivity;
import com.banking.bankinglibrary.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SRTConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTEndConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.SRTRepeatsConfigurationData;
import com.banking.bankinglibrary.model.datacontainer.subscription.Entry;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionAction;
import com.banking.bankinglibrary.model.datacontainer.subscription.SubscriptionFrequencyCondition;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.listeners2.SrtEditCancelListener;
import app.ui.listeners2.SrtSubscriptionSubmitListener;
import app.ui.listeners2.MakeTransferFragment;
import app.banking.helpers2.TransferDisplayHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.CommonUtils;
import app.callbacks.ValidationCallback;
import app.sso.BankingUtils;
import app.session.AppSession;
import app.analytics.SessionTracker;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.p2p.ui.SessionFragment;
import app.transfer.recipients.TransferRow;
import app.transfer.recipients.IntraFIRecipientItem;
import model.AddedRecipientId;
import app.network.command.GetSingleRecipientCommand;
import app.network.command.PostScheduleTransfersCommand;
import app.network.command.PutScheduleTransfersCommand;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds schedule configuration to the transfer form and listens for the put and post
 * scheduled-transfer commands. Much of its state (amount, selected indexes, transferButtonEnabled)
 * lives in inherited fields and is shared with the listener classes below.
 */
public class SRTEditSubscriptionFragment extends MakeTransferFragment implements
        PutScheduleTransfersCommand.PutScheduleTransfersCommandListener,
        PostScheduleTransfersCommand.PostScheduleTransfersCommandListener {
    /**
     * Non-null only in edit mode. It is set in onViewCreated from the saved state or from the host
     * intent extra EDIT_SUBSCRIPTION_KEY. It is the baseline for the change checks in
     * onSelectionChanged and refreshDirtyFlag.
     */
    public ScheduledTransferViewModel subscriptionModel;
    /**
     * Schedule chosen so far. In edit mode it starts as the model's srtConfiguration, and it is
     * replaced by the configuration activity's result for request code 1.
     */
    public SRTConfigurationData configData;
    /**
     * Repeat and end parts of configData, copied by showConfigSummary together with endConfigData.
     * buildFrequencyEntries reads both, so they are current only after showConfigSummary has run
     * with the present configData.
     */
    public SRTRepeatsConfigurationData repeatsConfigData;
    public SRTEndConfigurationData endConfigData;
    /**
     * Edit-mode action button; it takes the transfer button's place whenever subscriptionModel is
     * set.
     */
    public FloatingActionButton updateFab;
    /**
     * Last memo text recorded from memoText or from the model. It is compared with the model memo
     * in refreshDirtyFlag and saved across state restores.
     */
    public String memoValue = null;
    public ConfigRowClickListener configRowListener;
    public TextView repeatFrequencyLabel;
    public TextView lifeTypeLabel;

    /**
     * Routes the enabled state to the update button in edit mode and to the transfer button in
     * create mode. transferButtonEnabled is kept in step either way, so later checks see the same
     * value the view shows.
     */
    @Override
    public void setTransferButtonEnabled(boolean enabled) {

        if (subscriptionModel != null) {
            updateFab.setEnabled(enabled);
            transferButtonEnabled = enabled;
        } else {
            transferButton.setEnabled(enabled);
            transferButtonEnabled = enabled;
        }
    }

    /**
     * Edit mode removes the update button from the layout with GONE, while create mode keeps the
     * transfer button's space with INVISIBLE; both clear transferButtonEnabled.
     */
    @Override
    public void hideTransferButton() {
        if (subscriptionModel != null) {
            updateFab.setVisibility(View.GONE);
            transferButtonEnabled = false;
        } else {
            transferButton.setVisibility(View.INVISIBLE);
            transferButtonEnabled = false;
        }
    }

    @Override
    public void onAddRecipientClicked() {
        resetBottomSheet();
        Intent addIntraFiAcct = new Intent(getHostContext(), AddIntraFIRecipientActivity.class);
        // The request is started from the host activity, so its result with code 99 goes to the
        // activity and not to this fragment's onActivityResult, which handles only code 1.
        getActivity().startActivityForResult(addIntraFiAcct, 99);
    }

    /**
     * Seeds the form from the model only on a fresh edit start. With saved state, or in create
     * mode, the superclass restores the form and only the memo is read back, from the key written
     * by onSaveInstanceState.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {

        // Initialize from model if:
        //	- There's a model
        //	- There's no saved state (to restore from)
        if (subscriptionModel != null && savedInstanceState == null) {
            String recipId = subscriptionModel.recipientId;
            // When the model names a recipient, only IntraFIRecipientItem rows are searched and
            // the first id match wins; otherwise the to-account id is looked up with
            // indexOfEntryId. An id that is not found leaves the index at -1, which makes
            // toItemSelected false.
            if (recipId != null) {
                List<TransferRow> toAccountItems = getToAccountItems();
                int selectedItem = -1; // assume not found
                for (int i = 0; i < toAccountItems.size(); i++) {
                    TransferRow tmpItem = toAccountItems.get(i);
                    if (tmpItem instanceof IntraFIRecipientItem) {
                        String name = tmpItem.getId();
                        if (name.equals(recipId)) {
                            selectedItem = i;
                            break;
                        }
                    }
                }
                toItemIndex = selectedItem;
            } else {
                toItemIndex = indexOfEntryId(subscriptionModel.toAccountId, getToAccountItems());
            }
            fromItemIndex = indexOfEntryId(subscriptionModel.fromAccountId, getFromAccountItems());

            toItemSelected = -1 != toItemIndex;
            fromItemSelected = -1 != fromItemIndex;
            // Any failure while formatting the model amount leaves transferAmount empty, so
            // amountEntered becomes false and an amount has to be entered again.
            try {
                transferAmount = AmountFormatter.formatAmountTwoDecimals(subscriptionModel.amount);
            } catch (Throwable t) {
                transferAmount = "";
            }
            amountEntered = !TextUtils.isEmpty(transferAmount);
            memoValue = subscriptionModel.memo;

            // Nothing has been edited yet, so the update button starts disabled. Any earlier fee
            // is cleared and the bottom sheet reset before the button is refreshed.
            transferButtonEnabled = false;
            transferFee = null;
            resetBottomSheet();

            refreshTransferViews();
        } else {
            super.restoreState(savedInstanceState);
            if (null != savedInstanceState) {
                memoValue = savedInstanceState.getString("SAVE_MEMO_TEXT_KEY");
            }
        }
    }

    @Override
    public void onSelectionChanged() {

        // In edit mode the dirty flag is recomputed from scratch: the first assignment resets it,
        // then each differing field ORs it in. For example, if only the amount differs from the
        // model, the index and config checks give false, the amount check gives true, and the
        // update button is enabled. Create mode leaves the button state alone here.
        if (subscriptionModel != null) {
            // If the entry id at the loaded index does not match the entry id that came out of the model,
            // then the index has changed by the user and the changed flag is set to true.
            transferButtonEnabled = toItemIndex != indexOfEntryId(subscriptionModel.toAccountId, getToAccountItems());
            transferButtonEnabled |= fromItemIndex != indexOfEntryId(subscriptionModel.fromAccountId, getFromAccountItems());
            // The entered amount goes through AppUtils.formatCurrency and is compared as a string
            // with the model amount. The two match only when the model amount has exactly that
            // formatted text.
            String formattedAmount = AppUtils.formatCurrency(transferAmount);
            transferButtonEnabled |= !formattedAmount.equals(subscriptionModel.amount);
            transferButtonEnabled |= !configData.equals(subscriptionModel.srtConfiguration);

            // The memo check runs last and only ORs into the flag, so it cannot undo a change
            // found above.
            refreshDirtyFlag();

            setTransferButtonEnabled(transferButtonEnabled);
        }

    }

    /**
     * Scans the whole list without stopping and returns the index of the last row whose id equals
     * entryId, or -1 when none does or the list is empty. TextUtils.equals treats two nulls as
     * equal, so a null entryId matches a row with a null id.
     */
    public final int indexOfEntryId(String entryId, List<TransferRow> entries) {
        int matchingIndex = -1;
        for (int i = 0; i < entries.size(); i++) {
            TransferRow transferRow = entries.get(i);
            if (TextUtils.equals(entryId, transferRow.getId()))
                matchingIndex = i;
        }
        return matchingIndex;
    }

    @Override
    public void loadRecipient(AddedRecipientId recipient) {
        String recipientId = recipient.recipientId;
        if (AppUtils.isCbsEnabled()) {
            GetSingleRecipientCommand command = new GetSingleRecipientCommand(requireContext(), recipientId, this);
            onRequestResult(command, R.string.loading_recipient_message, BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT);
        } else {
            IntraFIRecipientInfoObj infoObj = new IntraFIRecipientInfoObj(BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT);
            infoObj.setFIID(AppUtils.getStringResource(R.string.fiid));
            infoObj.setFICustomerId(AppSession.getInstance().userId);
            infoObj.setRecipientId(recipientId);
            startLoadingRequest(infoObj);
        }
    }

    /**
     * Applies the transfer state taken from the model to the transfer button once the views
     * exist; before that, setUpViews applies it.
     */
    public void refreshTransferViews() {
        if (transferButton != null) {
            setUpTransferButton();
        }
    }

    @Override
    public void onLoginRequired() {
        // Dispatches on the request code held in AppSession.activeIndex; codes not listed are
        // ignored.
        switch (AppSession.getInstance().activeIndex) {
            case BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT:
                recipientLoader.onNewRecipientAdded();
                break;
            // For both fee test requests the in-progress flag is cleared and code 104 is started,
            // the same code createDialog builds its confirmation dialog for. The non-intra-FI case
            // also reloads the transfer fee first.
            case BaseRequestCreator.REQUEST_INTRA_FI_FEE_TEST_TRANSFER_MONEY:
                transferInProgress = false;
                startActivityForResultWithCaller(104);
                break;
            case BaseRequestCreator.REQUEST_FEE_TEST_TRANSFER_MONEY:
                transferInProgress = false;
                loadTransferFee();
                startActivityForResultWithCaller(104);
                break;
            case BaseRequestCreator.REQUEST_SRT_SUBMIT_SUBSCRIPTION:
                AppSession appSession = AppSession.getInstance();
                String key = Subscription.class.getName();
                Subscription schedTransfer = (Subscription) appSession.dataContainers.get(key);
                // Acts only when the session holds a Subscription whose status equals "A";
                // otherwise the submit result leaves the screen open.
                if (schedTransfer != null && schedTransfer.getStatus().equals("A")) {
                    invalidateAccountDetails();
                    // Set the result for this activity, and finish this activity
                    Intent data = new Intent(getHostContext(), SRTViewActivity.class);
                    // Create mode opens SRTViewActivity itself in SUCCESS mode and returns result
                    // 103 with an empty intent. Edit mode does not start it; it hands the intent
                    // back as result 105 in UPDATED mode.
                    if (subscriptionModel == null) {
                        SessionTracker.trackPageView(AnalyticsPage.TRACK_SRT_TERMINAL_SUCCESS_PAGE);
                        data.putExtra("EDIT_SUBSCRIPTION_MODE_KEY", "SUCCESS");
                        data.putExtra("EDIT_SUBSCRIPTION_KEY", new ScheduledTransferViewModel(schedTransfer));
                        startActivity(data);
                        Intent intent = new Intent();
                        getActivity().setResult(103, intent);
                        finishHost();
                    } else {
                        SessionTracker.trackPageView(AnalyticsPage.TRACK_SRT_EDIT_SUCCESS_PAGE);
                        ScheduledTransferViewModel schedTransferModel = new ScheduledTransferViewModel(schedTransfer);
                        data.putExtra("EDIT_SUBSCRIPTION_MODE_KEY", "UPDATED");
                        data.putExtra("EDIT_SUBSCRIPTION_KEY", schedTransferModel);

                        data.putExtra("EDIT_SUBSCRIPTION_KEY", new ScheduledTransferViewModel(schedTransfer));
                        getActivity().setResult(105, data);
                        finishHost();
                    }
                    // The cached Subscriptions container is removed after either outcome, so later
                    // readers of the session do not find the list as it was before this submit.
                    AppSession appSess = AppSession.getInstance();
                    String subscriptionsKey = Subscriptions.class.getName();
                    appSess.dataContainers.remove(subscriptionsKey);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleAmountDone() {

        TransferConfiguration schedTransferConfig = BankingUtils.getUserConfiguration(TransferConfiguration.class);
        return schedTransferConfig.getScheduledRecurringTransfersConfiguration().shouldVerifyFees()
                && super.handleAmountDone();
    }

    @Override
    public void setUpTransferButton() {
        if (subscriptionModel == null) {
            // Set up the button
            transferButton.setText(AppUtils.getStringResource(R.string.srt_button_label));
            transferButton.setEnabled(transferButtonEnabled);
            transferButton.setOnClickListener(createClickListener);
        } else {
            transferButton.setVisibility(View.GONE);
            setTransferButtonEnabled(transferButtonEnabled);
            updateFab.setVisibility(View.VISIBLE);
            updateFab.setOnClickListener(updateClickListener);
        }

    }

    @Override
    public boolean validateTransfer() {
        boolean validated = super.validateTransfer();
        if (validated) {
            if (configData == null) {
                Intent intent = new Intent(getHostContext(), SRTCreateSubscriptionConfigurationActivity.class);
                intent.putExtra("CONFIGKEY", configData);
                startActivityForResult(intent, 1);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the two actions sent for a subscription: a TRNSFR action with the transfer parameters
     * and a SENDMSG action asking for EMAIL. Entries start with TRNSFRTYPE then RECIPIENTID for a
     * recipient, or TOACCT then TRNSFRTYPE for an account. FROMACCT, PAYMENTOPTIONTYPE, TXNAMOUNT
     * and, when enabled and non-empty, MEMO follow. transferAmount is used as is, so callers strip
     * currency text first, as the click listeners and createDialog do.
     */
    public final List<SubscriptionAction> buildSubscriptionActions() {
        List<SubscriptionAction> actions = new ArrayList<SubscriptionAction>();
        String actionType = "TRNSFR";

        /* Parameters for the action */
        List<Entry> entries = new ArrayList<Entry>();

        // From Account
        Entry entry = new Entry("FROMACCT", fromAccount.getAcctIdentifier());

        if (toRecipientSelected) {
            Entry trnsfrtype = new Entry("TRNSFRTYPE", "LUCKY_TRANSFER");
            Entry recipientId = new Entry("RECIPIENTID", toRecipient.getId());
            entries.add(trnsfrtype);
            entries.add(recipientId);
        } else {
            Entry trnsfrtype = new Entry("TRNSFRTYPE", "TRANSFER");
            Entry toAcct = new Entry("TOACCT", toAccount.getAcctIdentifier());
            entries.add(toAcct);
            entries.add(trnsfrtype);
        }
        Entry paymentoptiontype = new Entry("PAYMENTOPTIONTYPE", "DEFAULT");
        // Transfer amount
        Entry transferEntry = new Entry("TXNAMOUNT", transferAmount);
        entries.add(entry);
        entries.add(paymentoptiontype);
        entries.add(transferEntry);

        // The memo is read straight from memoText here, overwriting memoValue, so the submitted
        // text is what is on screen even if no listener recorded it.
        memoValue = memoText.getText().toString();
        if (memoConfiguration.isScheduledTransferMemoEnabled()) {
            if (!TextUtils.isEmpty(memoValue)) {
                Entry memo = new Entry("MEMO", memoValue);
                entries.add(memo);
            }
        }

        SubscriptionAction action = new SubscriptionAction(actionType, entries);
        actions.add(action);

        String sendMsgActionType = "SENDMSG";

        /* Parameters for the action */
        List<Entry> sendMsgEntries = new ArrayList<Entry>();

        Entry sendMsgEntry = new Entry("PROTOCOL", "EMAIL");
        sendMsgEntries.add(sendMsgEntry);

        SubscriptionAction sendMsgaction = new SubscriptionAction(sendMsgActionType, sendMsgEntries);
        actions.add(sendMsgaction);

        return actions;
    }

    /**
     * Builds the schedule parameters from configData, repeatsConfigData and endConfigData; the
     * last two come from showConfigSummary, which must have run for the current configData. Day
     * entries come first, then the life-type value entry, then LIFETYPE, STARTDATE and FREQUENCY.
     */
    public final List<Entry> buildFrequencyEntries() {
        List<Entry> entries = new ArrayList<Entry>();
        // A MONTHLYTWICE schedule is sent with FREQUENCY set to MONTHLY name; the two days it
        // carries go into DAYSOFMONTH below.
        String frequency = SubscriptionFrequencyCondition.RepeatFrequency.MONTHLYTWICE == configData.getRepeatFrequency() ? SubscriptionFrequencyCondition.RepeatFrequency.MONTHLY.name() : configData.getRepeatFrequency().name();
        String dayOfWeek = null;
        String dayOfMonth = null;
        String dayOfMonth2 = null;
        // Branches on the enum ordinal, so reordering RepeatFrequency would change which case
        // runs. Ordinals 2 to 5 add a DAYOFWEEK entry, 6 adds one DAYSOFMONTH day, and 7 adds two
        // days joined by a comma, such as "1,15". Any other ordinal adds no day entry.
        switch (configData.getRepeatFrequency().ordinal()) {
            case 2:
            case 3:
            case 4:
            case 5:
                dayOfWeek = SubscriptionFrequencyCondition.DayOfWeek.dayFromString(repeatsConfigData.getRepeatsOnValue()).value;
                entries.add(new Entry("DAYOFWEEK", dayOfWeek));
                break;
            case 6:
                dayOfMonth = SubscriptionFrequencyCondition.stringToDayOfMonth(repeatsConfigData.getRepeatsOnValue());
                entries.add(new Entry("DAYSOFMONTH", dayOfMonth));
                break;
            case 7:
                dayOfMonth = SubscriptionFrequencyCondition.stringToDayOfMonth(repeatsConfigData.getRepeatsOnValue());
                dayOfMonth2 = SubscriptionFrequencyCondition.stringToDayOfMonth(repeatsConfigData.getRepeatsAndValue());
                entries.add(new Entry("DAYSOFMONTH", dayOfMonth + "," + dayOfMonth2));
                break;
            default:
                break;
        }

        // LIFETYPE carries the end-config key itself. A transactions life type also adds an entry
        // named by that key holding its value. An end-date life type adds one holding the date
        // rewritten from "MMM dd, yyyy" to "MM/dd/yyyy", or null when no date is set. Other keys
        // add only LIFETYPE.
        Entry lifeTypeEntry = new Entry("LIFETYPE", endConfigData.getEndsConfigKey());
        if (SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_TRANSACTIONS.value.equals(endConfigData.getEndsConfigKey())) {
            entries.add(new Entry(endConfigData.getEndsConfigKey(), endConfigData.getEndsConfigValue()));
        } else if (SubscriptionFrequencyCondition.RepeatFrequencyLifeType.SUBSCRIPTION_LIFETYPE_ENDDATE.value.equals(endConfigData.getEndsConfigKey())) {
            String rawEnd = endConfigData.getEndsConfigValue();
            String parsedEnd = rawEnd != null
                    ? CommonUtils.formatDateWithPattern(
                    CommonUtils.parseDateWithPattern(rawEnd, "MMM dd, yyyy"),
                    "MM/dd/yyyy")
                    : null;
            entries.add(new Entry(endConfigData.getEndsConfigKey(), parsedEnd));
        }
        // The start date gets the same pattern conversion, and a null start date is sent as a null
        // STARTDATE value.
        String rawStart = configData.getStartDate();
        String parsedStart = rawStart != null
                ? CommonUtils.formatDateWithPattern(
                CommonUtils.parseDateWithPattern(rawStart, "MMM dd, yyyy"),
                "MM/dd/yyyy")
                : null;
        Entry startDateEntry = new Entry("STARTDATE", parsedStart);
        Entry frequencyEntry = new Entry("FREQUENCY", frequency);
        entries.add(lifeTypeEntry);
        entries.add(startDateEntry);
        entries.add(frequencyEntry);
        return entries;
    }


    @Override
    public void handleErrorResponse(Message message) {
        boolean handled = false;
        transferInProgress = false;
        ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(message.arg2);
        switch (AppSession.getInstance().activeIndex) {
            case BaseRequestCreator.REQUEST_SRT_SUBMIT_SUBSCRIPTION:
                if (errorContainer != null && !isInvalidTimeStampError(errorContainer) &&
                        errorContainer.getErrorType().equalsIgnoreCase("APP_ERROR")) {
                    String errorMessage = errorContainer.getErrorMessage();
                    if (!TextUtils.isEmpty(errorMessage)) {
                        handleErrorStatus(errorMessage, R.string.Dialog_Error_Msg_Title);
                        handled = true;
                    }
                } else if ((errorContainer != null) && (errorContainer.getErrorCode().equalsIgnoreCase(AppUtils.getStringResource(R.string.USER_ERROR_28013))) && (errorContainer.getErrorType().equalsIgnoreCase("USER_ERROR"))) {
                    String errorMessage = AppUtils.getStringResource(R.string.srt_invalid_end_date_message);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        showErrorWithCode(errorMessage, R.string.AlertTitle_Sorry, R.string.AlertButton_OK);
                        handled = true;
                    }
                }
                break;
            case BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT:
                super.handleErrorResponse(message);
                handled = true;
                break;
            default:
                break;
        }
        if (!handled) {
            super.handleErrorResponse(message);
        }
    }

    /**
     * Shows the frequency label and repeat description, and copies the repeat and end parts into
     * their fields for buildFrequencyEntries. A null configuration leaves the labels and those
     * fields unchanged. The description row is hidden when TransferDisplayHelper returns empty
     * text.
     */
    public final void showConfigSummary(SRTConfigurationData configuration) {
        if (configuration != null) {

            SubscriptionFrequencyCondition.RepeatFrequency frequency = configuration.getRepeatFrequency();
            repeatsConfigData = configuration.getRepeatsConfig();
            endConfigData = configuration.getEndConfig();

            repeatFrequencyLabel.setText(TransferDisplayHelper.getFrequencyLabel(frequency));

            String srtDescription = TransferDisplayHelper.describeRepeatConfig(configuration);
            if (!TextUtils.isEmpty(srtDescription)) {
                lifeTypeLabel.setVisibility(View.VISIBLE);
                lifeTypeLabel.setText(srtDescription);
            } else {
                lifeTypeLabel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Folds a memo change into transferButtonEnabled without ever clearing it, so callers that
     * need a fresh result reset the flag first, as onSelectionChanged does. subscriptionModel must
     * be non-null. Empty and null count as the same memo: memoValue "" against a null model memo
     * gives no change.
     */
    public final void refreshDirtyFlag() {
        // Check the memo text, where empty string and null are equivalent.
        if (TextUtils.isEmpty(memoValue)) {
            // If the model memo is not empty, set the flag.
            transferButtonEnabled |= !TextUtils.isEmpty(subscriptionModel.memo);
        } else {
            // IF the strings are different thens set the flag.
            transferButtonEnabled |= !memoValue.equals(subscriptionModel.memo);
        }
    }


    @Override
    public void addIntraFIRecipients(List<TransferRow> recipients) {
        super.addIntraFIRecipients(recipients);
    }

    @Override
    public Dialog createDialog(int dialogType) {

        // Records the dialog type on SessionFragment before anything else. Only type 104 is built
        // here; any other type goes to the superclass.
        SessionFragment.dialogRequestCode = dialogType;
        if (dialogType != 104) {
            return super.createDialog(dialogType);
        }
        Dialog dialog;

        FragmentActivity parentActivity = getActivity();
        int iconid = R.drawable.icon_dialog_alert_holo_light;
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        LayoutInflater inflater = LayoutInflater.from(parentActivity);

        View view = inflater.inflate(R.layout.transfer_dialog, null);
        ((android.widget.TextView) view.findViewById(R.id.Txt_DialogFrom)).setText(TransferDisplayHelper.getAccountDisplayName(fromAccount));
        ((android.widget.TextView) view.findViewById(R.id.txt_fromAccNumber)).setText(fromAccount.getDisplayAccNumber());
        // For an account, the to side shows the account name and number. For a recipient, the
        // number view is made visible and the nickname is shown.
        if (toAccount != null) {
            android.widget.TextView toAccountNumberView = (android.widget.TextView) view.findViewById(R.id.txt_toAccNumber);
            toAccountNumberView.setVisibility(View.VISIBLE);
            toAccountNumberView.setText(toAccount.getDisplayAccNumber());
            ((android.widget.TextView) view.findViewById(R.id.Txt_DialogTo)).setText(TransferDisplayHelper.getAccountDisplayName(toAccount));
        } else if (toRecipient != null) {
            ((android.widget.TextView) view.findViewById(R.id.txt_toAccNumber)).setVisibility(View.VISIBLE);
            ((android.widget.TextView) view.findViewById(R.id.Txt_DialogTo)).setText(toRecipient.getNickName());
        }

        // Removes the text returned by AppUtils.getCurrencyFormat and every comma, trims, and
        // stores the result as transferAmount for submission. With "$" returned, for instance,
        // "$1,250.00" becomes "1250.00", which is formatted again for display.
        transferAmount = getAmountText().replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();

        ((android.widget.TextView) view.findViewById(R.id.Txt_DialogAmount)).setText(AppUtils.formatCurrency(transferAmount));
        // The repeat rows read configData, which validateTransfer requires to be set before either
        // click listener reaches code 104.
        view.findViewById(R.id.srt_repeats_row).setVisibility(View.VISIBLE);
        ((android.widget.TextView) view.findViewById(R.id.srt_frequency_value)).setText(TransferDisplayHelper.getFrequencyLabel(configData.getRepeatFrequency()));

        String srtDescription = TransferDisplayHelper.describeRepeatConfig(configData);
        android.widget.TextView lifeVal = (android.widget.TextView) view.findViewById(R.id.srt_life_type_value);
        if (!TextUtils.isEmpty(srtDescription)) {
            lifeVal.setVisibility(View.VISIBLE);
            lifeVal.setText(srtDescription);
        } else {
            lifeVal.setVisibility(View.GONE);
        }


        setUpConfirmationDetails(view, parentActivity);
        builder.setView(view);
        // The dialog cannot be cancelled by back or an outside touch. Yes hands this fragment to
        // SrtSubscriptionSubmitListener and No to SrtEditCancelListener, and the title differs
        // between create and edit mode.
        builder.setCancelable(false)
                .setPositiveButton(AppUtils.getStringResource(R.string.AlertButton_Yes),
                        new SrtSubscriptionSubmitListener(this))
                .setNegativeButton(AppUtils.getStringResource(R.string.AlertButton_No),
                        new SrtEditCancelListener(this));
        if (subscriptionModel == null) {
            builder.setTitle(AppUtils.getStringResource(R.string.schedule_transfer_confirmation_dialog_title));
        } else {
            builder.setTitle(AppUtils.getStringResource(R.string.schedule_transfer_update_dialog_title));
        }
        builder.setIcon(AppUtils.getDrawableForDevice(iconid));
        dialog = (Dialog) builder.create();

        return dialog;
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Key code 4 finishes the host and consumes the event; other keys go to the superclass.
        if (event.getKeyCode() == 4) {
            finishHost();
            return true;
        } else
            return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. The returned CONFIGKEY parcel replaces
        // configData, the dirty flag is recomputed against it, and the summary refresh updates
        // repeatsConfigData and endConfigData. Other codes and results are ignored here.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    configData = (SRTConfigurationData) data.getParcelableExtra("CONFIGKEY");
                    onSelectionChanged();
                    showConfigSummary(configData);
                }
        }
    }

    @Override
    public void setTransferTypeVisible(boolean visible) {
        transferTypeRow.setVisibility(View.GONE);
        showOverpaymentRow = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The model is saved only in edit mode, so its absence marks create mode on restore.
        // configData and memoValue are saved even when null.
        super.onSaveInstanceState(outState);
        if (null != subscriptionModel) {
            outState.putParcelable("SAVE_SUBSCRIPTION_KEY", subscriptionModel);
        }
        outState.putParcelable("SAVE_CONFIG_DATA_KEY", configData);
        outState.putString("SAVE_MEMO_TEXT_KEY", memoValue);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The model, configData, labels and update button are set before super.onViewCreated. The
        // overrides above, such as setUpTransferButton, setTransferButtonEnabled and restoreState,
        // read them if the superclass calls them during its setup. On a fresh start configData
        // comes only from the model, so create mode begins without a schedule.
        if (null != savedInstanceState) {
            subscriptionModel = (ScheduledTransferViewModel) savedInstanceState.getParcelable("SAVE_SUBSCRIPTION_KEY");
            configData = (SRTConfigurationData) savedInstanceState.getParcelable("SAVE_CONFIG_DATA_KEY");
        } else {
            Intent intent = getHostIntent();
            if (intent.hasExtra("EDIT_SUBSCRIPTION_KEY")) {
                subscriptionModel = (ScheduledTransferViewModel) intent.getParcelableExtra("EDIT_SUBSCRIPTION_KEY");
                if (null != subscriptionModel) {
                    configData = subscriptionModel.srtConfiguration;
                }
            }
        }
        repeatFrequencyLabel = (TextView) findViewSafe(R.id.tr_srt_config_repeat_frequency_description);
        lifeTypeLabel = (TextView) findViewSafe(R.id.tr_srt_config_life_type_description);
        updateFab = (FloatingActionButton) findViewSafe(R.id.update_transfer_fab);
        updateFab.setBackgroundTintList(CommonUtils.createButtonColorStateList(BankingUtils.getButtonColor()));
        updateFab.setFilterTouchesWhenObscured(false);

        super.onViewCreated(view, savedInstanceState);
        configRowListener = new ConfigRowClickListener();
        // The config row is forced visible and one listener serves both click and touch, turning a
        // touch release into a click.
        final LinearLayout configRow = (LinearLayout) findViewSafe(R.id.tr_srt_config_row);

        configRow.setVisibility(View.VISIBLE);
        configRow.setOnClickListener(configRowListener);
        configRow.setOnTouchListener(configRowListener);
        // One AmountEditListener receives editor actions, focus changes, keyboard dismissal and
        // text changes of the amount field, so each path records the amount and refreshes the
        // dirty flag.
        AmountEditListener listener = new AmountEditListener(this);
        amountInput.setOnEditorActionListener(listener);
        amountInput.setOnFocusChangeListener(listener);
        amountInput.setKeyBoardDismissListener(listener);
        amountInput.addTextChangedListener(listener);

        // In edit mode the recorded memo, from the model or the saved state, is put into memoText
        // and the memo listener attached. onSelectionChanged then runs once to set the update
        // button's initial state. Create mode attaches no memo listener; the memo is read at
        // submit time in buildSubscriptionActions.
        if (memoConfiguration.isScheduledTransferMemoEnabled()) {
            memoRow.setVisibility(View.VISIBLE);
            if (subscriptionModel != null) {
                String memo = this.memoValue;
                if (null != memoText && !TextUtils.isEmpty(memo)) {
                    memoText.setText(memo);
                }
                if (null != memoText) {
                    MemoEditListener memoListener = new MemoEditListener(this);
                    memoText.setOnEditorActionListener(memoListener);
                    memoText.setOnFocusChangeListener(memoListener);
                    memoText.setKeyBoardDismissListener(memoListener);
                    memoText.addTextChangedListener(memoListener);
                    onSelectionChanged();
                }
            }
        } else {
            memoRow.setVisibility(View.GONE);
        }
        // In create mode configData may still be null here, which leaves the summary labels
        // unchanged.
        showConfigSummary(configData);
        if (subscriptionModel == null) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_SRT_CREATE_PAGE);
        } else {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_SRT_EDIT_PAGE);
        }
    }

    /**
     * Keeps the amount and the dirty flag in step with the amount field. It holds the fragment
     * weakly, so each callback first checks that the fragment is still reachable.
     */
    public class AmountEditListener implements android.widget.TextView.OnEditorActionListener, ValidationCallback, View.OnFocusChangeListener, TextWatcher {
        public WeakReference<SRTEditSubscriptionFragment> fragmentRef;

        public AmountEditListener(SRTEditSubscriptionFragment fragment) {
            fragmentRef = new WeakReference<SRTEditSubscriptionFragment>(fragment);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {

            final SRTEditSubscriptionFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.subscriptionModel != null) {

                transferAmount = editable.toString();
                String formattedAmount = AppUtils.formatCurrency(fragment.transferAmount);
                boolean isAmountChanged = !formattedAmount.equals(subscriptionModel.amount);
                boolean changed = false;
                changed |= isAmountChanged;

                fragment.transferButtonEnabled |= changed;
                fragment.setTransferButtonEnabled(fragment.transferButtonEnabled);
            }
        }

        @Override
        public boolean isValid() {
            final SRTEditSubscriptionFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.transferAmount = fragment.getAmountText();
                fragment.onSelectionChanged();
            }
            return false;
        }

        @Override
        public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {

            if (EditorInfo.IME_ACTION_NEXT == actionId || actionId == EditorInfo.IME_ACTION_DONE) {

                final SRTEditSubscriptionFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    if (fragment.configData == null) {
                        // Launches the edit config activity.
                        fragment.configRowListener.onClick(v);
                    }
                    fragment.transferAmount = fragment.getAmountText();
                    fragment.onSelectionChanged();
                }
            }

            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus) {
                final SRTEditSubscriptionFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.transferAmount = fragment.getAmountText();
                    fragment.onSelectionChanged();
                }
            }
        }
    }

    /**
     * Records memo text into memoValue from the same four sources as the amount listener; it is
     * attached only in edit mode.
     */
    public class MemoEditListener implements android.widget.TextView.OnEditorActionListener, View.OnFocusChangeListener, ValidationCallback, TextWatcher {
        public WeakReference<SRTEditSubscriptionFragment> fragmentRef;

        public MemoEditListener(SRTEditSubscriptionFragment fragment) {
            fragmentRef = new WeakReference<SRTEditSubscriptionFragment>(fragment);

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Do nothing
        }

        @Override
        public void afterTextChanged(Editable editable) {

            final SRTEditSubscriptionFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.subscriptionModel != null) {

                fragment.memoValue = editable.toString();
                fragment.refreshDirtyFlag();
                fragment.setTransferButtonEnabled(fragment.transferButtonEnabled);
            }
        }

        @Override
        public boolean isValid() {
            final SRTEditSubscriptionFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.memoValue = fragment.memoText.getText().toString();
                fragment.onSelectionChanged();
            }
            return false;
        }

        @Override
        public boolean onEditorAction(android.widget.TextView v, int actionId, KeyEvent event) {
            final SRTEditSubscriptionFragment fragment = fragmentRef.get();
            if (fragment != null) {

                if (EditorInfo.IME_ACTION_NEXT == actionId || EditorInfo.IME_ACTION_DONE == actionId) {
                    fragment.memoValue = fragment.memoText.getText().toString();
                    fragment.onSelectionChanged();
                }
            }
            return false;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            final SRTEditSubscriptionFragment fragment = fragmentRef.get();
            if (fragment != null) {

                if (!hasFocus) {
                    // Keep track of memo text if it loses focus.
                    fragment.memoValue = fragment.memoText.getText().toString();
                    fragment.onSelectionChanged();
                }
            }
        }
    }

    /**
     * Opens the schedule screen from the config row. The touch handler turns ACTION_UP into
     * performClick and consumes it, so the click path runs once per release.
     */
    public class ConfigRowClickListener implements View.OnClickListener, View.OnTouchListener {

        @Override
        public void onClick(View v) {
            v.requestFocus();
            onSelectionChanged();
            Intent intent = new Intent(getHostContext(), SRTCreateSubscriptionConfigurationActivity.class);
            intent.putExtra("CONFIGKEY", configData);
            startActivityForResult(intent, 1);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.performClick();
                return true;
            }
            return false;
        }
    }

    /**
     * Create-mode flow: strip currency text from the amount, then validate, which may open the
     * schedule screen instead. When handleAmountDone returns false, track the event and show the
     * confirmation dialog with code 104.
     */
    public final View.OnClickListener createClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            transferAmount = getAmountText().replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();
            boolean valid = validateTransfer();
            if (valid) {
                boolean done = !handleAmountDone();
                if (done) {
                    SessionTracker.trackEvents(AnalyticsEvent.TRACK_SRT_CREATE);
                    startActivityForResultWithCaller(104);
                }
            }

        }
    };

    /**
     * Same flow for edit mode, tracked as an update; the Yes button of the resulting dialog
     * submits through SrtSubscriptionSubmitListener.
     */
    public final View.OnClickListener updateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            transferAmount = getAmountText().replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();
            if (validateTransfer() && !handleAmountDone()) {
                // Confirm the scheduled transfer update
                SessionTracker.trackEvents(AnalyticsEvent.TRACK_SRT_UPDATE);
                startActivityForResultWithCaller(104);
            }
        }
    };
}
