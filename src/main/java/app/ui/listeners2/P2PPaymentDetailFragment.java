/*
 * Shows one peer-to-peer payment in detail, or a to-do summary when the payment id argument equals
 * the P2PTodoItem class name, and sends the continue or fail requests for a payment held for
 * out-of-band checks. onActivityCreated reads the arguments, finds the payment in the shared
 * payments container and makes visible only the rows whose data is present. An out-of-band action
 * result reaches handleOtherResult, which builds a request from the loaded payment. The replies
 * arrive in onDataLoaded or onPayloadReceived, keyed by case id. A contact error result is stored
 * in pendingErrorArgs and becomes navigation at onResume, and isReloading is kept across
 * recreation in the saved state.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.components.ActionBarWrapper;
import com.banking.bankinglibrary.model.JSON.userConfiguration.P2PConfiguration;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCommonObj;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMitigationChannelEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AmountFormatter;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.navigation.BaseNavigationItem;
import app.navigation.NavigationManager;
import app.p2p.P2PDataManager;
import app.p2p.P2POobErrorEnum;
import app.p2p.P2PPaymentActionEnum;
import app.p2p.P2PTodoItem;
import app.p2p.ui.P2PBaseFragment;
import app.push.FcmUtils;
import app.session.AppSession;
import app.sso.BankingUtils;

import java.math.BigDecimal;
import java.util.Iterator;

public class P2PPaymentDetailFragment extends P2PBaseFragment {
    /**
     * Threshold for onHoldCount: a count above it selects the plural on-hold text, and any other
     * count selects the fixed to-do text.
     */
    public static final int NONE = 0;
    /**
     * Set true when a full P2P data reload starts after cancelling an on-hold payment or after a
     * continued payment; cleared in onCreateView and onSessionReset. While true, a payment missing
     * at onActivityCreated does not trigger activity.isFragmentVisible().
     */
    public boolean isReloading;
    /**
     * Read from the arguments only in to-do mode; stays 0 otherwise.
     */
    public int onHoldCount;
    /**
     * Assigned in onActivityCreated; every callback below dereferences it, so they depend on that
     * method having run.
     */
    public P2PActivity activity;
    /**
     * Filled by handleContactsResult and consumed once by onResume, which sets it back to null
     * after navigating.
     */
    public Bundle pendingErrorArgs;
    public String paymentId;
    /**
     * Remains null in to-do mode or when no payment in the container matches paymentId;
     * handleOtherResult and the cancel branch of onDataLoaded dereference it without a check.
     */
    public P2PPaymentDataContainer payment = null;

    @Override
    public boolean handleContactsResult(P2POobErrorEnum result, Intent intent) {
        // Only the error type from the intent is kept, stored under the key the error fragment's
        // arguments use elsewhere in this class. The navigation waits for onResume, and the method
        // always reports the result as handled.
        AppUtils.logMessage("onOOBErrorNotification", "is called");
        pendingErrorArgs = new Bundle();
        pendingErrorArgs.putSerializable("p2p_error_type_key", intent.getSerializableExtra("oob_error_type_key"));
        return true;
    }

    @Override
    public boolean handleOtherResult(P2PPaymentActionEnum result, Intent intent) {
        // This local paymentId hides the field and is the id sent with the request, not the id of
        // the shown payment.
        String trnxId = intent.getStringExtra("trnxid_key");
        String paymentId = intent.getStringExtra("oob_payment_id_key");
        String stateHandle = intent.getStringExtra("state_handle_key");
        AppUtils.logMessage("P2P OOB handling notification", trnxId);
        AppUtils.logMessage("makePaymentCallAfterOOB", result.toString());

        // The token type is chosen by the first non-empty token in the order phone, email,
        // account, and is null when all three are empty; getSentToToken below uses the same order.
        boolean isPhoneToken = !TextUtils.isEmpty(payment.getSentToPhoneToken());
        boolean isEmailToken = !TextUtils.isEmpty(payment.getSentToEmailToken());
        boolean isAccountToken = !TextUtils.isEmpty(payment.getSentToAccountToken());
        P2PContactTokenTypeEnum tokenType = isPhoneToken ? P2PContactTokenTypeEnum.PHONE_TOKEN : isEmailToken ? P2PContactTokenTypeEnum.EMAIL_TOKEN : isAccountToken ? P2PContactTokenTypeEnum.ACCOUNT_TOKEN : null;

        Bundle args = new Bundle();
        // The account and amount objects are dereferenced without null checks, so a loaded payment
        // must carry both.
        args.putString("p2p_key_payment_fromaccountid", payment.getFromAccount().getId());
        args.putString("p2p_key_payment_amount", payment.getAmount().getAmount().toString());
        args.putString("p2p_key_payment_message", payment.getMessageText());
        args.putSerializable("p2p_key_payment_tokentype", tokenType);

        // Look up the id of the contact token the payment was sent to
        String tokenId = null;
        // The loop stops at the first contact that holds the token. tokenId stays null when the
        // contacts container is absent or nothing matches, and that null is still placed in the
        // arguments.
        P2PContactsDataContainer contacts = (P2PContactsDataContainer) AppSession.getInstance().dataContainers.get(P2PContactsDataContainer.class.getName());
        if (contacts != null) {
            String tokenToMatch = getSentToToken(payment);
            Iterator<P2PContactDataContainer> iterator = contacts.getContacts().iterator();
            while (tokenId == null && iterator.hasNext()) {
                P2PCommonObj token = iterator.next().getContactTokenFromContactInfo(tokenToMatch);
                if (token != null) {
                    tokenId = token.getId();
                }
            }
        }
        args.putString("p2p_key_payment_tokenid", tokenId);
        args.putSerializable("p2p_key_payment_transferspeed", payment.getTransferSpeed());
        args.putString("p2p_key_payment_secondfactortoken", payment.getSecondFactorToken());

        args.putString("p2p_key_oob_trnx_id", trnxId);
        args.putString("p2p_key_oob_handle_id", stateHandle);
        args.putString("p2p_key_oob_payment_id", paymentId);

        // Any action other than CONTINUE_PAYMENT or FAIL_PAYMENT sends no request and returns
        // false.
        boolean handled = true;
        if (P2PPaymentActionEnum.CONTINUE_PAYMENT == result) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_RESEND_PAYMENT_INIT);
            // Both replies come back through
            // onPayloadReceived or onDataLoaded under the same case id.
            activity.makeRequest(BaseRequestCreator.REQUEST_P2P_POST_CONTINUE_PAYMENT, args, true);
        } else if (P2PPaymentActionEnum.FAIL_PAYMENT == result) {
            // No analytics page is tracked before the fail request, unlike the continue request
            // above.
            activity.makeRequest(BaseRequestCreator.REQUEST_P2P_POST_FAIL_PAYMENT, args, true);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void onPayloadReceived(int caseId, Bundle payload, int responseCode) {
        // onPayloadReceived is the error branch for each request. For continue and fail payment it always
        // shows the OOB service error screen, whatever the payload holds.
        if (BaseRequestCreator.REQUEST_P2P_CANCEL_PAYMENT == caseId) {
            // For a failed cancel, the wait indicator is ended first; an error dialog appears only
            // if the session holds an error container for this case id.
            P2PFragment p2pFragment = activity.getP2PFragment();
            if (p2pFragment != null) {
                p2pFragment.onWaitComplete();
            }

            ErrorDataContainer error = AppSession.getInstance().getErrorContainer(caseId);
            if (error != null) {
                activity.showErrorDialog(error);
            }
        } else if (BaseRequestCreator.REQUEST_P2P_POST_CONTINUE_PAYMENT == caseId) {
            P2PFragment p2pFragment = activity.getP2PFragment();
            if (p2pFragment != null) {
                p2pFragment.onWaitComplete();
            }
            // The same order is used in the fail branch and in the fail success path: end the
            // wait, call markClearOnExit, track the page, then navigate to the error fragment on
            // the activities tab.
            activity.markClearOnExit();

            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_CONTINUE);
            Bundle errorArgs = new Bundle();
            errorArgs.putSerializable("p2p_error_type_key", P2POobErrorEnum.OOB_SERVICE_ERROR);
            activity.navigateToFragmentWithFlag(AppUtils.getString(R.string.p2p_activities_tab_tag), P2PErrorFragment.class, errorArgs, false);
        } else if (BaseRequestCreator.REQUEST_P2P_POST_FAIL_PAYMENT == caseId) {
            P2PFragment p2pFragment = activity.getP2PFragment();
            if (p2pFragment != null) {
                p2pFragment.onWaitComplete();
            }
            activity.markClearOnExit();

            // This branch differs from the continue branch only in the analytics page it tracks.
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_FAIL);
            Bundle errorArgs = new Bundle();
            errorArgs.putSerializable("p2p_error_type_key", P2POobErrorEnum.OOB_SERVICE_ERROR);
            activity.navigateToFragmentWithFlag(AppUtils.getString(R.string.p2p_activities_tab_tag), P2PErrorFragment.class, errorArgs, false);
        }
    }

    @Override
    public void onSessionReset() {
        // The same activity call is made when onActivityCreated cannot find the payment outside a
        // reload.
        isReloading = false;
        activity.isFragmentVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored before the payment lookup below, which reads this flag; onCreateView has
        // already reset it to false, so the saved value takes precedence.
        if (savedInstanceState != null) {
            isReloading = savedInstanceState.getBoolean("p2p_is_reloading_key");
        }
        // The cast throws ClassCastException if the host activity is not a P2PActivity.
        activity = (P2PActivity) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            paymentId = args.getString("P2P_PAYMENT_ID");
            // To-do mode is detected by a case-insensitive match of the id argument against the
            // P2PTodoItem class name. Bundle.getInt returns 0 when the key is absent, which leads
            // to the fixed to-do text.
            if (P2PTodoItem.class.getName().equalsIgnoreCase(paymentId)) {
                onHoldCount = args.getInt("P2P_WEB_ON_HOLD_COUNT");
            }
        }

        // The up arrow is enabled and the tab widget hidden in both modes, before any content is
        // filled in.
        ActionBarWrapper actionBarWrapper = activity.actionBarWrapper;
        actionBarWrapper.homeUpEnabled = true;
        actionBarWrapper.refresh();
        activity.hideTabWidget();

        // A null or empty payment id leaves every optional row in the inflated layout unchanged.
        if (!TextUtils.isEmpty(paymentId)) {
            if (paymentId.equalsIgnoreCase(P2PTodoItem.class.getName())) {
                LinearLayout todoView = (LinearLayout) findViewSafe(R.id.todoDetails);
                todoView.setVisibility(View.VISIBLE);

                // The to-do count serves both as the plural quantity and as the format argument.
                String subheading = AppUtils.getQuantityString2(R.plurals.p2p_todo_detail_subheader, getTodoCount(), getTodoCount());
                ((TextView) findViewSafe(R.id.p2p_payment_subheader)).setText(subheading);
                findViewSafe(R.id.required_attention_row).setVisibility(View.VISIBLE);

                TextView todoTextView = (TextView) findViewSafe(R.id.ts_todo_info);
                TextView todoSubTextView = (TextView) findViewSafe(R.id.ts_todo_detail);
                // For example, onHoldCount 3 selects the plural on-hold body with 3 filled in,
                // while onHoldCount 0 uses p2p_todo_detail_1.
                String mainText = onHoldCount > NONE ? AppUtils.getQuantityString2(R.plurals.p2p_todo_onhold_detail_body, onHoldCount, onHoldCount) : AppUtils.getString(R.string.p2p_todo_detail_1);
                todoTextView.setText(mainText);

                // When the configured to-do message is empty, the text is built from the P2P tab
                // label: the navigation location's default label if a location with id "P2P"
                // exists, else the destination's title resource.
                P2PConfiguration p2pConfig = BankingUtils.getUserConfiguration(P2PConfiguration.class);
                String subText = p2pConfig.getTodoItemsMessage().getString();
                if (TextUtils.isEmpty(subText)) {
                    String tabText = AppUtils.getString(NavigationManager.NavigationDestination.P2P.titleRes);
                    BaseNavigationItem p2pLocation = AppUtils.findLocationById("P2P");
                    if (p2pLocation != null) {
                        tabText = p2pLocation.getDefaultLabel();
                    }
                    subText = AppUtils.getFormattedString(R.string.p2p_todo_detail_2, tabText);
                }
                todoSubTextView.setText(subText);
                // Returning here skips the payment lookup and all payment rows.
                return;
            }

            // Matching uses case-sensitive equals on payment ids, unlike the case-insensitive
            // to-do check above.
            P2PPaymentsDataContainer paymentsContainer = getPaymentsContainer();
            if (paymentsContainer != null) {
                for (P2PPaymentDataContainer aPayment : paymentsContainer.getPayments()) {
                    if (aPayment.getId().equals(paymentId)) {
                        payment = aPayment;
                        break;
                    }
                }
            }

            // Returns in both cases; activity.isFragmentVisible() is called only when no reload is
            // in progress.
            if (payment == null) {
                if (!isReloading) {
                    activity.isFragmentVisible();
                }
                return;
            }

            // Only SENDER and RECEIVER fill rows; any other type returns before the status,
            // confirmation and message rows are shown.
            switch (payment.getPaymentType()) {
                case SENDER:
                    String sentToID = payment.getSentToContact();
                    if (!TextUtils.isEmpty(sentToID)) {
                        ((TextView) findViewSafe(R.id.ts_to_account)).setText(sentToID);
                        findViewSafe(R.id.ts_to_row).setVisibility(View.VISIBLE);
                    }

                    // The amount is the BigDecimal's toString, for example "25.00", which
                    // AmountFormatter then formats as currency.
                    String amountText = payment.getAmount().getAmount().toString();
                    if (!TextUtils.isEmpty(amountText)) {
                        ((TextView) findViewSafe(R.id.ts_amount)).setText(AmountFormatter.formatCurrency(amountText));
                        findViewSafe(R.id.ts_amount_row).setVisibility(View.VISIBLE);
                    }

                    String nickname = payment.getFromAccount().getNickname();
                    String accountDisplayNum = payment.getFromAccount().getDisplayAccountNumber();
                    if (!TextUtils.isEmpty(nickname)) {
                        // With nickname "Savings" and display number "x1234", the row reads
                        // "Savings x1234"; without a nickname, only the number is shown.
                        accountDisplayNum = String.format("%s %s", nickname, accountDisplayNum);
                    }
                    if (!TextUtils.isEmpty(accountDisplayNum)) {
                        ((TextView) findViewSafe(R.id.ts_from_account)).setText(accountDisplayNum);
                        findViewSafe(R.id.ts_from_row).setVisibility(View.VISIBLE);
                    }

                    P2PTransferSpeedEnum transferSpeed = payment.getTransferSpeed();
                    if (transferSpeed != null) {
                        String transferSpeedDisplay = transferSpeed.transferSpeed;

                        // The fee is appended only when strictly positive: speed text S with fee
                        // 2.50 shows "S ($2.50)", and a zero fee shows S alone.
                        BigDecimal chargeAmount = payment.getPaymentFee().getAmount();
                        if (BigDecimal.ZERO.compareTo(chargeAmount) < 0) {
                            transferSpeedDisplay = String.format("%s ($%s)", transferSpeedDisplay, chargeAmount.toString());
                        }

                        ((TextView) findViewSafe(R.id.ts_deliver_by)).setText(transferSpeedDisplay);
                        findViewSafe(R.id.ts_deliver_by_row).setVisibility(View.VISIBLE);
                    }

                    // Here email is checked first and only for null, with phone normalised before
                    // display. A label of 0 means no token was found, and a non-null but empty
                    // token keeps its label yet leaves the row hidden.
                    int tokenLabel = 0;
                    String tokenValue = "";
                    String sentToEmailToken = payment.getSentToEmailToken();
                    if (sentToEmailToken != null) {
                        tokenValue = sentToEmailToken;
                        tokenLabel = R.string.p2p_token_name_email;
                    } else {
                        String sentToPhoneToken = payment.getSentToPhoneToken();
                        if (sentToPhoneToken != null) {
                            tokenValue = FcmUtils.normalizeContactInfo(sentToPhoneToken, P2PContactTokenTypeEnum.PHONE_TOKEN);
                            tokenLabel = R.string.p2p_token_name_phone;
                        } else {
                            String sentToAccountToken = payment.getSentToAccountToken();
                            if (sentToAccountToken != null) {
                                tokenValue = sentToAccountToken;
                                tokenLabel = R.string.p2p_token_name_account;
                            }
                        }
                    }
                    if (tokenLabel > 0 && !TextUtils.isEmpty(tokenValue)) {
                        ((TextView) findViewSafe(R.id.ts_token_text)).setText(tokenLabel);
                        ((TextView) findViewSafe(R.id.ts_token)).setText(tokenValue);
                        findViewSafe(R.id.ts_token_row).setVisibility(View.VISIBLE);
                    }

                    // The cancel button is shown and wired only for cancelable payments; its
                    // listener receives this fragment.
                    if (payment.isCancelable()) {
                        Button cancelButton = (Button) findViewSafe(R.id.Btn_CancelPayment);
                        cancelButton.setVisibility(View.VISIBLE);
                        cancelButton.setOnClickListener(new ContactMessageClickListener(this));
                    }

                    // For on-hold payments, the additional-info view is made visible even when no
                    // message text is set later.
                    if (payment.getStatus() == P2PPaymentStatusEnum.ON_HOLD) {
                        P2PMitigationChannelEnum mitigationChannel = payment.getMitigationChannel();
                        findViewSafe(R.id.ts_additional_info).setVisibility(View.VISIBLE);

                        boolean p2pEnabled = AppUtils.isP2pEnabled();
                        AppSession session = AppSession.getInstance();
                        String p2pUserKey = P2PUserDataContainer.class.getName();
                        P2PUserDataContainer userData = (P2PUserDataContainer) session.dataContainers.get(p2pUserKey);

                        // The resolve button is offered only when P2P is enabled, the mitigation
                        // channel is MOBILE and the session user data passes hasMobileMitigation.
                        // The contact row also needs an FI container with a non-empty phone
                        // number.
                        if (p2pEnabled && P2PMitigationChannelEnum.MOBILE == mitigationChannel && FcmUtils.hasMobileMitigation(userData)) {
                            findViewSafe(R.id.Btn_resolve).setVisibility(View.VISIBLE);
                            findViewSafe(R.id.Btn_resolve).setOnClickListener(new OobResolveClickListener(this));

                            P2PFIDataContainer fi = getFiContainer();
                            if (fi != null) {
                                String phoneNumber = fi.getPhoneNumber();
                                if (!TextUtils.isEmpty(phoneNumber)) {
                                    findViewSafe(R.id.ts_contact_us_row).setVisibility(View.VISIBLE);
                                    TextView contactView = (TextView) findViewSafe(R.id.ts_contact_us);
                                    contactView.setText(phoneNumber);
                                    contactView.setOnClickListener(new CallSupportListener(this));
                                }
                            }
                        } else {
                            // Otherwise the same Btn_resolve view is relabelled as a call button
                            // and wired to CallSupportListener instead.
                            TextView mitigationView = (TextView) findViewSafe(R.id.Btn_resolve);
                            mitigationView.setVisibility(View.VISIBLE);
                            mitigationView.setText(R.string.p2p_payment_detail_button_call);
                            mitigationView.setOnClickListener(new CallSupportListener(this));
                        }
                    }
                    break;
                case RECEIVER:
                    String sentFrom = payment.getSenderName();
                    if (!TextUtils.isEmpty(sentFrom)) {
                        ((TextView) findViewSafe(R.id.ts_from_account)).setText(sentFrom);
                        findViewSafe(R.id.ts_from_row).setVisibility(View.VISIBLE);
                    }

                    String dispAmount = payment.getAmount().getAmount().toString();
                    if (!TextUtils.isEmpty(dispAmount)) {
                        ((TextView) findViewSafe(R.id.ts_amount)).setText(AmountFormatter.formatCurrency(dispAmount));
                        findViewSafe(R.id.ts_amount_row).setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    return;
            }

            // These rows are shared by SENDER and RECEIVER; each is shown only when its text is
            // non-empty.
            String paymentStatus = payment.getStatus().description;
            if (!TextUtils.isEmpty(paymentStatus)) {
                ((TextView) findViewSafe(R.id.ts_payment_status)).setText(paymentStatus);
                findViewSafe(R.id.ts_status_row).setVisibility(View.VISIBLE);
            }

            String confirmationNum = payment.getProviderId();
            if (!TextUtils.isEmpty(confirmationNum)) {
                ((TextView) findViewSafe(R.id.ts_confirmation_number)).setText(payment.getProviderId());
                findViewSafe(R.id.ts_confirmation_number_row).setVisibility(View.VISIBLE);
            }

            // The message text goes into the same view the on-hold branch makes visible.
            String extraText = payment.getMessageText();
            if (!TextUtils.isEmpty(extraText)) {
                TextView additionalInfoView = (TextView) findViewSafe(R.id.ts_additional_info);
                additionalInfoView.setText(extraText);
                additionalInfoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the first non-empty token in the order phone, email, account, or null when none is
     * found; both contact searches match with this value.
     */
    public final String getSentToToken(P2PPaymentDataContainer payment) {
        String tokenToMatch = null;
        if (!TextUtils.isEmpty(payment.getSentToPhoneToken())) {
            tokenToMatch = payment.getSentToPhoneToken();
        } else if (!TextUtils.isEmpty(payment.getSentToEmailToken())) {
            tokenToMatch = payment.getSentToEmailToken();
        } else if (!TextUtils.isEmpty(this.payment.getSentToAccountToken())) {
            tokenToMatch = payment.getSentToAccountToken();
        }
        return tokenToMatch;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset here; onActivityCreated runs afterwards and may restore a saved true value.
        isReloading = false;
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_activities_detail_layout, container, false);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 5 is handled, and the permission-requested flag is cleared first. On
        // grant, the FI phone number is dialled if an FI container exists; on denial, the
        // explanation dialog is shown.
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.allGranted(grantResults)) {
                P2PFIDataContainer fi = getFiContainer();
                if (fi != null) {
                    AppUtils.dialPhone(fi.getPhoneNumber());
                }
            } else {
                PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Navigating here instead of inside handleContactsResult lets the error screen open once
        // the fragment is resumed; clearing the field prevents a second navigation on a later
        // resume.
        if (pendingErrorArgs != null) {
            activity.navigateToFragmentWithFlag(AppUtils.getString(R.string.p2p_activities_tab_tag), P2PErrorFragment.class, pendingErrorArgs, false);
            pendingErrorArgs = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstances) {
        super.onSaveInstanceState(savedInstances);
        // Read back in onActivityCreated after recreation.
        savedInstances.putBoolean("p2p_is_reloading_key", isReloading);
    }

    @Override
    public void onDataLoaded(int caseId, Bundle payload, boolean isError) {
        // A cancelled payment that is not on hold is removed from the container by id. An on-hold
        // one triggers a full reload instead: pending requests stop, the data manager is marked as
        // reloading and data is initialised again, with isReloading set beforehand.
        if (BaseRequestCreator.REQUEST_P2P_CANCEL_PAYMENT == caseId) {
            P2PFragment p2pFragment = activity.getP2PFragment();
            if (p2pFragment != null) {
                p2pFragment.onWaitComplete();
            }

            if (P2PPaymentStatusEnum.ON_HOLD != payment.getStatus()) {
                getPaymentsContainer().removePayment(payment.getId());
                activity.isFragmentVisible();
            } else {
                isReloading = true;
                P2PDataManager dataManager = activity.dataManager;
                if (dataManager != null) {
                    dataManager.stopAllRequests();
                    dataManager.isReload = true;
                    dataManager.initializeP2PData();
                }
            }
        } else if (BaseRequestCreator.REQUEST_P2P_POST_CONTINUE_PAYMENT == caseId) {
            P2PFragment p2pFragment = activity.getP2PFragment();
            if (p2pFragment != null) {
                p2pFragment.onWaitComplete();
            }
            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_PAYMENT_CONTINUED_SUCCEEDED);

            // The continue reply is read from the session's P2PPaymentDataContainer, not from the
            // payment field; nothing happens if the session holds none.
            P2PPaymentDataContainer p2pPayment = (P2PPaymentDataContainer) AppSession.getInstance().dataContainers.get(P2PPaymentDataContainer.class.getName());
            if (p2pPayment != null) {
                String id = p2pPayment.getId();
                P2PPaymentStatusEnum status = p2pPayment.getStatus();
                String confirmCode = p2pPayment.getProviderId();

                // First contact that holds the token the payment was sent to
                P2PContactsDataContainer contacts = (P2PContactsDataContainer) AppSession.getInstance().dataContainers.get(P2PContactsDataContainer.class.getName());
                // The contact search has no effect on the request; it only supplies names for the
                // next screen.
                P2PContactDataContainer contact = null;
                if (contacts != null) {
                    String tokenToMatch = getSentToToken(p2pPayment);
                    Iterator<P2PContactDataContainer> iterator = contacts.getContacts().iterator();
                    while (contact == null && iterator.hasNext()) {
                        P2PContactDataContainer candidate = iterator.next();
                        if (candidate.getContactTokenFromContactInfo(tokenToMatch) != null) {
                            contact = candidate;
                        }
                    }
                }

                // Names default to empty strings when no contact matches.
                String toFirstName = "";
                String toSurname = "";
                if (contact != null) {
                    toFirstName = contact.getFirstName();
                    toSurname = contact.getLastName();
                }
                // The nickname, not the account id, is passed on as the from-account value.
                String fromAccountId = p2pPayment.getFromAccount().getNickname();
                // getTransferSpeed is dereferenced here without the null check used when showing
                // the payment.
                String speed = p2pPayment.getTransferSpeed().transferSpeed;
                String amount = p2pPayment.getAmount().getAmount().toString();
                String displayAccountNumber = p2pPayment.getFromAccount().getDisplayAccountNumber();
                String sentToToken = getSentToToken(p2pPayment);

                // The reload starts before navigation, so the next screen opens while fresh data
                // is loading.
                isReloading = true;
                P2PDataManager dataManager = activity.dataManager;
                if (dataManager != null) {
                    dataManager.stopAllRequests();
                    dataManager.isReload = true;
                    dataManager.initializeP2PData();
                }

                Bundle args = new Bundle();
                args.putString("P2P_PAYMENT_ID", id);
                args.putString("P2P_TO_LASTNAME", toSurname);
                args.putString("P2P_TO_FIRSTNAME", toFirstName);
                args.putString("P2P_CONFIRMATION", confirmCode);
                args.putSerializable("P2P_PAYMENT_STATUS", status);
                args.putString("P2P_FROM_ACCOUNT", fromAccountId);
                args.putString("P2P_DELIVERY_SPEED", speed);
                args.putString("P2P_SENDMONEY_AMOUNT", amount);
                args.putString("P2P_DISPLAY_ACCOUNT_NUMBER", displayAccountNumber);
                args.putString("P2P_SENT_TO_TOKEN", sentToToken);
                // A payment still on hold opens the pending screen on the pay tab. Any other
                // status opens the send-money details on the activities tab, with the
                // shared-secret flag added only when a second-factor token is present.
                if (status == P2PPaymentStatusEnum.ON_HOLD) {
                    AppUtils.logMessage("P2P Continue Payment status", status.value());
                    activity.navigateToFragmentWithFlag(AppUtils.getString(R.string.p2p_pay_tab_tag), P2PPendingFragment.class, args, false);
                } else {
                    String securityToken = p2pPayment.getSecondFactorToken();
                    if (securityToken != null) {
                        args.putBoolean("P2P_PAYMENT_IS_SHARED_SECRET", true);
                    }
                    activity.navigateToFragmentWithFlag(AppUtils.getString(R.string.p2p_activities_tab_tag), P2PSendMoneyDetailsFragment.class, args, false);
                }
            }
        } else if (BaseRequestCreator.REQUEST_P2P_POST_FAIL_PAYMENT == caseId) {
            P2PFragment p2pFragment = activity.getP2PFragment();
            if (p2pFragment != null) {
                p2pFragment.onWaitComplete();
            }
            activity.markClearOnExit();

            SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_OOB_PAYMENT_FAILED);
            Bundle errorArgs = new Bundle();
            // A successful fail request shows the error screen with OOB_ERROR_NONE, while the
            // failure paths in onPayloadReceived pass OOB_SERVICE_ERROR.
            errorArgs.putSerializable("p2p_error_type_key", P2POobErrorEnum.OOB_ERROR_NONE);
            activity.navigateToFragmentWithFlag(AppUtils.getString(R.string.p2p_activities_tab_tag), P2PErrorFragment.class, errorArgs, false);
        }
    }
}
