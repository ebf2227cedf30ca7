/*
 * Drives a person-to-person send-money form where the user picks a source account, an amount, a
 * delivery speed and an optional message for a contact, then sees fees and a confirmation and gets
 * the outcome of the payment request. onActivityCreated builds the form from fragment arguments or
 * a stored state bundle and picks a default account and speed. Row clicks, text watchers and the
 * keyboard listener switch between the main form, amount entry and message entry. Fee and payment
 * requests go through the hosting P2PActivity, and their results return through onDataLoaded and
 * onPayloadReceived, which read containers from the AppSession. Form state sits in public fields
 * that saveState writes with fixed keys and onActivityCreated reads back with the same keys.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.components.MoneyControl;
import com.banking.bankinglibrary.components.MultiLineEditText;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCurrencyCodeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentFeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.KeyboardVisibilityDetector;
import app.banking.helpers2.PlatformUtils;
import app.util.EditTextUtils;
import app.p2p.P2POobErrorEnum;
import app.p2p.P2PPaymentActionEnum;
import app.p2p.RecentContactsStore;
import app.p2p.ui.P2PBaseFragment;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.surface.EnumLookup;
import app.ui.adapters.P2PAccountAdapter;
import app.ui.adapters.TransferSpeedAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendMoneyFragment extends P2PBaseFragment
{
    /**
     * Added to enum ordinals in the switch statements; being 0, it leaves each ordinal unchanged.
     */
    public static final int    NONE      = 0;


    public P2PActivity             activity;
    public MoneyControl            amountControl;
    public IFSButton               sendButton;
    public TextView                minimumAmountMessage;
    public LinearLayout            deliverRow, fromRow, contactRow, amountRow, messageRow, rightContainer;
    public TextView                secondFactorTokenView;
    public MultiLineEditText       messageBox;
    /**
     * Optional message sent with fee and payment requests; reset to an empty string on setup and
     * restored from state.
     */
    public String                  messageText;
    /**
     * Amount string that fees were last requested for; showSendMoneyForm and onActivityCreated
     * compare it with the current amount to skip repeat fee requests.
     */
    public String                  previousAmount;
    /**
     * When true after a restore, onActivityCreated recolours the amount feedback for the restored
     * amount.
     */
    public boolean                 amountEntered;
    public Typeface                semiboldTypeface;
    public Typeface                boldTypeface;
    public Typeface                regularTypeface;
    /**
     * Token entered on the shared-secret screen; while empty, isReadyToSend and showSendMoneyForm
     * send the user back to that screen for large email payments.
     */
    public String                  secondFactorToken;
    /**
     * Set by isReadyToSend when the shared secret was demanded; adds the shared-secret flag to the
     * details screen arguments and triggers a fee refresh on return.
     */
    public boolean                 sharedSecretRequired;
    /**
     * Error arguments waiting to be shown; set by handleContactsResult and consumed once in
     * onResume.
     */
    public Bundle                  pendingErrorBundle;
    public List<P2PTransferSpeed>  transferSpeeds;
    /**
     * Lowest allowed amount, read from the FI container; amounts below it fail isReadyToSend and
     * turn the feedback red.
     */
    public BigDecimal              minTransferAmount;
    /**
     * Amount above which an email-token payment needs a shared secret; falls back to
     * Double.MAX_VALUE when the container has none.
     */
    public BigDecimal              sharedSecretThreshold;
    /**
     * Message length cap fed to the LengthFilter: 20 for phone contacts, 250 for others.
     */
    public int                     maxMessageLength;
    public int                     characterCount;
    /**
     * Persisted by saveState so a restored fragment reopens the confirmation dialog.
     */
    public boolean                 confirmDialogShowing;
    public P2PContactEntry         contactEntry;
    /**
     * Fee for the expedited speed, read by getFeeForSpeed for ordinal 0; cleared whenever new fees
     * are requested.
     */
    public P2PMoney                   nextDay;
    /**
     * Fee for the standard speed, read by getFeeForSpeed for ordinal 1; cleared whenever new fees
     * are requested.
     */
    public P2PMoney                   standard;
    public P2PAccountDataContainer    selectedAccount;
    /**
     * Amount the fee and payment requests use; onActivityCreated defaults it to zero USD when
     * missing.
     */
    public P2PMoney                   selectedAmount;
    public P2PFIDataContainer         feeContainer;
    public P2PAccountsDataContainer   accountsContainer;
    public P2PTransferSpeedEnum       selectedSpeed;

    /**
     * Opens a full-width list popup whose content depends on the mapped kind: case 0 lists
     * eligible source accounts and case 1 lists delivery speeds with their fees. Any other kind
     * shows an empty title and an empty list. The item listeners receive the dialog so they can
     * close it after a pick.
     */
    public static void showSelectionPopup(final SendMoneyFragment fragment, int selected) {
        final Dialog dialog = new Dialog(fragment.getActivity(), R.style.p2p_sendMoney_popup);
        dialog.setContentView(R.layout.p2p_sendmoney_popup_layout);
        ListView listView = (ListView) dialog.findViewById(R.id.list);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        Button button = (Button) dialog.findViewById(R.id.cancel);
        int color = 0;
        String titleText;
        button.setTypeface(fragment.regularTypeface);
        // the popup kind is an unboxed enum; map it to its ordinal
        switch (EnumLookup.decrement(selected)) {
            case 0:
                List<P2PAccountDataContainer> accounts = fragment.getEligibleAccounts();
                titleText = fragment.getString(R.string.p2p_send_money_from_popup_title);
                listView.setAdapter(new P2PAccountAdapter(fragment.getActivity(), R.id.p2p_acc_num, accounts));
                listView.setOnItemClickListener(new AccountPickerItemClickListener(fragment, dialog));
                break;
            case 1:
                titleText = fragment.getString(R.string.p2p_send_money_deliver_popup_title);
                // Rebuilds transferSpeeds from the selected account and the current fees so the
                // adapter below shows up-to-date fee text.
                fragment.loadTransferSpeeds();
                listView.setAdapter(new TransferSpeedAdapter(fragment.getActivity(), R.id.speedInfo, fragment.transferSpeeds));
                listView.setOnItemClickListener(new DeliverySpeedClickListener(fragment, dialog));
                break;
            default:
                titleText = "";
                break;
        }
        // A primary colour of -1 selects the fixed light grey header; any other value uses the
        // configured dialog header colour. Either one is then shaded before use.
        if (BankingUtils.getPrimaryColor() == -1) {
            color = AppUtils.getColor(R.color.lightest_grey);
        }
        else {
            color = BankingUtils.getDialogHeaderColor();
        }
        title.setText(titleText);
        title.setTextColor(BankingUtils.getActionBarTextColor());
        title.setBackgroundColor(CommonUtils.shadeColor(color, 8));
        title.setTypeface(fragment.regularTypeface);
        button.setOnClickListener(new DialogDismissListener(fragment, dialog));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout constants, so the popup spans the
        // window width and is as tall as its list.
        params.width = -1;
        params.height = -2;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * Checks the form step by step and, on the first failure, clicks the matching row or starts
     * the missing step, returning true only when every check passes. The order is amount, account,
     * speed, shared secret, then fee, so the user is always led to the earliest missing input. A
     * missing fee triggers requestFees, and its result arrives later in onDataLoaded, so a later
     * call is needed to actually send.
     */
    public static boolean isReadyToSend(final SendMoneyFragment fragment) {
        boolean ready = false;
        BigDecimal amount = new BigDecimal(0);
        // Strips the string returned by AppUtils.getCurrencyFormat() and all commas; if that
        // string is "$", the text "$1,234.50" becomes "1234.50" before parsing.
        String text = fragment.amountControl.getText().toString().replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim();
        boolean validAmount = false;
        try {
            amount = new BigDecimal(text);
            validAmount = true;
        }
        catch (Exception e) {
            // not a number
        }
        if (validAmount) {
            // The parsed amount must be at least the minimum and no more than the selected
            // account's available balance; isWithinBalance passes any amount when no account is
            // selected.
            validAmount = amount.compareTo(fragment.minTransferAmount) >= 0 && fragment.isWithinBalance(amount);
        }
        if (!validAmount) {
            fragment.amountRow.performClick();
        }
        else if (fragment.selectedAccount == null) {
            fragment.fromRow.performClick();
        }
        else if (fragment.selectedSpeed == null) {
            fragment.deliverRow.performClick();
        }
        else if (fragment.selectedAmount.getAmount().compareTo(fragment.sharedSecretThreshold) > 0
                && fragment.contactEntry.getType() == P2PContactTokenTypeEnum.EMAIL_TOKEN
                && TextUtils.isEmpty(fragment.secondFactorToken)) {
            fragment.openSharedSecretEntry();
            fragment.sharedSecretRequired = true;
        }
        else if (TextUtils.isEmpty(fragment.getFeeForSpeed(fragment.selectedSpeed))) {
            fragment.requestFees();
        }
        else {
            ready = true;
        }
        return ready;
    }

    /**
     * Builds one P2PTransferSpeed per speed with its formatted fee, using the account's own speed
     * list when present and every enum value otherwise. Fees not yet loaded come through as empty
     * strings before formatting.
     */
    public final void loadTransferSpeeds() {
        List<P2PTransferSpeed> speeds = new ArrayList<P2PTransferSpeed>();
        List<P2PTransferSpeedEnum> available = null;
        if (selectedAccount != null && selectedAccount.getTransferSpeedList() != null) {
            available = selectedAccount.getTransferSpeedList();
        }
        else {
            available = Arrays.asList(P2PTransferSpeedEnum.values());
        }
        for (P2PTransferSpeedEnum singleSpeed : available) {
            String fee = getFeeForSpeed(singleSpeed);
            fee = formatFee(fee);
            final P2PTransferSpeed speed = new P2PTransferSpeed(singleSpeed, fee);
            speeds.add(speed);
        }
        this.transferSpeeds = speeds;
    }
    
    /**
     * Keeps accounts that meet the active-status rule and have an available balance strictly above
     * zero, in container order; an account holding exactly 0.00 is left out. accountsContainer
     * must already be set from the session.
     */
    public final List<P2PAccountDataContainer> getEligibleAccounts() {
        List<P2PAccountDataContainer> accounts = this.accountsContainer.getAccounts();
        List<P2PAccountDataContainer> result = new ArrayList<P2PAccountDataContainer>();
        for (P2PAccountDataContainer singleAccount : accounts) {
            boolean qualified = (singleAccount.meetsActiveStatusRequirements()
                    && singleAccount.getAvailableBalance().getAmount().compareTo(BigDecimal.ZERO) > 0);

            if (qualified) {
                result.add(singleAccount);
            }
        }
        return result;
    }
    
    /**
     * True only when an amount above zero and a source account are both set; for example 0.00
     * fails and 0.01 passes, because compareTo returns 1 only when the amount is larger than zero.
     */
    public final boolean hasValidAmount() {
        if (this.selectedAmount == null) {
            return false;
        }
        if (this.selectedAmount.getAmount().compareTo(BigDecimal.ZERO) < 1) {
            return false;
        }
        if (this.selectedAccount == null) {
            return false;
        }
        return true;
    }

    /**
     * Sends the user to the pending screen with the payment details and the timeout flag set.
     * Needs contactEntry, selectedAccount, selectedSpeed and selectedAmount to be non-null.
     */
    public final void openPaymentTimeout() {
        final String firstName = this.contactEntry.getFirstName();
        final String lastName = this.contactEntry.getLastName();
        final Bundle fragArgs = EditTextUtils.createBundle("P2P_TO_LASTNAME", lastName, "P2P_TO_FIRSTNAME", firstName);
        fragArgs.putString("P2P_FROM_ACCOUNT", this.selectedAccount.getNickname());
        fragArgs.putString("P2P_DELIVERY_SPEED", this.selectedSpeed.transferSpeed);
        fragArgs.putString("P2P_SENDMONEY_AMOUNT", this.selectedAmount.getAmount().toString());
        fragArgs.putString("P2P_DISPLAY_ACCOUNT_NUMBER", this.selectedAccount.getDisplayAccountNumber());
        fragArgs.putString("P2P_SENT_TO_TOKEN", this.contactEntry.getContactTokenInfo());
        fragArgs.putBoolean("P2P_PAYMENT_TIMEOUT_ERROR", true);
        this.activity.navigateToFragmentWithFlag(AppUtils.getResourceString(R.string.p2p_pay_tab_tag), P2PPendingFragment.class, fragArgs, false);
    }

    /**
     * Opens the shared-secret screen for the current contact and stores the form state in the
     * activity so onActivityCreated can rebuild the form on return.
     */
    public final void openSharedSecretEntry() {
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_SHARED_SECRET_ENTRY);
        Bundle fragArgs = new Bundle();
        fragArgs.putParcelable("p2p_key_send_contact_entry", contactEntry);
        this.activity.navigateToFragment(AppUtils.getResourceString(R.string.p2p_pay_tab_tag), P2PSharedSecretFragment.class, fragArgs);
        Bundle state = new Bundle();
        this.saveState(state);
        this.activity.fragmentStateBundle = state;
    }

    /**
     * Handles a finished payment request by reading the payment container the request left in the
     * session; if none is present it does nothing. An on-hold payment goes either to the pending
     * screen or to the out-of-band flow, depending on AppUtils.isP2pEnabled(). Any other status
     * goes to the payment details screen.
     */
    public final void handlePostPayment() {
        final P2PPaymentDataContainer container = (P2PPaymentDataContainer) AppSession.getInstance().dataContainers.get(P2PPaymentDataContainer.class.getName());
        if (container == null) {
            return;
        }
        AppUtils.logMessage("debug", "CS DEBUG: ON POST PAYMENT");
        final String success = container.getProviderId();
        // The contact is stored as recent as soon as a payment container exists, whatever its
        // status.
        RecentContactsStore.saveRecentContact(this.contactEntry);
        P2PPaymentStatusEnum status = container.getStatus();
        final String id = container.getId();
        // Drops the session's cached payments-list container.
        AppSession.getInstance().dataContainers.remove(P2PPaymentsDataContainer.class.getName());
        final String firstNm = this.contactEntry.getFirstName();
        final String lastNm = this.contactEntry.getLastName();
        Bundle fragArgs = EditTextUtils.createBundle("P2P_PAYMENT_ID", id, "P2P_TO_LASTNAME", lastNm);
        fragArgs.putString("P2P_TO_FIRSTNAME", firstNm);
        fragArgs.putString("P2P_CONFIRMATION", success);
        fragArgs.putSerializable("P2P_PAYMENT_STATUS", status);
        fragArgs.putString("P2P_FROM_ACCOUNT", this.selectedAccount.getNickname());
        fragArgs.putString("P2P_DELIVERY_SPEED", this.selectedSpeed.transferSpeed);
        fragArgs.putString("P2P_SENDMONEY_AMOUNT", this.selectedAmount.getAmount().toString());
        fragArgs.putString("P2P_DISPLAY_ACCOUNT_NUMBER", this.selectedAccount.getDisplayAccountNumber());
        fragArgs.putString("P2P_SENT_TO_TOKEN", this.contactEntry.getContactTokenInfo());
        // Three specific status ordinals each log their own analytics page; all other statuses log
        // nothing here.
        switch (status.ordinal() + NONE) {
            case 0:
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_ADD_PAYMENT_ON_HOLD);
                break;
            case 4:
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_ADD_PAYMENT_ERROR);
                break;
            case 7:
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_ADD_PAYMENT_COMPLETED);
                break;
        }
        if (status == P2PPaymentStatusEnum.ON_HOLD) {
            if (!AppUtils.isP2pEnabled()) {
                this.activity.navigateToFragmentWithFlag(AppUtils.getResourceString(R.string.p2p_pay_tab_tag), P2PPendingFragment.class,
                        fragArgs, false);
            }
            else {
                SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_RESOLVE_PAYMENT_INIT);
                // Starts the out-of-band activity; its result comes back through handleOtherResult
                // or handleContactsResult.
                this.activity.startOobActivity(this.contactEntry.getFullName(), this.contactEntry.getContactTokenInfo(),
                        this.contactEntry.getType(), this.selectedAmount, id, id);
            }
        }
        else {
            // Tells the details screen that this payment needed a shared secret.
            if (sharedSecretRequired) {
                fragArgs.putBoolean("P2P_PAYMENT_IS_SHARED_SECRET", true);
            }
            this.activity.navigateToFragmentWithFlag(AppUtils.getResourceString(R.string.p2p_pay_tab_tag), P2PSendMoneyDetailsFragment.class, fragArgs,
                    false);
        }
    }

    /**
     * Writes every field needed to rebuild the form; the keys must match the reads in
     * onActivityCreated. The contact is stored as a Parcelable and the other objects as
     * Serializable values.
     */
    public final void saveState(final Bundle outState) {
        outState.putBoolean("AmountEntered", amountEntered);
        outState.putString("TextMessage", messageText);
        outState.putString("PreviousAmount", previousAmount);
        outState.putSerializable("SelectedAccount", selectedAccount);
        outState.putParcelable("p2p_key_send_contact_entry", contactEntry);
        outState.putSerializable("NextDayFee", nextDay);
        outState.putSerializable("StandardFee", standard);
        outState.putSerializable("SelectedAmount", selectedAmount);
        outState.putSerializable("SelectedDelivery", selectedSpeed);
        outState.putString("SecondFactorToken", this.secondFactorToken);
        // The shared-secret flag is stored under a null key, and onActivityCreated reads it back
        // with the same null key, so both sides must change together.
        outState.putBoolean((String)null, this.sharedSecretRequired);
        outState.putBoolean("IsDialogShowing", this.confirmDialogShowing);
    }

    /**
     * Passes any amount when no account is selected; otherwise the amount may equal the balance
     * but not exceed it, so with a balance of 100, 100 passes and 100.01 fails.
     */
    public final boolean isWithinBalance(final BigDecimal amount) {
        boolean valid = true;
        if (this.selectedAccount != null) {
            valid = (amount.compareTo(this.selectedAccount.getAvailableBalance().getAmount()) <= 0);
        }
        return valid;
    }

    /**
     * Sends one fee request per speed the account allows, or for every speed if it lists
     * none. Old fees are cleared first so a stale fee for a previous amount is never shown while
     * the new ones load.
     */
    public void requestFees() {
        // Without a positive amount and an account, no request is sent and the fees already held
        // are kept.
        if (!hasValidAmount()) {
            return;
        }
        this.nextDay = null;
        this.standard = null;
        List<P2PTransferSpeedEnum> speeds = null;
        // Speeds are taken from the account only when its list is non-empty; otherwise a fee is
        // requested for every enum value.
        if (selectedAccount != null && selectedAccount.getTransferSpeedCount() > 0) {
            speeds = selectedAccount.getTransferSpeedList();
        }
        else {
            speeds = Arrays.asList(P2PTransferSpeedEnum.values());
        }
        int size = speeds.size();
        // Parallel arrays: requests[i] and args[i] describe the fee request for speeds.get(i), and
        // all of them go to the activity in one makeRequests call.
        int[] requests = new int[size];
        Bundle[] args = new Bundle[size];
        for (int i = 0; i < size; ++i) {
            final P2PTransferSpeedEnum s = speeds.get(i);
            Bundle params = new Bundle();
            params.putString("p2p_key_payment_fromaccountid", this.selectedAccount.getId());
            params.putString("p2p_key_payment_amount", this.selectedAmount.getAmount().toString());
            params.putString("p2p_key_payment_message", this.messageText);
            params.putSerializable("p2p_key_payment_tokentype", this.contactEntry.getType());
            params.putString("p2p_key_payment_tokenid", this.contactEntry.getContactTokenId());
            params.putSerializable("p2p_key_payment_transferspeed", s);
            params.putString("p2p_key_payment_secondfactortoken", this.secondFactorToken);
            requests[i] = BaseRequestCreator.REQUEST_P2P_CALCULATE_FEE;
            args[i] = params;
            AppUtils.logMessage("debug", EditTextUtils.newMessageBuilder("CS DEBUG: Calling get Fee ").append(s.transferSpeed).toString());
        }
        // Responses arrive in onDataLoaded, which keeps a fee only if it still matches the current
        // amount and account.
        this.activity.makeRequests(requests, args, true);
    }

    @Override
    public void onPayloadReceived(final int loadingIndicatorId, final Bundle params, final int resCode) {
        final P2POobErrorEnum errorType = P2POobErrorEnum.OOB_SERVICE_ERROR;
        final ErrorDataContainer errorContainer = AppSession.getInstance().getErrorContainer(loadingIndicatorId);
        // For the payment request, the known timeout error code, or an error with no detail,
        // goes to the timeout screen, and any other error is shown in a dialog.
        if (BaseRequestCreator.REQUEST_P2P_POST_PAYMENT == loadingIndicatorId) {
            P2PFragment fragment = this.activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }
            if (errorContainer != null) {
                // Both the type and the code are compared without regard to case; the timeout
                // screen needs both to match.
                if (errorContainer.getErrorType().equalsIgnoreCase("SYSTEM_ERROR") && errorContainer.getErrorCode().equalsIgnoreCase("p2p-COM008")) {
                    this.openPaymentTimeout();
                }
                else {
                    this.activity.showErrorDialog(errorContainer);
                }
            }
            else {
                this.openPaymentTimeout();
            }
        }
        else if (BaseRequestCreator.REQUEST_P2P_POST_CONTINUE_PAYMENT == loadingIndicatorId) {
            // A failed continue or fail request marks the activity to clear on exit and opens the
            // error screen with a service-error type.
            P2PFragment fragment = this.activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }
            this.activity.markClearOnExit();
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_CONTINUE);
            final Bundle fragArgs = new Bundle();
            fragArgs.putSerializable("p2p_error_type_key", errorType);
            this.activity.navigateToFragmentWithFlag(AppUtils.getResourceString(R.string.p2p_pay_tab_tag), P2PErrorFragment.class, fragArgs, false);
        }
        else if (BaseRequestCreator.REQUEST_P2P_POST_FAIL_PAYMENT == loadingIndicatorId) {
            P2PFragment fragment = this.activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }
            this.activity.markClearOnExit();
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_FAIL);
            final Bundle fragArgs = new Bundle();
            fragArgs.putSerializable("p2p_error_type_key", errorType);
            this.activity.navigateToFragmentWithFlag(AppUtils.getResourceString(R.string.p2p_pay_tab_tag), P2PErrorFragment.class, fragArgs, false);
        }
        else if (BaseRequestCreator.REQUEST_P2P_CALCULATE_FEE == loadingIndicatorId) {
            // Fee errors: the code is mapped through EnumLookup.errorCodeFromName, and for mapped
            // value 7 a dialog appears only when the failing request asked for STANDARD, so
            // failures for other speeds stay silent.
            P2PFragment fragment = this.activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }
            if (errorContainer != null) {
                AppUtils.logMessage("Calculate Fee Error", EditTextUtils.newMessageBuilder("Code = ").append(errorContainer.getErrorCode()).toString());
                // only the standard-speed request reports this error code
                if (7 == EnumLookup.errorCodeFromName(errorContainer.getErrorCode())) {
                    // The original request parameters come back under "p2p_key_request_bundle",
                    // and the speed is read from them to tell which fee request failed.
                    final Bundle paramBundle = params.getBundle("p2p_key_request_bundle");
                    if (paramBundle != null) {
                        final P2PTransferSpeedEnum speed = (P2PTransferSpeedEnum) paramBundle.getSerializable("p2p_key_payment_transferspeed");
                        if (P2PTransferSpeedEnum.STANDARD == speed) {
                            this.activity.showErrorDialog(errorContainer);
                        }
                    }
                }
                else {
                    this.activity.showErrorDialog(errorContainer);
                }
            }
            else {
                this.activity.showErrorDialog(errorContainer);
            }
        }
    }

    @Override
    public boolean handleContactsResult(final P2POobErrorEnum type, final Intent intent) {
        this.pendingErrorBundle = new Bundle();
        this.pendingErrorBundle.putSerializable("p2p_error_type_key", intent.getSerializableExtra("oob_error_type_key"));
        return true;
    }

    @Override
    public boolean handleOtherResult(final P2PPaymentActionEnum type, final Intent intent) {
        // Repeats the original payment parameters plus the out-of-band ids; CONTINUE sends the
        // continue-payment request, FAIL the fail-payment one, and any other action returns false.
        final String trnxId = intent.getStringExtra("trnxid_key");
        final String paymentId = intent.getStringExtra("oob_payment_id_key");
        final String handleId = intent.getStringExtra("state_handle_key");
        // Needs selectedAccount, selectedAmount, contactEntry and selectedSpeed, which saveState
        // and onActivityCreated keep across the out-of-band activity.
        AppUtils.logMessage("makePaymentCallAfterOOB", type.toString());
        final Bundle params = new Bundle();
        params.putString("p2p_key_payment_fromaccountid", this.selectedAccount.getId());
        params.putString("p2p_key_payment_amount", this.selectedAmount.getAmount().toString());
        params.putString("p2p_key_payment_message", this.messageText);
        params.putSerializable("p2p_key_payment_tokentype", this.contactEntry.getType());
        params.putString("p2p_key_payment_tokenid", this.contactEntry.getContactTokenId());
        params.putSerializable("p2p_key_payment_transferspeed", this.selectedSpeed);
        params.putString("p2p_key_payment_secondfactortoken", this.secondFactorToken);
        params.putString("p2p_key_oob_trnx_id", trnxId);
        params.putString("p2p_key_oob_handle_id", handleId);
        params.putString("p2p_key_oob_payment_id", paymentId);
        if (P2PPaymentActionEnum.CONTINUE_PAYMENT == type) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_RESEND_PAYMENT_INIT);
            this.activity.makeRequest(BaseRequestCreator.REQUEST_P2P_POST_CONTINUE_PAYMENT, params, true);
        }
        else if (P2PPaymentActionEnum.FAIL_PAYMENT == type) {
            this.activity.makeRequest(BaseRequestCreator.REQUEST_P2P_POST_FAIL_PAYMENT, params, true);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = (P2PActivity) this.getActivity();
        this.showDialogById(0);
        // showSelectionPopup and showConfirmDialog read regularTypeface, so these loads must run
        // before any popup opens.
        this.regularTypeface = BankingHelper.loadRobotoTypeface(super.appContext, 13);
        this.semiboldTypeface = BankingHelper.loadRobotoTypeface(super.appContext, 11);
        this.boldTypeface = BankingHelper.loadRobotoTypeface(super.appContext, 9);
        TextView fromLabel = (TextView) this.findViewSafe(R.id.p2p_from_label);
        TextView deliverLabel = (TextView) this.findViewSafe(R.id.p2p_deliver_label);
        TextView messageLabel = (TextView) this.findViewSafe(R.id.p2p_message_label);
        TextView contactName = (TextView) this.findViewSafe(R.id.contact_name);
        TextView contactToken = (TextView) this.findViewSafe(R.id.contact_token);
        TextView amountLabel = (TextView) this.findViewSafe(R.id.p2p_amount_label);
        TextView minAmountMessage = (TextView) this.findViewSafe(R.id.p2p_sendMoney_minimum_amount_msg);
        TextView dollarSymbol = (TextView) this.findViewSafe(R.id.p2p_dollar_symbol);
        contactName.setTypeface(this.semiboldTypeface);
        contactToken.setTypeface(this.regularTypeface);
        fromLabel.setTypeface(this.boldTypeface);
        deliverLabel.setTypeface(this.boldTypeface);
        messageLabel.setTypeface(this.boldTypeface);
        amountLabel.setTypeface(this.regularTypeface);
        minAmountMessage.setTypeface(this.regularTypeface);
        dollarSymbol.setTypeface(this.boldTypeface);
        TextView topLine = (TextView) this.findViewSafe(R.id.p2p_from_top_line);
        TextView bottomLine = (TextView) this.findViewSafe(R.id.p2p_from_bottom_line);
        topLine.setTypeface(this.regularTypeface);
        bottomLine.setTypeface(this.semiboldTypeface);
        TextView deliverTopLine = (TextView) this.findViewSafe(R.id.p2p_deliver_top_line);
        TextView deliverBottomLine = (TextView) this.findViewSafe(R.id.p2p_deliver_bottom_line);
        deliverTopLine.setTypeface(this.regularTypeface);
        deliverBottomLine.setTypeface(this.semiboldTypeface);
        // With no arguments, no state stored in the activity and no saved instance, the method
        // stops here, leaving the row fields unset and attaching no listeners.
        if (this.getArguments() == null && ((P2PActivity) this.getActivity()).fragmentStateBundle == null && savedInstanceState == null) {
            return;
        }
        this.amountControl = (MoneyControl) this.findViewSafe(R.id.p2p_amount_control);
        this.amountRow = (LinearLayout) this.findViewSafe(R.id.p2p_amount_row);
        this.fromRow = (LinearLayout) this.findViewSafe(R.id.p2p_from_row);
        this.deliverRow = (LinearLayout) this.findViewSafe(R.id.p2p_deliver_row);
        this.messageRow = (LinearLayout) this.findViewSafe(R.id.p2p_message_row);
        this.contactRow = (LinearLayout) this.findViewSafe(R.id.contact_row);
        this.minimumAmountMessage = (TextView) this.findViewSafe(R.id.p2p_sendMoney_minimum_amount_msg);
        this.secondFactorTokenView = (TextView) this.findViewSafe(R.id.p2p_second_factor_token);
        this.messageBox = (MultiLineEditText) this.findViewSafe(R.id.tmp_message_box);
        this.sendButton = (IFSButton) this.findViewSafe(R.id.Btn_SendMoney);
        // 2 is Configuration.ORIENTATION_LANDSCAPE; rightContainer is looked up only in landscape
        // and stays null otherwise, which showSendMoneyForm checks for.
        if (this.getResources().getConfiguration().orientation == 2) {
            this.rightContainer = (LinearLayout) this.findViewSafe(R.id.sendMoney_container_right);
        }
        // The contact is read from the arguments, or from the state bundle when there are none;
        // the contact read here is later replaced by the one in the state bundle.
        final Bundle contactSource = this.getArguments() != null ? this.getArguments()
                : (this.activity.fragmentStateBundle != null ? this.activity.fragmentStateBundle : savedInstanceState);
        this.contactEntry = (P2PContactEntry) contactSource.getParcelable("p2p_key_send_contact_entry");
        this.feeContainer = this.getFiContainer();
        // Limits, accounts and defaults are set only when both the FI container and the contact
        // are present.
        if (this.feeContainer != null && this.contactEntry != null) {
            this.activity = (P2PActivity) this.getActivity();
            this.minTransferAmount = this.feeContainer.getMinTransferAmount().getAmount();
            // A missing threshold makes the getter chain throw; the catch substitutes
            // Double.MAX_VALUE, which no amount exceeds, so the shared secret is never demanded in
            // that case.
            try {
                this.sharedSecretThreshold = this.feeContainer.getSharedSecretThresholdAmount().getAmount();
            }
            catch (NullPointerException e) {
                this.sharedSecretThreshold = new BigDecimal(Double.MAX_VALUE);
                e.printStackTrace();
                AppUtils.logMessage("P2PSendMoneyFragment", "The Threshold amount is null: " + e.toString());
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
            final String text = AppUtils.getFormattedString(R.string.p2p_sendMoney_minimum_amount_msg, AmountFormatter.formatCurrency(this.minTransferAmount.toString()));
            this.minimumAmountMessage.setText((CharSequence)text);
            this.accountsContainer = (P2PAccountsDataContainer) AppSession.getInstance().dataContainers.get(P2PAccountsDataContainer.class.getName());
            // Fields are reset to defaults before any stored state is applied, so a fresh form
            // never keeps values from an earlier instance.
            this.selectedAccount = null;
            this.amountEntered = false;
            this.messageText = "";
            this.nextDay = null;
            this.standard = null;
            // Picks the first default account among the eligible ones, or the first eligible
            // account if none is marked default. For eligible accounts [A, B] where B is the
            // default, A is taken first and then replaced by B, and the loop stops. With no
            // eligible accounts, selectedAccount stays null and showFromAccount does nothing.
            List<P2PAccountDataContainer> eligibleAccounts = this.getEligibleAccounts();
            boolean found = false;
            for (P2PAccountDataContainer account : eligibleAccounts) {
                if (account.isDefault()) {
                    this.selectedAccount = account;
                    this.showFromAccount(account);
                    found = true;
                    break;
                }
                if (this.selectedAccount != null) {
                    continue;
                }
                this.selectedAccount = account;
            }
            if (!found) {
                this.showFromAccount(this.selectedAccount);
            }
            // Default speed: STANDARD when the account lists no speeds or includes STANDARD, else
            // NEXT_DAY if listed, else STANDARD anyway; an account listing only NEXT_DAY therefore
            // gets NEXT_DAY.
            if (this.selectedSpeed == null) {
                if (this.selectedAccount != null) {
                    final List<P2PTransferSpeedEnum> transferSpeedList = this.selectedAccount.getTransferSpeedList();
                    if (transferSpeedList == null || transferSpeedList.contains(P2PTransferSpeedEnum.STANDARD)) {
                        this.selectedSpeed = P2PTransferSpeedEnum.STANDARD;
                    }
                    else if (transferSpeedList.contains(P2PTransferSpeedEnum.NEXT_DAY)) {
                        this.selectedSpeed = P2PTransferSpeedEnum.NEXT_DAY;
                    }
                }
                if (this.selectedSpeed == null) {
                    this.selectedSpeed = P2PTransferSpeedEnum.STANDARD;
                }
            }
            // Stored state overrides the defaults chosen above; the activity's bundle wins over
            // savedInstanceState and is copied with new Bundle(...) before reading.
            if (this.activity.fragmentStateBundle != null || savedInstanceState != null) {
                Bundle bundle;
                if (this.activity.fragmentStateBundle != null) {
                    bundle = new Bundle(this.activity.fragmentStateBundle);
                }
                else {
                    bundle = savedInstanceState;
                }
                this.amountEntered = bundle.getBoolean("AmountEntered");
                this.messageText = bundle.getString("TextMessage");
                this.previousAmount = bundle.getString("PreviousAmount");
                this.secondFactorToken = bundle.getString("SecondFactorToken");
                this.sharedSecretRequired = bundle.getBoolean((String)null);
                this.nextDay = (P2PMoney)bundle.getSerializable("NextDayFee");
                this.standard = (P2PMoney)bundle.getSerializable("StandardFee");
                this.selectedAmount = (P2PMoney)bundle.getSerializable("SelectedAmount");
                this.selectedAccount = (P2PAccountDataContainer)bundle.getSerializable("SelectedAccount");
                this.contactEntry = (P2PContactEntry)bundle.getParcelable("p2p_key_send_contact_entry");
                this.selectedSpeed = (P2PTransferSpeedEnum)bundle.getSerializable("SelectedDelivery");
                this.confirmDialogShowing = bundle.getBoolean("IsDialogShowing");
                final TextView messageView = (TextView) this.findViewSafe(R.id.p2p_message);
                // A restored non-empty message replaces the message label in the form.
                if (this.messageText != null && this.messageText.length() > 0) {
                    this.findViewSafe(R.id.p2p_message_label).setVisibility(View.GONE);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText((CharSequence)this.messageText);
                }
            }
            // Ensures the amount is never null further on, defaulting to zero USD when any part is
            // missing.
            if (this.selectedAmount == null || this.selectedAmount.getAmount() == null || this.selectedAmount.getCurrencyCode() == null) {
                this.selectedAmount = new P2PMoney();
                this.selectedAmount.setCurrencyCode(P2PCurrencyCodeEnum.USD);
                this.selectedAmount.setAmount(BigDecimal.ZERO);
            }
            // toPlainString avoids exponent notation, so an amount stored as 1E+2 appears as "100"
            // in the control.
            this.amountControl.setAmount(this.selectedAmount.getAmount().toPlainString());
            if (this.amountEntered) {
                this.updateAmountFeedback(this.selectedAmount.getAmount());
            }
            if (this.contactEntry.getType() == P2PContactTokenTypeEnum.PHONE_TOKEN) {
                this.characterCount = (this.maxMessageLength = 20);
            }
            else {
                this.characterCount = (this.maxMessageLength = 250);
            }
            // Shown again because the restore may have replaced the account chosen earlier.
            this.showFromAccount(this.selectedAccount);
            this.showDeliverySpeed();
            // Reopens the confirmation if it was showing when state was saved; showConfirmDialog
            // needs a fee for the selected speed, and the restored fees supply it.
            if (this.confirmDialogShowing) {
                this.showConfirmDialog();
            }
        }
        if (!TextUtils.isEmpty((CharSequence)this.secondFactorToken)) {
            this.secondFactorTokenView.setText((CharSequence)this.secondFactorToken);
            this.secondFactorTokenView.setOnClickListener(new KeyboardDismissClickListener(this));
        }
        this.amountRow.setOnClickListener(new PopMoneyAmountClickListener(this));
        this.fromRow.setOnClickListener(new PopMoneyFromFieldClickListener(this));
        this.deliverRow.setOnClickListener(new PopMoneyClickListener(this));
        this.messageRow.setOnClickListener(new PopMoneyMessageClickListener(this));
        this.contactRow.setOnClickListener(new ContactDetailClickListener(this));
        this.sendButton.setOnClickListener(new AddPaymentListener(this));
        this.amountControl.addTextChangedListener(new AmountTextWatcher(this));
        ((TextView) this.findViewSafe(R.id.character_count)).setText((CharSequence)Integer.toString(this.characterCount));
        this.amountControl.setOnEditorActionListener(new EnterKeyListener(this));
        this.messageBox.setOnEditorActionListener(new EditorDoneListener(this));
        this.messageBox.addTextChangedListener(new CharacterCountWatcher(this));
        this.messageBox.setFilters(new InputFilter[] { new InputFilter.LengthFilter(this.maxMessageLength) });
        // The detector watches rootView, and keyboardListener switches between the form and
        // message entry as the keyboard appears and hides.
        KeyboardVisibilityDetector detector = new KeyboardVisibilityDetector(this.rootView);
        detector.listeners.add(this.keyboardListener);
        final ImageView contactImage = (ImageView) this.findViewSafe(R.id.p2p_contact_image);
        final String imageUri = this.contactEntry.getImageUri();
        // A bad or unreadable image URI is ignored, and the image frame keeps its layout
        // visibility.
        if (imageUri != null) {
            try {
                contactImage.setImageURI(Uri.parse(imageUri));
                this.findViewSafe(R.id.p2p_contact_image_frame).setVisibility(View.VISIBLE);
            }
            catch (Exception ex) {}
        }
        final TextView contactNameAddr = (TextView) this.findViewSafe(R.id.contact_name);
        final TextView contactToeknInfo = (TextView) this.findViewSafe(R.id.contact_token);
        final String contactTokenInfo = this.contactEntry.getContactTokenInfo();
        if (contactTokenInfo != null) {
            contactToeknInfo.setText((CharSequence)contactTokenInfo);
        }
        // Builds the display name from whichever parts exist, joined through EditTextUtils.concat
        // with a space before the last name; trim() removes the leftover whitespace when only one
        // part is present.
        String fullName = "";
        if (this.contactEntry != null) {
            final String firstNameStr = this.contactEntry.getFirstName();
            final String lastNameStr = this.contactEntry.getLastName();
            if (firstNameStr != null) {
                fullName = EditTextUtils.concat(fullName, firstNameStr);
            }
            if (lastNameStr != null) {
                fullName = EditTextUtils.concat(EditTextUtils.concat(fullName, " "), lastNameStr);
            }
            fullName = fullName.trim();
        }
        contactNameAddr.setText((CharSequence)fullName);
        // After returning with a shared secret, fees are requested again only when the amount
        // string changed. The comparison is on text, so "10.0" and "10.00" count as different and
        // cause a new request.
        if (this.sharedSecretRequired && (this.previousAmount == null || !this.previousAmount.equalsIgnoreCase(this.selectedAmount.getAmount().toString()))) {
            this.requestFees();
            this.previousAmount = this.selectedAmount.getAmount().toString();
        }
        this.activity.showTabWidget();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_ENTRY);
        final LayoutInflater layoutInflater = this.getLayoutInflaterWithFactory(inflater);
        this.rootView = layoutInflater.inflate(R.layout.p2p_send_money_layout, (ViewGroup) null);
        return this.rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.getInstance().unregister(this);
        AppUtils.logMessage("SendEvent", "Unregister a event");
        // Stores the form in the activity, where onActivityCreated prefers it over
        // savedInstanceState when the fragment is rebuilt after navigation.
        Bundle state = new Bundle();
        this.saveState(state);
        this.activity.fragmentStateBundle = state;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows a deferred out-of-band error once and clears it, so a later resume does not
        // navigate again.
        if (this.pendingErrorBundle != null) {
            AppUtils.logMessage("OOB error ", " scenerio is kept");
            this.activity.navigateToFragmentWithFlag(AppUtils.getResourceString(R.string.p2p_pay_tab_tag), P2PErrorFragment.class, this.pendingErrorBundle, false);
            this.pendingErrorBundle = null;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        this.saveState(outState);
    }

    @Override
    public void onDataLoaded(final int loadingIndicatorId, final Bundle params, final boolean success) {
        if (BaseRequestCreator.REQUEST_P2P_CALCULATE_FEE == loadingIndicatorId) {
            P2PFragment fragment = this.activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }
            final P2PPaymentFeeDataContainer fees = (P2PPaymentFeeDataContainer) AppSession.getInstance().dataContainers.get(P2PPaymentFeeDataContainer.class.getName());
            // The fee container is removed right after it is read, so a later load never reuses
            // it.
            AppSession.getInstance().dataContainers.remove(P2PPaymentFeeDataContainer.class.getName());
            if (fees != null) {
                AppUtils.logMessage("debug", "CS DEBUG: ON POST FEE");
                final P2PPaymentDataContainer standard = fees.getStandardPayment();
                final P2PPaymentDataContainer nextDay = fees.getExpeditedPayment();
                if (standard != null) {
                    // While AppUtils.languageChanged is set, fees are accepted without checking
                    // that they match the current request.
                    if (AppUtils.languageChanged) {
                        this.standard = standard.getPaymentFee();
                    }
                    else {
                        // Drops stale responses: the fee is kept only if its amount equals the
                        // selected amount by compareTo, so 10.0 matches 10.00, and its account id
                        // matches the selected one without regard to case.
                        final boolean amountMatch = standard.getAmount().getAmount().compareTo(this.selectedAmount.getAmount()) == 0;
                        final boolean acctMatch = standard.getFromAccount().getId().equalsIgnoreCase(this.selectedAccount.getId());
                        if (amountMatch && acctMatch) {
                            this.standard = standard.getPaymentFee();
                            AppUtils.logMessage("debug", EditTextUtils.newMessageBuilder("CS DEBUG : STANDARD FEE").append(this.standard.getAmount().toString()).toString());
                        }
                    }
                }
                if (nextDay != null) {
                    if (AppUtils.languageChanged) {
                        this.nextDay = nextDay.getPaymentFee();
                    }
                    else {
                        final boolean amountMatch = nextDay.getAmount().getAmount().compareTo(this.selectedAmount.getAmount()) == 0;
                        final boolean acctMatch = nextDay.getFromAccount().getId().equalsIgnoreCase(this.selectedAccount.getId());
                        if (amountMatch && acctMatch) {
                            this.nextDay = nextDay.getPaymentFee();
                            AppUtils.logMessage("debug", EditTextUtils.newMessageBuilder("CS DEBUG : NEXTDAY FEE ").append(this.nextDay.getAmount().toString()).toString());
                        }
                    }
                }
                // Refreshes the delivery row even if neither fee was accepted.
                this.showDeliverySpeed();
            }
        }
        else if (BaseRequestCreator.REQUEST_P2P_POST_PAYMENT == loadingIndicatorId) {
            P2PFragment fragment = this.activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }
            this.handlePostPayment();
        }
        else if (BaseRequestCreator.REQUEST_P2P_POST_CONTINUE_PAYMENT == loadingIndicatorId) {
            P2PFragment fragment = this.activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_PAYMENT_CONTINUED_SUCCEEDED);
            this.handlePostPayment();
        }
        else if (BaseRequestCreator.REQUEST_P2P_POST_FAIL_PAYMENT == loadingIndicatorId) {
            P2PFragment fragment = this.activity.getP2PFragment();
            if (fragment != null) {
                fragment.stopWaiting();
            }
            this.activity.markClearOnExit();
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_PAYMENT_FAILED);
            final Bundle fragArgs = new Bundle();
            // A successful fail-payment request still ends on the error screen, with the no-error
            // type.
            fragArgs.putSerializable("p2p_error_type_key", P2POobErrorEnum.OOB_ERROR_NONE);
            this.activity.navigateToFragmentWithFlag(AppUtils.getResourceString(R.string.p2p_pay_tab_tag), P2PErrorFragment.class, fragArgs, false);
        }
    }

    /**
     * Returns the loaded fee for a speed as a plain decimal string, or an empty string when that
     * fee has not arrived. Ordinal 0 reads nextDay and maps any fee at or below zero to "0", so a
     * fee of -1.00 gives "0". Ordinal 1 reads standard as is, and any other ordinal returns an
     * empty string.
     */
    public final String getFeeForSpeed(final P2PTransferSpeedEnum speed) {
        String fee = "";
        switch (speed.ordinal() + NONE) {
            case 0:
                if (this.nextDay != null) {
                    if (this.nextDay.getAmount().compareTo(BigDecimal.ZERO) < 1) {
                        fee = BigDecimal.ZERO.toString();
                        break;
                    }
                    fee = this.nextDay.getAmount().toString();
                    break;
                }
                break;
            case 1:
                if (this.standard != null) {
                    fee = this.standard.getAmount().toString();
                    break;
                }
                break;
        }
        return fee;
    }

    /**
     * Sets the amount colour and message by checking the minimum first and the balance second.
     * With a minimum of 5 and a balance of 50, 3 shows the flagged minimum text, 60 shows the
     * flagged balance text and 20 shows the normal text. Every variant is formatted with the
     * minimum amount.
     */
    public final void updateAmountFeedback(final BigDecimal currentAmount) {
        int id = 0;
        if (currentAmount.compareTo(this.minTransferAmount) < 0) {
            this.amountControl.setTextColor(this.getResources().getColor(R.color.red_flag_color));
            this.minimumAmountMessage.setTextColor(this.getResources().getColor(R.color.red_flag_color));
            id = R.string.p2p_sendMoney_minimum_amount_msg_flagged;
        }
        else if (this.selectedAccount != null && !this.isWithinBalance(currentAmount)) {
            this.amountControl.setTextColor(this.getResources().getColor(R.color.red_flag_color));
            this.minimumAmountMessage.setTextColor(this.getResources().getColor(R.color.red_flag_color));
            id = R.string.p2p_sendMoney_avail_bal_msg_flagged;
        }
        else {
            this.amountControl.setTextColor(this.getResources().getColor(R.color.send_money_moneyControl));
            this.minimumAmountMessage.setTextColor(this.getResources().getColor(R.color.send_money_moneyControl));
            id = R.string.p2p_sendMoney_minimum_amount_msg;
        }
        final String text = AppUtils.getFormattedString(id, AmountFormatter.formatCurrency(this.minTransferAmount.toString()));
        this.minimumAmountMessage.setText((CharSequence)text);
    }

    /**
     * Returns from amount entry to the full form, enabling the rows and hiding the amount helpers.
     * Then it either demands the shared secret again when it is required but empty, or requests
     * fees when the amount changed since the last request. The soft keyboard is hidden at the end,
     * which needs a host activity.
     */
    public void showSendMoneyForm() {
        if (AppUtils.isLandscape()) {
            if (this.rightContainer != null) {
                this.rightContainer.setVisibility(View.VISIBLE);
            }
            this.sendButton.setVisibility(View.VISIBLE);
            RelativeLayout amountLayout = (RelativeLayout) this.findViewSafe(R.id.p2p_money_layout);
            amountLayout.setGravity(Gravity.CENTER);
            this.minimumAmountMessage.setGravity(Gravity.CENTER);
        }
        else {
            this.findViewSafe(R.id.p2p_amount_label).setVisibility(View.GONE);
            View greyout = this.findViewSafe(R.id.p2p_send_money_greyout);
            if (greyout != null) {
                greyout.setVisibility(View.GONE);
            }
        }
        this.sendButton.setEnabled(true);
        this.amountRow.setEnabled(true);
        this.fromRow.setEnabled(true);
        this.deliverRow.setEnabled(true);
        this.messageRow.setEnabled(true);
        this.contactRow.setVisibility(View.VISIBLE);
        this.minimumAmountMessage.setVisibility(View.GONE);
        this.secondFactorTokenView.setVisibility(View.GONE);
        this.activity.showTabWidget();
        if (sharedSecretRequired && TextUtils.isEmpty((CharSequence)secondFactorToken)) {
            openSharedSecretEntry();
        }
        else if (this.previousAmount == null || !this.previousAmount.equalsIgnoreCase(this.selectedAmount.getAmount().toString())) {
            this.requestFees();
            this.previousAmount = this.selectedAmount.getAmount().toString();
        }
        ((InputMethodManager) (this.hostActivity != null ? this.hostActivity.getSystemService("input_method") : null))
                .hideSoftInputFromWindow(this.amountControl.getWindowToken(), 0);
    }

    /**
     * Leaves message entry: it hides the temporary message box, shows the form again, and shows
     * either the saved message or its empty label.
     */
    public void showMessageForm() {
        TextView msgView = (TextView) this.findViewSafe(R.id.p2p_message);
        this.findViewSafe(R.id.tmp_msg_box_layout).setVisibility(View.GONE);
        this.findViewSafe(R.id.ScrollView01).setVisibility(View.VISIBLE);
        this.activity.showTabWidget();
        if (this.messageText != null && this.messageText.length() > 0) {
            this.findViewSafe(R.id.p2p_message_label).setVisibility(View.GONE);
            msgView.setVisibility(View.VISIBLE);
            msgView.setText((CharSequence)this.messageText);
        }
        else {
            this.findViewSafe(R.id.p2p_message_label).setVisibility(View.VISIBLE);
            msgView.setVisibility(View.GONE);
        }
        ((InputMethodManager) (this.hostActivity != null ? this.hostActivity.getSystemService("input_method") : null))
                .hideSoftInputFromWindow(this.messageBox.getWindowToken(), 0);
    }

    /**
     * Every fee string, zero or not, goes through AmountFormatter.formatCurrency.
     */
    public final String formatFee(String fee) {
        if (!BigDecimal.ZERO.toString().equals(fee)) {
            fee = AmountFormatter.formatCurrency(fee);
        }
        else {
            fee = AmountFormatter.formatCurrency(fee);
        }
        return fee;
    }

    /**
     * Builds the confirmation popup with the total and the fee for the selected speed. It cannot
     * be cancelled by back or an outside tap, so it closes through its cancel and confirm buttons.
     */
    public void showConfirmDialog() {
        final Dialog dialog = new Dialog(this.getActivity(), R.style.p2p_sendMoney_confirm_popup);
        dialog.setCancelable(false);
        dialog.setTitle((CharSequence)AppUtils.getResourceString(R.string.p2p_send_money_confirm_title));
        dialog.setContentView(R.layout.p2p_send_money_confirm_dialog);
        // The total is the amount plus the fee as decimals, with the currency symbol and thousands
        // separators stripped from the amount. An empty fee string makes the BigDecimal constructor
        // throw, so fees must have arrived before this runs.
        final String fee = this.getFeeForSpeed(this.selectedSpeed);
        final BigDecimal amount = new BigDecimal(this.amountControl.getText().toString().replace(AppUtils.getCurrencyFormat(), "").replace(",", "").trim());
        final BigDecimal feeAmt = new BigDecimal(fee);
        final BigDecimal srcAmount = amount;
        // Adding as BigDecimal keeps exact cents: an amount of 25.00 and a fee of 0.50 give
        // "25.50" before currency formatting.
        String total = feeAmt.add(srcAmount).toPlainString();
        final TextView confirmAmount = (TextView) dialog.findViewById(R.id.p2p_confirm_amount);
        total = AmountFormatter.formatCurrency(total);
        confirmAmount.setText((CharSequence)total);
        confirmAmount.setTypeface(this.regularTypeface);
        final TextView confirmFee = (TextView) dialog.findViewById(R.id.p2p_confirm_fee);
        final String feeText = this.formatFee(fee);
        confirmFee.setText((CharSequence)feeText);
        confirmFee.setTypeface(this.regularTypeface);
        final TextView cancel = (TextView) dialog.findViewById(R.id.p2p_confirm_popup_cancel_btn);
        cancel.setTypeface(this.regularTypeface);
        cancel.setOnClickListener((View.OnClickListener)new SendMoneyCancelClickListener(this, dialog));
        final TextView confirm = (TextView) dialog.findViewById(R.id.p2p_confirm_popup_confirm_btn);
        confirm.setTypeface(this.regularTypeface);
        confirm.setOnClickListener((View.OnClickListener)new SendMoneyConfirmClickListener(this, dialog));
        final TextView confirmAmountLabel = (TextView) dialog.findViewById(R.id.p2p_confirm_amount_label);
        confirmAmountLabel.setTypeface(this.regularTypeface);
        final TextView confirmFeeLabel = (TextView) dialog.findViewById(R.id.p2p_confirm_fee_label);
        confirmFeeLabel.setTypeface(this.regularTypeface);
        dialog.show();
        // Recorded so saveState can persist it and a rebuilt fragment can reopen the dialog.
        this.confirmDialogShowing = true;
    }

    /**
     * Fills the account row with the account's label and formatted available balance, and also
     * makes that account the selected one; a null account changes nothing.
     */
    public final void showFromAccount(final P2PAccountDataContainer account) {
        if (account == null) {
            return;
        }
        final TextView topLine = (TextView) this.findViewSafe(R.id.p2p_from_top_line);
        final TextView bottomLine = (TextView) this.findViewSafe(R.id.p2p_from_bottom_line);
        String ownerId = account.getDisplayPrimaryMemberNumber();
        final String acct = account.getDisplayAccountNumber();
        final String nickname = account.getNickname();
        ownerId = TextUtils.isEmpty((CharSequence)ownerId) ? "" : ownerId.concat(":");
        // Example: member "123", account "x456" and nickname "Checking" give "123:x456 Checking";
        // an empty or missing member number drops the prefix and the colon.
        topLine.setText(String.format("%s%s %s", ownerId, acct, nickname).trim());
        String balanceField = account.getAvailableBalance().getAmount().toString();
        balanceField = AppUtils.formatCurrency(balanceField);
        bottomLine.setText(balanceField);
        this.selectedAccount = account;
    }

    /**
     * Shows the selected speed's name and fee and logs an analytics page for STANDARD or NEXT_DAY.
     * Any other speed leaves the name line unchanged. While fees are loading, the fee line shows
     * the formatted empty string.
     */
    public final void showDeliverySpeed() {
        if (this.selectedSpeed == null) {
            return;
        }
        TextView topLine = (TextView) this.findViewSafe(R.id.p2p_deliver_top_line);
        TextView bottomLine = (TextView) this.findViewSafe(R.id.p2p_deliver_bottom_line);
        AppUtils.logMessage("debug", EditTextUtils.newMessageBuilder("CS DEBUG: ON FROM LIST b ").append(this.selectedSpeed).toString());
        if (this.selectedSpeed == P2PTransferSpeedEnum.STANDARD) {
            SessionTracker.trackAppOpen(getActivity());
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_DELIVER_FIELD_UPDATED_STANDARD);
            topLine.setText((CharSequence)P2PTransferSpeedEnum.STANDARD.transferSpeed);
        }
        else if (this.selectedSpeed == P2PTransferSpeedEnum.NEXT_DAY) {
            SessionTracker.trackAppOpen(getActivity());
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_DELIVER_FIELD_UPDATED_EXPEDITED);
            topLine.setText((CharSequence)P2PTransferSpeedEnum.NEXT_DAY.transferSpeed);
        }
        final String fee = this.getFeeForSpeed(this.selectedSpeed);
        final String feeStr = this.formatFee(fee);
        bottomLine.setText((CharSequence)feeStr);
    }

    /**
     * 8 is View.GONE; the scroll view is hidden exactly while the temporary message box is open,
     * as showMessageForm reverses.
     */
    public boolean isMessageHidden() {
        View msgView = this.findViewSafe(R.id.ScrollView01);
        return msgView.getVisibility() == 8;
    }

    /**
     * Resizes the message box when the keyboard opens and leaves message or amount entry when it
     * closes.
     */
    public KeyboardVisibilityDetector.KeyboardVisibilityListener keyboardListener = new KeyboardVisibilityDetector.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardShown(final int keyboardHeight) {
            if (SendMoneyFragment.this.isMessageHidden()) {
                final LinearLayout msgLayout = (LinearLayout) SendMoneyFragment.this.findViewSafe(R.id.tmp_msg_box_layout);
                // Fits the message box into the space above the keyboard. A landscape phone
                // subtracts the action bar height; other devices subtract 25. For example, a 1920
                // display with an 800 keyboard in portrait gives 1120 - 25 = 1095.
                final int displayHeight = AppUtils.getDisplayHeight();
                final int newHeight = displayHeight - keyboardHeight;
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgLayout.getLayoutParams();
                if (AppUtils.isLandscape() && !PlatformUtils.isTabletDevice()) {
                    params.height = newHeight - AppUtils.getActionBarHeight();
                }
                else {
                    params.height = newHeight - 25;
                }
                msgLayout.setLayoutParams(params);
            }
        }

        @Override
        public void onKeyboardHidden() {
            // Closing the keyboard ends message entry first; otherwise, with the contact row
            // hidden, it ends amount entry by restoring the full form.
            if (SendMoneyFragment.this.isMessageHidden()) {
                SendMoneyFragment.this.showMessageForm();
            }
            else if (SendMoneyFragment.this.contactRow.getVisibility() == View.GONE) {
                SendMoneyFragment.this.showSendMoneyForm();
            }
        }
    };
}
