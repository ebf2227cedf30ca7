/*
 * Shows the outcome of a bill payment. It reads display strings from the host intent's extras and
 * the payment held in the session's SchedulePaymentConfirmationDataContainer, fills one labelled
 * row per field, and hides each row whose value is empty. The payment status decides which action
 * buttons appear. onCreateView must run first, because onActivityCreated reads every view from the
 * rootView it stores. The cancel button calls startActivityForResultWithCaller(104), and
 * createDialog builds a yes/no confirmation for id 104. A cancel-payment service response drops
 * the cached scheduled-bill data and opens BillPayActivity. App-rating events are recorded once
 * per fresh creation, and any pending prompt is cancelled in onDestroy.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.components.IFSButton;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.SchedulePaymentConfirmationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.ScheduledBillDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.ui.listeners2.BillPayConfirmationDialogListener;
import app.ui.listeners2.CancelBillPayListener;
import j.e.j.h.errorhandler.BaseErrorHandler;
import j.e.j.h.errorhandler.ErrorDialogFragment;
import j.e.j.h.errorhandler.ErrorResult;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.p2p.ui.SessionFragment;
import app.callbacks.ProgressCallback;
import app.callbacks.ServiceCallback.ResponseStatus;
import app.account.viewmodel.PaymentItem;
import app.session.AppSession;
import app.ui.widget.AppRater;
import app.sso.BankingUtils;
import app.banking.helpers.BankingHelper;

/**
 * Implements ProgressCallback only through onProgress, which hands each result code to the same
 * startActivityForResultWithCaller entry point that the cancel button uses.
 */
public class BillPayConfirmationFragment extends SessionFragment implements ProgressCallback {
    /**
     * Set from intent extras in onActivityCreated. getExtraOrDefault makes these fields "" rather
     * than null whenever the extras bundle exists but lacks the key.
     */
    public String fromAccountName;
    public TextView toAccountName;
    public String fromAccountNumber;
    /**
     * Assigned only when the expedited-check address extra is present, so it stays null otherwise.
     * TextUtils.isEmpty treats that null as empty, and the address row then keeps its layout
     * visibility.
     */
    public String payeeCheckAddress;
    public String billAmount;
    public String billFeeAmount;
    /**
     * Wraps the container's payment. Its status field alone decides whether the view-scheduled and
     * cancel buttons are shown.
     */
    public PaymentItem payment;
    public LinearLayout toRow;
    public LinearLayout fromRow;
    public LinearLayout payeeCheckAddressRow;
    public LinearLayout amountRow;
    public LinearLayout feeRow;
    public LinearLayout sendOnRow;
    public LinearLayout deliverByRow;
    public LinearLayout paymentStatusRow;
    public LinearLayout paymentTypeRow;
    public LinearLayout memoRow;
    public View afterMemoSeparator;
    public LinearLayout confirmationRow;
    public LinearLayout messageRow;
    public LinearLayout makeAnotherPaymentLayout;
    public LinearLayout viewScheduledPaymentsLayout;
    public LinearLayout cancelPaymentLayout;
    public ImageView messageIcon;
    public TextView messageText;
    public IFSButton makeAnotherPaymentButton;
    public IFSButton viewScheduledPaymentsButton;
    public IFSButton cancelPaymentButton;
    /**
     * Written in onActivityCreated and read again in onDestroy. It keeps its default false if the
     * fragment is destroyed before onActivityCreated runs, so no prompt is cancelled.
     */
    public boolean appRatingsEnabled;
    public TextView toLabel;
    public TextView fromLabel;
    public TextView amountLabel;
    public TextView feeLabel;
    public TextView sendOnLabel;
    public TextView deliverByLabel;
    public TextView paymentTypeLabel;
    public TextView paymentStatusLabel;
    public TextView confirmationLabel;
    public TextView toAccountNumber;
    public TextView fromAccountNameValue;
    public TextView fromAccountNumberValue;
    public TextView amountValue;
    public TextView feeValue;
    public TextView sendOnValue;
    public TextView deliverByValue;
    public TextView paymentTypeValue;
    public TextView paymentStatusValue;
    public TextView memoText;
    public TextView confirmationValue;

    public BillPayConfirmationFragment() {
    }

    /**
     * Gives accessibility services the same string that is displayed. A null view is skipped
     * silently instead of throwing.
     */
    public static void setTextAndDescription(TextView view, String text) {
        if (view == null)
            return;

        view.setText(text);
        view.setContentDescription(text);
    }

    /**
     * arg2 selects the session's stored error container and arg1 is mapped to a ResponseStatus. A
     * SESSION_TIMEOUT result goes to isDialogShown(2) instead of an error dialog. Every other
     * result is shown as an ErrorDialogFragment, which needs getActivity() to be non-null at that
     * moment.
     */
    @Override
    public void handleErrorResponse(Message message) {
        ErrorDataContainer error = AppSession.getInstance().getErrorContainer(message.arg2);
        BaseErrorHandler errorHandler = BankingUtils.getSingleton(BaseErrorHandler.class);
        ErrorResult errorResult = errorHandler.handleError(ResponseStatus.fromCode(message.arg1), error);
        if (ErrorResult.ErrorAction.SESSION_TIMEOUT == errorResult.action) {
            isDialogShown(2);
        } else {
            ErrorDialogFragment.newInstance(errorResult, null).show(getActivity().getSupportFragmentManager(), ErrorDialogFragment.class
                    .getSimpleName());
        }
    }

    /**
     * Looks the container up by its class name in the session map. It returns null when nothing is
     * stored, and the cast throws ClassCastException if another type was stored under that key.
     */
    public final SchedulePaymentConfirmationDataContainer getSchedulePaymentContainer() {
        final AppSession appSession = AppSession.getInstance();
        return (SchedulePaymentConfirmationDataContainer) appSession
                .dataContainers.get(SchedulePaymentConfirmationDataContainer.class.getName());
    }

    /**
     * A present key always wins, even if its value is empty. If the mapped value is not a String,
     * Bundle.getString yields null. With no bundle or no key, the result is the default, or ""
     * when the default is empty or null. For example, a bundle without "bill amount" and default
     * "" gives "". Every caller here passes "", so each field ends up as the extra or "".
     */
    public final String getExtraOrDefault(Bundle bundle, String extraName, String defaultValue) {
        String value = "";
        if (null != bundle && bundle.containsKey(extraName)) {
            value = bundle.getString(extraName);
        } else if (!TextUtils.isEmpty(defaultValue)) {
            value = defaultValue;
        }

        return value;
    }

    /**
     * Id 104 builds a non-cancelable confirmation whose message is formatted with the logout
     * keyword string. Yes goes to CancelBillPayListener and No goes to
     * BillPayConfirmationDialogListener, and both receive this fragment. Id 1 reuses AppRater's
     * dialog, and all other ids fall through to the superclass.
     */
    @Override
    public Dialog createDialog(int id) {
        if (id == 104) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(
                    AppUtils.getFormattedString(R.string.bill_cancel_confirmation, AppUtils
                            .getString(R.string.logout_keyword)))
                    .setTitle(AppUtils.getString(R.string.AlertTitle_Confirmation))
                    .setCancelable(false)
                    .setPositiveButton(R.string.AlertButton_Yes, new CancelBillPayListener(this))
                    .setNegativeButton(R.string.AlertButton_No, new BillPayConfirmationDialogListener(this));
            return builder.create();
        } else if (id == 1) {
            return AppRater.getInstance(appContext).dialog;
        } else {
            return super.createDialog(id);
        }
    }

    /**
     * Forwards the code unchanged. This is the same call cancelClickListener makes with 104.
     */
    @Override
    public void onProgress(int resultCode) {
        startActivityForResultWithCaller(resultCode);
    }

    /**
     * handleServiceResponse. Under 2002, only the REQUEST_CANCEL_PAYMENT response leads anywhere,
     * and that path starts a fresh BillPayActivity.
     */
    @Override
    public void handleServiceResponse(Message message) {
        onDone();
        // onDone runs for every message before the branch. For arg1 2002 with arg2 REQUEST_CANCEL_PAYMENT, the
        // cached scheduled-bill container is removed before BillPayActivity starts, so that screen
        // does not reuse stale data. Other arg2 values under 2002 are ignored, and every other
        // arg1 goes to the superclass.
        if (2002 == message.arg1) {
            if (BaseRequestCreator.REQUEST_CANCEL_PAYMENT == message.arg2) {
                onDone();

                AppSession.getInstance().dataContainers.remove(ScheduledBillDataContainer.class.getName());
                Intent intent = new Intent(getHostContext(), BillPayActivity.class);
                startActivity(intent);
            }
        } else {
            super.handleServiceResponse(message);
        }
    }

    /**
     * Tests the event's own key code rather than the keyCode parameter. Back finishes the host,
     * but the event still reaches the superclass and its return value is passed back.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
        }
        return super.handleKeyEvent(keyCode, keyEvent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showDialogById(0);
        Intent intent = getHostIntent();
        // Extras are read only when the host intent carries a bundle. Without one, the fields keep
        // their current values, which are null on a first run, and the empty checks below hide the
        // matching rows.
        if (intent != null && getHostIntent().getExtras() != null) {
            Bundle bundle = getHostIntent().getExtras();
            fromAccountName = getExtraOrDefault(bundle, "from Account", "");
            fromAccountNumber = getExtraOrDefault(bundle, "displayFromAccNumber", "");
            billAmount = getExtraOrDefault(bundle, "bill amount", "");
            billFeeAmount = getExtraOrDefault(bundle, "bill fee amount", "");

            if (getHostIntent().hasExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS")) {
                // The parcel is formatted once into a display string, and only that string is
                // kept.
                ExpeditedCheckPaymentAddress address =
                        (ExpeditedCheckPaymentAddress) getHostIntent().getParcelableExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS");
                payeeCheckAddress =  address.formatAddress();
            }
        }
        // The container may be null. The row block below is then skipped entirely, and only the
        // success header and app-rating setup run.
        SchedulePaymentConfirmationDataContainer dataContainer = getSchedulePaymentContainer();

        // The header lookup sits outside the container guard, so it runs on every creation and
        // relies on rootView from onCreateView.
        LinearLayout successHeader = (LinearLayout) rootView.findViewById(R.id.ts_success_animation_header);
        ImageView checkImage = (ImageView) successHeader.findViewById(R.id.success_payment_tick_imageview);
        final AnimationDrawable animationDrawable = (AnimationDrawable) checkImage.getBackground();
        // The tick animation plays only on a fresh creation with a non-null drawable. On
        // recreation, or when the background is null, a static drawable is set so the animation is
        // not replayed. A background that is not an AnimationDrawable makes the cast above throw.
        if (null == savedInstanceState && animationDrawable != null) {
            // start the animation
            animationDrawable.start();
        } else {
            checkImage.setBackground(getHostContext().getDrawable(
                    R.drawable.success_animation_layer_22));
        }

        if (dataContainer != null && dataContainer.getPayment() != null) {
            // Each row layout must be found before its children, because the labels and values
            // below are looked up inside these rows.
            toRow = (LinearLayout) rootView.findViewById(R.id.ts_to_row);
            payeeCheckAddressRow = (LinearLayout) rootView.findViewById(R.id.bill_pay_dialog_payee_check_address);
            fromRow = (LinearLayout) rootView.findViewById(R.id.ts_from_row);
            amountRow = (LinearLayout) rootView.findViewById(R.id.ts_amount_row);
            feeRow = (LinearLayout) rootView.findViewById(R.id.ts_fee_row);
            sendOnRow = (LinearLayout) rootView.findViewById(R.id.ts_send_on_row);
            deliverByRow = (LinearLayout) rootView.findViewById(R.id.ts_deliver_by_row);
            paymentTypeRow = (LinearLayout) rootView.findViewById(R.id.ts_payment_type_row);
            paymentStatusRow = (LinearLayout) rootView.findViewById(R.id.ts_payment_status_row);
            memoRow = (LinearLayout) rootView.findViewById(R.id.ts_confirmation_memo_row);
            afterMemoSeparator = rootView.findViewById(R.id.after_memo_separator);
            confirmationRow = (LinearLayout) rootView.findViewById(R.id.ts_confirmation_row);
            messageRow = (LinearLayout) rootView.findViewById(R.id.ts_confirmation_message_row);
            makeAnotherPaymentLayout = (LinearLayout) rootView.findViewById(R.id.bill_pay_confirmation_screen_btn_make_another_payment);
            viewScheduledPaymentsLayout = (LinearLayout) rootView.findViewById(R.id.bill_pay_confirmation_screen_view_scheduled_payments_btn);
            cancelPaymentLayout = (LinearLayout) rootView.findViewById(R.id.bill_pay_confirmation_screen_btn_cancel_payment);

            // The rows reuse the same child ids (ts_label, ts_value, ts_account_name). Searching
            // within each row, not rootView, is what gives every field its own view.
            toLabel = (TextView) toRow.findViewById(R.id.ts_label);
            fromLabel = (TextView) fromRow.findViewById(R.id.ts_label);
            amountLabel = (TextView) amountRow.findViewById(R.id.ts_label);
            feeLabel = (TextView) feeRow.findViewById(R.id.ts_label);
            sendOnLabel = (TextView) sendOnRow.findViewById(R.id.ts_label);
            deliverByLabel = (TextView) deliverByRow.findViewById(R.id.ts_label);
            paymentTypeLabel = (TextView) paymentTypeRow.findViewById(R.id.ts_label);
            paymentStatusLabel = (TextView) paymentStatusRow.findViewById(R.id.ts_label);
            confirmationLabel = (TextView) confirmationRow.findViewById(R.id.ts_label);

            toAccountName = (TextView) toRow.findViewById(R.id.ts_account_name);
            toAccountNumber = (TextView) toRow.findViewById(R.id.ts_account_number);
            fromAccountNameValue = (TextView) fromRow.findViewById(R.id.ts_account_name);
            fromAccountNumberValue = (TextView) fromRow.findViewById(R.id.ts_account_number);
            amountValue = (TextView) amountRow.findViewById(R.id.ts_value);
            feeValue = (TextView) feeRow.findViewById(R.id.ts_value);
            sendOnValue = (TextView) sendOnRow.findViewById(R.id.ts_value);
            deliverByValue = (TextView) deliverByRow.findViewById(R.id.ts_value);
            paymentTypeValue = (TextView) paymentTypeRow.findViewById(R.id.ts_value);
            paymentStatusValue = (TextView) paymentStatusRow.findViewById(R.id.ts_value);
            memoText = (TextView) memoRow.findViewById(R.id.confirmation_screen_memo_text);
            confirmationValue = (TextView) confirmationRow.findViewById(R.id.ts_value);

            messageText = (TextView) messageRow.findViewById(R.id.message_text);
            messageIcon = (ImageView) messageRow.findViewById(R.id.message_icon);

            // The three button layouts share the terminal_button id, so each button is taken from
            // its own wrapper.
            makeAnotherPaymentButton = (IFSButton) makeAnotherPaymentLayout.findViewById(R.id.terminal_button);
            viewScheduledPaymentsButton = (IFSButton) viewScheduledPaymentsLayout.findViewById(R.id.terminal_button);
            cancelPaymentButton = (IFSButton) cancelPaymentLayout.findViewById(R.id.terminal_button);

            payment = new PaymentItem(dataContainer.getPayment());
            IFSButton.ButtonStyle secondaryStyle = IFSButton.ButtonStyle.SECONDARY;

            String maskedAccountNumber = payment.getMaskedAccountNumber();
            String payeeName = payment.payeeName;
            // The amount and fee come from the intent extras, not from the payment, so they are
            // shown exactly as the previous screen passed them.
            String amount = billAmount;
            String feeAmount = billFeeAmount;
            // Reformats the ISO payment date with the medium pattern returned by
            // CommonUtils.getMediumDatePattern for the "MMM d" argument.
            String paymentDate = CommonUtils.reformatIsoDate(payment.paymentDate,
                    CommonUtils.getMediumDatePattern(AppUtils.appContext, "MMM d"));
            // Filled only under the SEND_ON model. It stays "" otherwise, and the SEND_ON branch
            // of the switch below is its only reader.
            String deliverByDate = "";
            if(CommonUtils.getBillPayPaymentModel() == BillPayConfiguration.BillPayPaymentModel.SEND_ON) {
                deliverByDate = CommonUtils.reformatIsoDate(payment.expectedDeliveryDate,
                        CommonUtils.getMediumDatePattern(AppUtils.appContext, "MMM d"));
            }
            String deliveryMethod = payment.deliveryMethodDescription;
            String status = payment.statusText;
            String confirmation = payment.confirmationNumber;
            String memo = payment.getMemoText();

            BillPayConfiguration billPayConfiguration = BankingUtils.getUserConfiguration(BillPayConfiguration.class);
            // The success message comes from user configuration, not from the payment, so it can
            // be shown even when the payment has no status text.
            String message = billPayConfiguration.getSuccessMessage().getString();

            toLabel.setText(R.string.generic_to);
            fromLabel.setText(R.string.generic_from);
            amountLabel.setText(R.string.generic_amount);
            feeLabel.setText(R.string.bill_pay_payment_details_fees_label);
            sendOnLabel.setText(R.string.Send_on);
            deliverByLabel.setText(R.string.Deliver_by);
            paymentTypeLabel.setText(R.string.bill_pay_payment_details_type_label);
            paymentStatusLabel.setText(R.string.bill_pay_payment_details_status_label);
            confirmationLabel.setText(R.string.Conf_screen);

            // Each half of the from row is filled independently, and the row is hidden only when
            // both are empty. For a name "Checking" with number "", the row stays visible and the
            // number view keeps its layout text.
            if (!TextUtils.isEmpty(fromAccountNumber)) {
                setTextAndDescription(fromAccountNumberValue, fromAccountNumber);
            }

            // The address row is only ever made visible here and never hidden, so its layout
            // visibility applies whenever the address is empty.
            if (!TextUtils.isEmpty(payeeCheckAddress)) {
                TextView payeeCheckAddressTextView =  (TextView) payeeCheckAddressRow.findViewById(R.id.bill_pay_payee_formatted_check_address);
                payeeCheckAddressRow.setVisibility(View.VISIBLE);
                payeeCheckAddressTextView.setText(payeeCheckAddress);
                payeeCheckAddressTextView.setContentDescription(payeeCheckAddress);
            }

            if (!TextUtils.isEmpty(fromAccountName)) {
                setTextAndDescription(fromAccountNameValue, fromAccountName);
            }

            if (TextUtils.isEmpty(fromAccountNumber) &&
                    TextUtils.isEmpty(fromAccountName)) {
                fromRow.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(maskedAccountNumber)) {
                setTextAndDescription(toAccountNumber, maskedAccountNumber);
            }

            if (!TextUtils.isEmpty(payeeName)) {
                setTextAndDescription(toAccountName, payeeName);
            }

            // This uses the same both-empty rule as the from row. It re-reads the payment fields,
            // which hold the same values as `maskedAccountNumber` and `payeeName`.
            if (TextUtils.isEmpty(payment.getMaskedAccountNumber()) &&
                    TextUtils.isEmpty(payment.payeeName)) {
                toRow.setVisibility(View.GONE);
            }

            // The visible text is the raw extra, but the spoken description is run through
            // BankingHelper.formatDisplayAmount.
            if (!TextUtils.isEmpty(amount)) {
                amountValue.setText(amount);
                amountValue.setContentDescription(BankingHelper.formatDisplayAmount(amount));
            } else {
                amountRow.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feeAmount)) {
                setTextAndDescription(feeValue, feeAmount);
            } else {
                feeRow.setVisibility(View.GONE);
            }

            // An empty memo hides both the memo row and the separator after it. The
            // success-message block further down can make that separator visible again.
            if (!TextUtils.isEmpty(memo)) {
                setTextAndDescription(memoText, memo);
            } else {
                memoRow.setVisibility(View.GONE);
                afterMemoSeparator.setVisibility(View.GONE);
            }

            // Under DELIVER_BY, the payment date fills the deliver-by row and send-on is hidden;
            // if the date is empty, neither row is touched. Under SEND_ON, each row is shown or
            // hidden by its own date. Any other model value leaves both rows as laid out.
            switch (CommonUtils.getBillPayPaymentModel()) {
                case DELIVER_BY:
                    /* Scenario: "deliver by" is equal to send on date */
                    if (!TextUtils.isEmpty(paymentDate)) {
                        setTextAndDescription(deliverByValue, paymentDate);
                        deliverByRow.setVisibility(View.VISIBLE);
                        sendOnRow.setVisibility(View.GONE);
                    }
                    break;
                case SEND_ON:
                    if (!TextUtils.isEmpty(paymentDate)) {
                        setTextAndDescription(sendOnValue, paymentDate);
                        sendOnRow.setVisibility(View.VISIBLE);
                    } else {
                        sendOnRow.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(deliverByDate)) {
                        deliverByRow.setVisibility(View.VISIBLE);
                        setTextAndDescription(deliverByValue, deliverByDate);
                    } else {
                        deliverByRow.setVisibility(View.GONE);
                    }
                    break;
            }

            // Payment type and status each follow the same rule: fill the value when non-empty,
            // otherwise hide the whole row.
            if (!TextUtils.isEmpty(deliveryMethod)) {
                setTextAndDescription(paymentTypeValue, deliveryMethod);
            } else {
                paymentTypeRow.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(status)) {
                setTextAndDescription(paymentStatusValue, status);
            } else {
                paymentStatusRow.setVisibility(View.GONE);
            }

            // The check uses the local copy, but the text comes from payment.confirmationNumber,
            // which holds the same value.
            if (!TextUtils.isEmpty(confirmation)) {
                confirmationValue.setText(payment.confirmationNumber);
                setTextAndDescription(confirmationValue, payment.confirmationNumber);
            } else {
                confirmationRow.setVisibility(View.GONE);
            }

            // A non-empty message forces the separator visible even when an empty memo hid it, so
            // the message stays set apart from the rows above. The icon gets the message as its
            // description too.
            if (!TextUtils.isEmpty(message)) {
                if(afterMemoSeparator.getVisibility() == View.GONE) {
                    afterMemoSeparator.setVisibility(View.VISIBLE);
                }
                messageText.setSingleLine(false);
                messageIcon.setContentDescription(message);
                setTextAndDescription(messageText, message);
            } else {
                messageRow.setVisibility(View.GONE);
            }

            // The make-another-payment button is always shown with fixed text. Its listener only
            // finishes the host.
            makeAnotherPaymentButton.setText(R.string.bill_pay_confirmation_screen_make_another_payment);

            // For example, a COMPLETED or SENT payment hides the view-scheduled button. Any other
            // status shows it with its label and the secondary style.
            boolean isPaymentCompleted = payment.status == PaymentItem.PaymentStatus.COMPLETED
                    || payment.status == PaymentItem.PaymentStatus.SENT;
            if (isPaymentCompleted) {
                viewScheduledPaymentsButton.setVisibility(View.GONE);
            } else {
                viewScheduledPaymentsButton.setText(R.string.bill_pay_view_scheduled_payments);
                viewScheduledPaymentsButton.setButtonStyle(secondaryStyle);
            }

            // The cancel button is hidden for UNKNOWN, PENDING, IN_PROCESS, COMPLETED and SENT. It
            // appears only for a status outside that list.
            boolean cancelButtonVisibilityFlag = payment.status == PaymentItem.PaymentStatus.UNKNOWN
                    || payment.status == PaymentItem.PaymentStatus.PENDING
                    || payment.status == PaymentItem.PaymentStatus.IN_PROCESS
                    || payment.status == PaymentItem.PaymentStatus.COMPLETED
                    || payment.status == PaymentItem.PaymentStatus.SENT;
            if (cancelButtonVisibilityFlag) {
                cancelPaymentButton.setVisibility(View.GONE);
            } else {
                cancelPaymentButton.setVisibility(View.VISIBLE);
                cancelPaymentButton.setText(R.string.bill_pay_confirmation_screen_cancel_payment);
                cancelPaymentButton.setButtonStyle(secondaryStyle);
            }

            // Done Click
            makeAnotherPaymentButton.setOnClickListener(backClickListener);

            //cancel payment bill click
            cancelPaymentButton.setOnClickListener(cancelClickListener);

            // Listeners are attached only inside the container guard. Buttons hidden above still
            // receive their listeners but cannot be tapped.
            viewScheduledPaymentsButton.setOnClickListener(viewScheduledClickListener);
        }

        /* App Ratings */
        FISpecificConfiguration fiSpecificConfiguration = BankingUtils.getFiConfiguration(FISpecificConfiguration.class);
        // Read on every creation, because onDestroy depends on it whether or not the container
        // existed.
        appRatingsEnabled = fiSpecificConfiguration.getAppRatings().isEnabled();
        // The event is registered and recorded only on a fresh creation, so recreating the screen
        // does not count the same payment twice.
        if(savedInstanceState == null) {
            if (appRatingsEnabled) {
                AppRater.getInstance(appContext).eventListener = this;
                AppRater.getInstance(appContext).dialogContext = getActivity();
                AppRater.getInstance(appContext)
                        .registerEvent("EVENT_BILLPAY", -1);
                AppRater.getInstance(appContext)
                        .recordEvent("EVENT_BILLPAY");
            }
        }
        // The listener and dialog context are rebound on every creation, including recreation, so
        // AppRater refers to the current activity.
        if(appRatingsEnabled) {
            AppRater.getInstance(appContext).eventListener = this;
            AppRater.getInstance(appContext).dialogContext = getActivity();
        }
    }

    /**
     * Finishes the host without setting a result.
     */
    public View.OnClickListener backClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    finishHost();
                }
            };

    /**
     * Sets result code 103 with an intent naming BillPayActivity before finishing. What happens
     * next is left to whoever receives that result.
     */
    public View.OnClickListener viewScheduledClickListener =
            new View.OnClickListener() {
                public void onClick(View v) {
                    Intent activityIntent = new Intent(getHostContext(),
                            BillPayActivity.class);
                    getActivity().setResult(103, activityIntent);
                    finishHost();
                }
            };

    /**
     * Passes 104, the same id createDialog uses to build the cancel confirmation.
     */
    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivityForResultWithCaller(104);
        }
    };

    /**
     * Inflates without attaching (the last argument is false) and stores rootView, which
     * onActivityCreated requires to be non-null.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle bundle) {
        this.rootView =
                layoutInflater.inflate(R.layout.bill_pay_confirmation_fragment_layout,
                        parent, false);
        return rootView;
    }

    /**
     * Cancels any queued rating prompt while the fragment goes away, and only when ratings were
     * enabled.
     */
    @Override
    public void onDestroy() {
        if (appRatingsEnabled) {
            AppRater.getInstance(appContext).cancelPendingPrompt();
        }
        super.onDestroy();
    }
}
