/*
 * Adds expedited delivery choices (standard electronic, expedited electronic, overnight check), an
 * unpaid-eBills banner and sheet, and eBill amount presets to the base bill-pay form. User actions
 * and lifecycle callbacks start network requests through the parent's request methods. The results
 * come back through handleServiceResponse and handleErrorResponse, which branch on the request
 * code in arg2 and update the form. The fields paymentType, feeSelected and the two expedited date
 * strings are shared state: the summary, confirmation dialog, analytics and submit listener all
 * resolve paymentType back to a DeliveryMethod, and all four are saved and restored across
 * recreation. onAttach registers this fragment as the activity's payment and payee handler, and
 * onDetach clears both registrations.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayActivity;
import com.banking.bankinglibrary.activities.BillPayConfirmationActivity;
import com.banking.bankinglibrary.components.BannerLayout;
import com.banking.bankinglibrary.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.model.datacontainer.BillPayPayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.bankinglibrary.model.datacontainer.BusinessDateDataContainer;
import com.banking.bankinglibrary.model.datacontainer.EBillsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.PayeeDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.BillQuery;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOption;
import com.banking.bankinglibrary.model.datacontainer.billpay.ExpeditedPaymentOptionsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.StandardPaymentOption;
import com.banking.bankinglibrary.model.datacontainer.common.Address;
import com.banking.bankinglibrary.model.datacontainer.eBill.EBill;
import com.banking.bankinglibrary.model.datacontainer.payee.Payee;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.BillPayBaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayEBillInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPayExpeditedOptionsInfoObj;
import com.banking.bankinglibrary.model.request.beans.SchedulePaymentInfoObj;

import app.account.viewmodel.ExpeditedPaymentItem;
import app.account.viewmodel.ManualItem;
import billpay.confirmation.option.DeliveryOption;
import app.account.viewmodel.StandardDeliveryOption;
import app.account.viewmodel.UnpaidBillsViewModel;
import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.BillPayUtils;
import app.banking.helpers2.CommonUtils;
import app.ebill.enrollment.DeliveryMethod;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.ui.adapters.EBillAdapter;
import app.ui.adapters.PaymentOptionAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment for scheduling a bill pay.
 */
public class BillPayFragment2 extends BillPayFragment implements BillPayActivity.PaymentRequestHandler, BillPayActivity.PayeeRequestHandler {

    // Constants.
    public static final int DEFAULT_INDEX = 0;

    /**
     * View model over the shared unpaid-bills container. It is built at construction and replaced
     * when the unpaid eBills request succeeds, so the banner and the sheet read from whichever
     * instance is current.
     */
    public UnpaidBillsViewModel unpaidBills = new UnpaidBillsViewModel(BillPayUtils.getUnpaidBillsContainer());

    // Shows the keyboard for the view once the queued message is handled.
    public static class FocusHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep the amount field alive. It is nulled after
         * the keyboard is shown, so a repeated message does nothing until a new view is set.
         */
        public WeakReference<View> viewRef;

        @Override
        public void handleMessage(Message msg) {
            // Only message code 101 is acted on; any other code, or a view that is missing or
            // already collected, leaves the handler as it was.
            View targetView = 101 == msg.what && null != viewRef ? viewRef.get() : null;
            if (null != targetView) {
                AppUtils.showKeyboard(targetView);
                viewRef = null;
            }
        }
    }

    /**
     * Send-on date of the chosen expedited option, held as display text; the confirm listener
     * parses it with the pattern MMM dd, yyyy, so it must stay in that form.
     */
    public String expeditedPaymentDate;
    /**
     * Deliver-by date of the chosen expedited option; getPaymentDate and the confirmation dialog
     * pick between this and the send-on date by the configured payment model.
     */
    public String expeditedDeliveryDate;
    /**
     * Fee text of the chosen expedited option, shown in the summary, the dialog's fee row and the
     * confirmation extras; clearDateFields empties it.
     */
    public String feeSelected;
    /**
     * Display label of the delivery method. resolveDeliveryMethod maps it back by case-insensitive
     * comparison, so any text that matches none of the labels acts as UNKNOWN and is ignored by
     * every switch.
     */
    public String paymentType;
    /**
     * Set when the unpaid eBills request starts and cleared when its success or error arrives. It
     * is saved with the instance, so repeated resumes send at most one request.
     */
    public boolean unpaidBillsRequested = false;
    /**
     * Same guard for the per-payee eBills request started from setPayee, cleared by that request's
     * response or error.
     */
    public boolean ebillRequested = false;

    /**
     * Created lazily the first time the keyboard must be shown on platform versions before R.
     */
    public FocusHandler focusHandler = null;

    public TextView feesLabel;
    public ImageView paymentOptionIcon;
    public BannerLayout bannerLayout;

    /**
     * Receives the choice made in the payment options sheet; it is built with a reference to this
     * fragment.
     */
    public PaymentOptionAdapter.PaymentOptionListener bottomSheetListener = new FocusHandlerArg(this);

    public View.OnClickListener billPayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirmation dialog opens only when validatePayment passes; its rows are filled
            // later in onDialogPrepared.
            if (validatePayment()) {
                startActivityForResultWithCaller(DIALOG_BILL_PAY_TRANSACTION_CONFIRM);
            }
        }
    };

    public View.OnClickListener bannerActionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The banner's action opens the sheet listing unpaid eBills from the current view
            // model.
            showUnpaidBillsSheet();
        }
    };

    // Listeners for when an item is clicked.
    public final EBillAdapter.EBillClickListener ebillListener = new BillPayEbillCallbacks(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binds the parent's views from rootView before the lookups and the state restore below
        // use the form.
        View root = rootView;
        super.bindViews(root);

        View billPayButton = root.findViewById(R.id.bill_pay_button);
        // The pay button is made visible here, and taps go through validation before the
        // confirmation dialog.
        billPayButton.setVisibility(View.VISIBLE);
        billPayButton.setOnClickListener(billPayClickListener);

        feesLabel = (TextView) root.findViewById(R.id.bill_pay_delivery_payment_fees_label);
        paymentOptionIcon = (ImageView) root.findViewById(R.id.payment_option_icon);

        bannerLayout = (BannerLayout) root.findViewById(R.id.banner);
        // Label of the banner's action; the banner stays hidden until updateBannerVisibility finds
        // bills.
        String actionLabel = AppUtils.getString(R.string.bill_pay_unpaid_bills_action);
        bannerLayout.setBannerActionLabel(actionLabel);
        bannerLayout.setBannerActionListener(bannerActionListener);

        if (savedInstanceState != null) {
            super.restoreState(savedInstanceState);

            // Retrieve expedited bill pay state.
            expeditedPaymentDate = savedInstanceState.getString("EXTRA_EXPEDITED_BILL_PAYMENT_DATE", "");
            expeditedDeliveryDate = savedInstanceState.getString("EXTRA_EXPEDITED_BILL_PAYMENT_DELIVERY_DATE", "");
            feeSelected = savedInstanceState.getString("bill_pay_payment_fee_selected", "");
            paymentType = savedInstanceState.getString("bill_pay_payment_type", "");
            // Runs after the four strings are restored so the date display matches the saved
            // delivery method. An empty or unknown type matches no case and changes nothing.
            refreshPaymentType();

            // The request guards are restored, so a recreated fragment keeps the same
            // duplicate-request state.
            unpaidBillsRequested = savedInstanceState.getBoolean("UNPAID_BILLS_REQUEST_STATE", false);
            ebillRequested = savedInstanceState.getBoolean("EBILL_REQUEST_STATE", false);
        } else {
            // With no saved state, the default funding account is chosen instead of restoring.
            selectDefaultAccount();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onActivityCreated, or the restored values fall
        // back to empty strings and false.
        outState.putString("EXTRA_EXPEDITED_BILL_PAYMENT_DATE", expeditedPaymentDate);
        outState.putString("EXTRA_EXPEDITED_BILL_PAYMENT_DELIVERY_DATE", expeditedDeliveryDate);
        outState.putString("bill_pay_payment_fee_selected", feeSelected);
        outState.putString("bill_pay_payment_type", paymentType);
        outState.putBoolean("UNPAID_BILLS_REQUEST_STATE", unpaidBillsRequested);
        outState.putBoolean("EBILL_REQUEST_STATE", ebillRequested);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 that carries an expedited check address is handled;
        // every other result is ignored here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data.hasExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS")) {
            ExpeditedCheckPaymentAddress checkAddress = (ExpeditedCheckPaymentAddress) data.getParcelableExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS");
            // The address is stored per payee id in the session map, replacing any earlier address
            // for that payee, so later lookups for this payee find it; an empty id or a missing
            // address stores nothing.
            String payeeId = selectedPayee.getPayeeId();
            AppSession session = AppSession.getInstance();
            if (!TextUtils.isEmpty(payeeId) && checkAddress != null) {
                session.expeditedAddresses.put(payeeId, checkAddress);
            }

            // After an address is supplied, the summary is redrawn as an overnight check with the
            // fee chosen earlier; if the payment model gives no date, nothing is redrawn.
            String overnightCheckType = AppUtils.getString(DeliveryMethod.OVERNIGHT_CHECK.stringResId);
            String paymentDate = getPaymentDate();
            if (!TextUtils.isEmpty(paymentDate)) {
                showPaymentSummary(paymentDate, feeSelected, overnightCheckType);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registration happens only when the host is BillPayActivity; under any other host this
        // fragment receives no payment or payee callbacks. Each field is written under a lock on
        // the activity object.
        if (activity instanceof BillPayActivity) {
            BillPayActivity billPayActivity = (BillPayActivity) activity;
            synchronized (billPayActivity) {
                billPayActivity.paymentRequestHandler = this;
            }
            synchronized (billPayActivity) {
                billPayActivity.payeeRequestHandler = this;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Mirrors onAttach: both handler fields are cleared under the same lock so the activity
        // stops calling a detached fragment.
        if (getActivity() instanceof BillPayActivity) {
            BillPayActivity billPayActivity = (BillPayActivity) getActivity();
            synchronized (billPayActivity) {
                billPayActivity.paymentRequestHandler = null;
            }
            billPayActivity = (BillPayActivity) getActivity();
            synchronized (billPayActivity) {
                billPayActivity.payeeRequestHandler = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Whenever this fragment resumes, query for the unpaid bills.
        PayeeDataContainer payeeContainer = BillPayUtils.getPayeeContainer();
        // Nothing is queried while no payees are cached.
        if (null != payeeContainer && !payeeContainer.getPayeeList().isEmpty()) {
            // The cache counts as stale when it is invalid or holds no eBills; the banner is then
            // hidden until fresh data arrives.
            boolean cacheBad = unpaidBills.unpaidBills.isInvalid() || unpaidBills.unpaidBills.geteBills().isEmpty();
            if (cacheBad) {
                bannerLayout.setVisibility(View.GONE);

                // The flag stops duplicate requests across repeated resumes; it is reset when the
                // unpaid eBills request returns.
                if (!unpaidBillsRequested) {
                    // A null payee id builds a query with no payee filter, so the request covers
                    // unpaid eBills for all payees.
                    BillPayBaseInfoObj request = new BillPayEBillInfoObj(BaseRequestCreator.REQUEST_BILL_PAY_UNPAID_EBILLS, buildPayeeQuery(null));
                    request.setPriority(1);
                    startNetworkRequest(request);
                    unpaidBillsRequested = true;
                }
            } else {
                // A usable cache redraws the banner straight away, without a request.
                updateBannerVisibility();
            }
        }
    }

    @Override
    public void schedulePayment(String accountId, String payeeId, String amount, Date paymentDate, String memo, String reference) {
        // An empty memo or reference is sent as null rather than as an empty string, and the date
        // is sent in ISO form.
        SchedulePaymentInfoObj infoObj = new SchedulePaymentInfoObj(accountId, payeeId, amount,
                CommonUtils.formatIsoDate(paymentDate), !TextUtils.isEmpty(memo) ? memo : null,
                !TextUtils.isEmpty(reference) ? reference : null);
        startLoadingRequest(infoObj);
    }

    @Override
    public void showBusinessDate(BusinessDate businessDate) {
        // Picking a standard business date drops any expedited fee display.
        super.showBusinessDate(businessDate);

        // Reset fees.
        feesLabel.setVisibility(View.GONE);
        paymentOptionIcon.setVisibility(View.GONE);

        StandardPaymentOption standardPaymentOption = buildStandardOption();
        // paymentType becomes the standard label, so resolveDeliveryMethod now returns
        // STANDARD_ELECTRONIC for dialogs, analytics and submit.
        paymentType = standardPaymentOption.getDeliveryMethod();
        updateMemoVisibility();
    }

    @Override
    public void setPayee(Payee payee) {
        // A missing payee leaves the current form untouched.
        if (payee == null) {
            return;
        }

        super.setPayee(payee);

        // Any eBill preset from the previous payee is dropped and the amount field hidden before
        // the new payee's eBill is looked up.
        eBill = null;
        amountControl.setVisibility(View.GONE);
        eBillPayment = false;
        amountEntered = false;

        Payee.EBillStatus ebillStatus = payee.getEBillStatus();
        // Only payees with an ACTIVE eBill status trigger an eBill lookup; any other status keeps
        // the form in manual-entry mode.
        if (ebillStatus == Payee.EBillStatus.ACTIVE) {
            // The first source is the unpaid-bills view model. When it holds eBills, the payee's
            // bill is shown only if one is found there, and no request is sent.
            boolean cacheGood = null != unpaidBills && !unpaidBills.getEBills().isEmpty();
            if (cacheGood) {
                if (null != unpaidBills.findBillByPayeeId(selectedPayee.getPayeeId())) {
                    showEBill(unpaidBills.findBillByPayeeId(selectedPayee.getPayeeId()));
                }
            } else {
                // Otherwise the separately cached eBills are checked; a cached eBill is shown only
                // when its status is UNPAID, compared without regard to case.
                boolean empty = null == BillPayUtils.getEBillByPayeeId(selectedPayee.getPayeeId());
                if (!empty) {
                    EBill ebill = BillPayUtils.getEBillByPayeeId(selectedPayee.getPayeeId());
                    boolean unpaid = "UNPAID".equalsIgnoreCase(ebill.getPaymentStatus());
                    if (unpaid) {
                        showEBill(ebill);
                    }
                } else {
                    String payeeId = selectedPayee.getPayeeId();
                    // ebillRequested prevents a second in-flight query; it is cleared when the
                    // eBills request returns.
                    if (!ebillRequested && !TextUtils.isEmpty(payeeId)) {
                        // With nothing cached, eBills are requested for this payee; the response
                        // handler shows the bill if it is unpaid.
                        BillPayEBillInfoObj request = new BillPayEBillInfoObj(BaseRequestCreator.REQUEST_BILL_PAY_EBILLS,
                                buildPayeeQuery(payeeId));
                        request.setPriority(1);
                        startLoadingRequest(request);
                        ebillRequested = true;
                    }
                }
            }
        }
    }

    @Override
    public void clearDateFields() {
        // Empties the date, fee and type so no stale expedited choice survives while the options
        // are reloaded.
        dateView.setText("");

        dateInfoView.setText("");
        dateInfoView.setVisibility(View.GONE);

        paymentType = "";
        feeSelected = "";

        feesLabel.setVisibility(View.GONE);
        paymentOptionIcon.setVisibility(View.GONE);
    }

    /**
     * Maps a display label back to a DeliveryMethod by case-insensitive comparison with localized
     * strings. For example, the standard label gives STANDARD_ELECTRONIC, while null, empty or any
     * unmatched label stays UNKNOWN.
     */
    public final DeliveryMethod resolveDeliveryMethod(String label) {
        DeliveryMethod deliveryMethod = DeliveryMethod.UNKNOWN;

        // Resolve the delivery method.
        if (!TextUtils.isEmpty(label)) {
            String expeditedElectronicMethod = AppUtils.getString(DeliveryMethod.EXPEDITED_ELECTRONIC.stringResId);
            String overnightCheckMethod = AppUtils.getString(DeliveryMethod.OVERNIGHT_CHECK.stringResId);

            // Standard is tested first, so if two labels had the same text, the standard method
            // would win.
            if (label.equalsIgnoreCase(buildStandardOption().getDeliveryMethod())) {
                deliveryMethod = DeliveryMethod.STANDARD_ELECTRONIC;
            } else if (label.equalsIgnoreCase(expeditedElectronicMethod)) {
                deliveryMethod = DeliveryMethod.EXPEDITED_ELECTRONIC;
            } else if (label.equalsIgnoreCase(overnightCheckMethod)) {
                deliveryMethod = DeliveryMethod.OVERNIGHT_CHECK;
            }
        }

        return deliveryMethod;
    }

    // Build the payee query.
    public final BillQuery buildPayeeQuery(String payeeId) {
        BillQuery payeeQuery = new BillQuery();
        BillQuery.Filter filter = new BillQuery.Filter();

        if (!TextUtils.isEmpty(payeeId)) {
            ArrayList<BillQuery.Filter.Id> ids = new ArrayList<>();
            ids.add(new BillQuery.Filter.Id(selectedPayee.getPayeeId()));
            filter.setPayeeIds(ids);
        }

        payeeQuery.setFilter(filter);
        return payeeQuery;
    }

    /**
     * Chooses which expedited date stands for the payment date: the deliver-by model uses the
     * delivery date, the send-on model uses the send date, and any other model gives empty, which
     * callers treat as nothing to show.
     */
    public final String getPaymentDate() {
        String paymentDate = "";

        if (BillPayConfiguration.BillPayPaymentModel.DELIVER_BY == CommonUtils.getBillPayPaymentModel()) {
            paymentDate = expeditedDeliveryDate;
        } else if (BillPayConfiguration.BillPayPaymentModel.SEND_ON == CommonUtils.getBillPayPaymentModel()) {
            paymentDate = expeditedPaymentDate;
        }

        return paymentDate;
    }

    /**
     * Builds the standard bill pay option.
     *
     * @return the {@link StandardPaymentOption}
     */
    public final StandardPaymentOption buildStandardOption() {
        // Label and business date for standard delivery; the date reflects whatever
        // businessDateMillis holds at call time.
        String deliveryMethod = AppUtils.getString(R.string.bill_pay_payment_details_delivery_method_standard_label);

        return new StandardPaymentOption(deliveryMethod, CommonUtils.getBusinessDate(businessDateMillis));
    }

    public final void loadPayeeById(String payeeId) {
        // The form is reset before the payee is set, so setPayee may start an eBill request on a
        // clean form.
        resetForm();

        final Payee payee = BillPayUtils.getPayeeById(payeeId);
        setPayee(payee);

        // Business dates are requested last; their response decides between loading expedited
        // options and showing the standard date.
        startLoadingRequest(buildBusinessDateRequest(payeeId, AppSession.getInstance()));
    }

    public void showPaymentSummary(String paymentDate, String paymentFee, String paymentType) {
        // The info view is hidden first, so it reappears only when a fee is given; without a fee,
        // feeSelected keeps its previous value.
        dateView.setText(paymentDate);

        dateInfoView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(paymentFee)) {
            // Persist the fee selected.
            this.feeSelected = paymentFee;
            dateInfoView.setText(paymentFee);

            feesLabel.setVisibility(View.VISIBLE);
            dateInfoView.setVisibility(View.VISIBLE);

            paymentOptionIcon.setVisibility(View.VISIBLE);
        }

        updateMemoVisibility();

        // A summary turns off eBill mode, so the schedule response logs the delivery-method
        // analytics instead of the eBill event.
        eBillPayment = false;
        this.paymentType = paymentType;
    }

    public final void showEBill(final EBill ebill) {
        if (null == ebill) {
            return;
        }

        this.eBill = ebill;
        // eBill mode makes the schedule response clear this bill from the form and invalidate its
        // unpaid cache entry.
        eBillPayment = true;

        new ArrayList<>();
        ebill.getReceivedDate();
        ebill.getBillId();
        ebill.getPaymentStatus();
        ebill.getDueDate();
        ebill.getMinDueAmount();
        ebill.getDueAmount();
        ebill.getPayeeName();

        // The preset falls back from the due amount to the minimum due, then to the balance, and
        // to 0.00 when all are empty; for example, an empty due amount with a minimum of 25.00
        // presets 25.00.
        presetAmount(!TextUtils.isEmpty(ebill.getDueAmount()) ? ebill.getDueAmount() :
                (!TextUtils.isEmpty(ebill.getMinDueAmount()) ? ebill.getMinDueAmount() :
                        ((!TextUtils.isEmpty(ebill.getBalanceAmount()) ? ebill.getBalanceAmount() : "0.00"))));
    }

    // Loads the expedited options.
    public final void loadExpeditedOptions(String payeeId) {
        if (!TextUtils.isEmpty(payeeId)) {
            // The cached options are removed before the request so the old option list is not
            // reused; an empty payee id sends nothing and leaves the cache as it was.
            AppSession.getInstance().dataContainers.remove(ExpeditedPaymentOptionsDataContainer.class.getName());

            BillPayExpeditedOptionsInfoObj infoObj = new BillPayExpeditedOptionsInfoObj(BaseRequestCreator.REQUEST_BILL_PAY_EXPEDITED_OPTIONS, payeeId);
            infoObj.setPriority(1);
            startLoadingRequest(infoObj);
        }
    }

    public void refreshPaymentType() {
        // Re-apply the date display for the current payment type.
        switch (resolveDeliveryMethod(paymentType)) {
            case STANDARD_ELECTRONIC: {
                // Standard delivery redraws the business date only if the user had already picked
                // one.
                if (dateSelected) {
                    showBusinessDate(CommonUtils.getBusinessDate(businessDateMillis));
                }
            }
            break;
            case EXPEDITED_ELECTRONIC:
            case OVERNIGHT_CHECK: {
                // Both expedited methods redraw the summary from the saved date and fee; a missing
                // date means no redraw.
                String paymentDate = getPaymentDate();
                if (!TextUtils.isEmpty(paymentDate)) {
                    showPaymentSummary(paymentDate, feeSelected, paymentType);
                }
            }
            break;
        }
    }

    public final void showPaymentOptionsSheet() {
        // 1004 records that this sheet is open so restorePicker can rebuild it after recreation.
        bottomSheetType = 1004;

        ExpeditedPaymentOptionsDataContainer container = BillPayUtils.getExpeditedPaymentOptionsContainer();
        FragmentActivity activity = getActivity();

        // Build the standard payment option.
        StandardPaymentOption standardPaymentOption = buildStandardOption();

        // Assemble the items.
        List<DeliveryOption> paymentOptionItems = new ArrayList<>();
        // The standard option always comes first, followed by each expedited option in container
        // order; with no container or no options, only standard is listed.
        paymentOptionItems.add(new StandardDeliveryOption(standardPaymentOption));

        List<ExpeditedPaymentItem> expeditedOptions = new ArrayList<>();
        if (null != container && null != container.getPaymentOptions()) {
            for (ExpeditedPaymentOption option : container.getPaymentOptions()) {
                expeditedOptions.add(new ExpeditedPaymentItem(option));
            }
        }
        paymentOptionItems.addAll(expeditedOptions);

        // Assemble the adapter.
        PaymentOptionAdapter paymentOptionsAdapter = new PaymentOptionAdapter(paymentOptionItems,
                bottomSheetListener);

        // Create the picker view.
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_with_title, null);
        TextView titleView = sheetView.findViewById(R.id.bottom_sheet_title);
        titleView.setVisibility(View.GONE);

        String label = "";
        if (!TextUtils.isEmpty(label)) {
            int color = BankingUtils.getDialogHeaderColor();
            titleView.setBackgroundColor(color);
            titleView.setText(label);
            titleView.setContentDescription(label);
            titleView.setVisibility(View.VISIBLE);
        }

        // The list of options is shown in a vertical list inside the shared bottom sheet layout.
        RecyclerView paymentOptionsList = sheetView.findViewById(R.id.bottom_sheet_content);
        RecyclerView.LayoutManager listLayoutManager = new LinearLayoutManager(activity);
        paymentOptionsList.setHasFixedSize(true);
        paymentOptionsList.setLayoutManager(listLayoutManager);
        paymentOptionsList.setAdapter(paymentOptionsAdapter);
        showPicker(sheetView);
    }

    public final void updateBannerVisibility() {
        // The banner shows the view model's message when at least one bill is counted; a count of
        // zero hides it.
        int billCount = unpaidBills.getBillCount();
        boolean visible = billCount > 0;

        if (visible) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setBannerMessage(unpaidBills.getUnpaidBillsMessage());
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    public final void showUnpaidBillsSheet() {
        // Lists the unpaid eBills from the current view model under a header coloured like dialog
        // headers.
        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_with_title, null);

        final TextView titleView = sheetView.findViewById(R.id.bottom_sheet_title);
        int color = BankingUtils.getDialogHeaderColor();
        titleView.setBackgroundColor(color);

        // Assign title label.
        final String label = AppUtils.getString(R.string.bill_pay_unpaid_ebills_label);
        titleView.setText(label);

        // Assemble the adapter.
        RecyclerView ebillsList = sheetView.findViewById(R.id.bottom_sheet_content);

        RecyclerView.LayoutManager ebillsLayoutManager = new LinearLayoutManager(getActivity());
        // The divider takes its orientation from the layout manager, which is vertical by default,
        // so lines appear between rows.
        DividerItemDecoration ebillsDivider = new DividerItemDecoration(ebillsList.getContext(), ((LinearLayoutManager) ebillsLayoutManager).getOrientation());

        ebillsList.setHasFixedSize(true);
        ebillsList.setLayoutManager(ebillsLayoutManager);
        ebillsList.addItemDecoration(ebillsDivider);

        ebillsList.setAdapter(new EBillAdapter(unpaidBills.getEBills(), ebillListener));

        // Display the picker.
        bottomSheetType = 1003;
        showPicker(sheetView);
    }

    @Override
    public void handleErrorResponse(Message inputMessage) {
        AppSession.getInstance().getErrorContainer(inputMessage.arg2);

        // Branches on the request code in arg2; each case decides whether the parent's error
        // handling also runs.
        switch (inputMessage.arg2) {
            case BaseRequestCreator.REQUEST_BILLPAY_BUSINESS_DATES: {
                // A business date failure still moves on to the expedited options when they are
                // supported; without that support, this case calls nothing further.
                if (BillPayUtils.isExpeditedPaymentSupported()) {
                    clearDateFields();
                    loadExpeditedOptions(selectedPayee.getPayeeId());
                }
            }
            break;
            // A failed payee refresh keeps the cached payee and is not passed to the parent.
            case BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE:
                break;
            // Clear the eBill request flag so later payee selections can query again after a
            // failure.
            case BaseRequestCreator.REQUEST_BILL_PAY_EBILLS: {
                // Clearing the flag lets a later payee selection query again after a failure.
                ebillRequested = false;
                super.handleErrorResponse(inputMessage);
            }
            break;
            case BaseRequestCreator.REQUEST_BILL_PAY_UNPAID_EBILLS: {
                // Only the flag is cleared; the banner stays hidden until a later resume sends the
                // request again.
                unpaidBillsRequested = false;
            }
            break;
            case BaseRequestCreator.REQUEST_BILL_PAY_EXPEDITED_OPTIONS: {
                final BusinessDateDataContainer businessDateContainer = (BusinessDateDataContainer) AppSession.getInstance()
                        .dataContainers.get(BusinessDateDataContainer.class.getName());

                // With business dates cached, a failed options request falls back to the standard
                // date and stops here.
                boolean cacheGood = null != businessDateContainer && !businessDateContainer.getBusinessDateList().isEmpty();
                if (cacheGood) {
                    showBusinessDate(CommonUtils.getBusinessDate(businessDateMillis));
                    break;
                }
            }
            // Reached by fall-through from the expedited options case when no business dates are cached, so the parent
            // handles that case too.
            default: {
                super.handleErrorResponse(inputMessage);
            }
            break;
        }
    }

    @Override
    public void handleServiceResponse(Message inputMessage) {
        onDone();

        // Only result code 2002 is handled here, by request code in arg2; any other result goes to
        // the parent.
        switch (inputMessage.arg1) {
            case 2002:
                final int reqCode = inputMessage.arg2;
                switch (reqCode) {
                    case BaseRequestCreator.REQUEST_FUNDINGACC:
                        // The accounts are reloaded and the default is chosen only when funding
                        // accounts exist.
                        if (hasFundingAccounts()) {
                            this.loadFundingAccounts();
                            selectDefaultAccount();
                        }
                        break;
                    case BaseRequestCreator.REQUEST_BILLPAY_BUSINESS_DATES:
                        // The date is reset to CALENDAR_MIN before either path, so
                        // buildStandardOption and showBusinessDate use that value.
                        businessDateMillis = CALENDAR_MIN;

                        // With expedited support, the date fields are cleared and the options are
                        // fetched for the selected payee; otherwise the standard business date is
                        // shown at once.
                        if (BillPayUtils.isExpeditedPaymentSupported()) {
                            clearDateFields();
                            loadExpeditedOptions(selectedPayee.getPayeeId());
                        } else if (!BillPayUtils.isExpeditedPaymentSupported()) {
                            showBusinessDate(CommonUtils.getBusinessDate(businessDateMillis));
                        }
                        break;
                    case BaseRequestCreator.REQUEST_SCHEDULE_PAYMENT: {
                        AnalyticsEvent analyticsEvent = null;

                        // Non-eBill payments log by delivery method, and UNKNOWN logs nothing;
                        // eBill payments always log SCHEDULE_EBILL_PAY.
                        if (!eBillPayment) {
                            final DeliveryMethod deliveryMethod = resolveDeliveryMethod(paymentType);
                            switch (deliveryMethod) {
                                case STANDARD_ELECTRONIC: {
                                    analyticsEvent = AnalyticsEvent.SCHEDULE_BILL_PAY;
                                }
                                break;
                                case EXPEDITED_ELECTRONIC: {
                                    analyticsEvent = AnalyticsEvent.TRACK_EXPEDITED_ELECTRONIC_PAYMENT;
                                }
                                break;
                                case OVERNIGHT_CHECK: {
                                    analyticsEvent = AnalyticsEvent.TRACK_OVERNIGHT_CHECK_PAYMENT;
                                }
                                break;
                                case UNKNOWN:
                                default:
                                    break;
                            }

                            if (null != analyticsEvent) {
                                SessionTracker.trackEvents(analyticsEvent);
                            }
                        } else {
                            SessionTracker.trackEvents(AnalyticsEvent.SCHEDULE_EBILL_PAY);

                            // The paid eBill is cleared from the form and its unpaid entry
                            // invalidated.
                            eBill = null;
                            amountControl.setVisibility(View.GONE);
                            eBillPayment = false;
                            amountEntered = false;

                            BillPayUtils.invalidateUnpaidBillForPayee(selectedPayee.getPayeeId());

                            // If the eBills container still holds a bill for this payee, the whole
                            // container is removed, so the next selection requests it again.
                            boolean exists = null != BillPayUtils.getEBillByPayeeId(selectedPayee.getPayeeId());
                            if (exists) {
                                AppSession.getInstance().dataContainers.remove(EBillsDataContainer.class.getName());
                            }
                        }

                        // Reset bill pay bills cache.
                        BillPayUtils.invalidateScheduledBills();

                        // Pass the data before launching the activity.
                        final Intent confirmationIntent = new Intent(appContext, BillPayConfirmationActivity.class);

                        // These extras are read from the form before resetForm below clears it, so
                        // this order matters.
                        confirmationIntent.putExtra("from Account", selectedAccount.getNickName());
                        confirmationIntent.putExtra("to Account", selectedPayee.getPayeeName());
                        confirmationIntent.putExtra("displayToAccNumber", selectedPayee.getPayeeAccNumber());
                        confirmationIntent.putExtra("displayFromAccNumber", selectedAccount.getProviderAccountNumber());
                        confirmationIntent.putExtra("bill amount", amountControl.getText().toString());
                        confirmationIntent.putExtra("bill fee amount", feeSelected);

                        // Pass along expedited check payment address if necessary.
                        final DeliveryMethod deliveryMethod = resolveDeliveryMethod(paymentType);
                        // The check address is passed only for overnight check payments.
                        if (DeliveryMethod.OVERNIGHT_CHECK == deliveryMethod) {
                            final ExpeditedCheckPaymentAddress expeditedCheckPaymentAddress = BillPayUtils.getExpeditedCheckAddress(selectedPayee.getPayeeId());
                            confirmationIntent.putExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS", expeditedCheckPaymentAddress);
                        }

                        // The result of the confirmation screen goes to the activity, because the
                        // activity starts it with request code 102, not this fragment.
                        requireActivity().startActivityForResult(confirmationIntent, 102);

                        // Reset the screen to the initial state.
                        resetForm();
                    }
                    break;
                    case BaseRequestCreator.REQUEST_BILL_PAY_UNPAID_EBILLS: {
                        // The flag is cleared and the view model rebuilt from the new container
                        // before the banner is redrawn.
                        unpaidBillsRequested = false;
                        unpaidBills = new UnpaidBillsViewModel(BillPayUtils.getUnpaidBillsContainer());

                        updateBannerVisibility();
                    }
                    break;
                    case BaseRequestCreator.REQUEST_BILL_PAY_EBILLS: {
                        // Clearing the flag first lets later selections query again whatever this
                        // response holds.
                        ebillRequested = false;

                        // Show the eBill if one is there.
                        final EBill selectedEBill = BillPayUtils.getEBillByPayeeId(selectedPayee.getPayeeId());
                        if (null != selectedEBill) {
                            final String paymentStatus = selectedEBill.getPaymentStatus();
                            // Only an UNPAID eBill, compared without regard to case, presets the
                            // amount.
                            final boolean unpaid = "UNPAID".equalsIgnoreCase(paymentStatus);

                            if (unpaid) {
                                showEBill(selectedEBill);
                            }
                        }
                    }
                    break;
                    case BaseRequestCreator.REQUEST_GET_BILL_PAY_PAYEE: {
                        // The refreshed payee replaces the cached one, and postProcess runs again
                        // on the unpaid bills container; the banner text is refreshed only while
                        // the banner is visible.
                        BillPayPayeeDataContainer payeeContainer = BillPayUtils.getBillPayPayeeContainer();

                        boolean cacheGood = null != payeeContainer;
                        if (cacheGood) {
                            final Payee payee = payeeContainer.getPayee();
                            boolean exists = null != payee;
                            if (exists) {
                                BillPayUtils.replacePayee(payee);

                                if (null != BillPayUtils.getUnpaidBillsContainer()) {
                                    BillPayUtils.getUnpaidBillsContainer().postProcess();

                                    // Refresh the banner content.
                                    if (null != bannerLayout && bannerLayout.getVisibility() == View.VISIBLE) {
                                        bannerLayout.setBannerMessage(unpaidBills.getUnpaidBillsMessage());
                                    }
                                }
                            }
                        }
                    }
                    break;
                    default:
                        break;
                }
                break;
            default:
                super.handleServiceResponse(inputMessage);
                break;
        }
    }

    @Override
    public void onDialogPrepared(int resourceId, Dialog dialog) {
        // Only the transaction confirmation dialog is filled in; other dialogs are left as they
        // are.
        switch (resourceId) {
            case DIALOG_BILL_PAY_TRANSACTION_CONFIRM: {
                final AlertDialog alertDialog = (AlertDialog) dialog;
                final View view = alertDialog.getWindow().getDecorView();
                final View rootView = view.getRootView();
                if (null != rootView) {
                    // The delivery method is resolved once here, and the rows below are shown or
                    // filled according to it.
                    DeliveryMethod deliveryMethod = resolveDeliveryMethod(paymentType);
                    // Set the proper value for the date label.
                    String dateLabel = getDeliverLabel();
                    setTextById(rootView, R.id.bill_pay_dialog_date_label, dateLabel);

                    switch (deliveryMethod) {
                        case STANDARD_ELECTRONIC: {
                            // Standard delivery shows the date picked in the form.
                            setTextById(rootView, R.id.bill_pay_dialog_date_value, dateInfo.getFormattedDate());
                        }
                        break;
                        case EXPEDITED_ELECTRONIC:
                        case OVERNIGHT_CHECK: {
                            // Overnight check also shows the check address cached for this payee
                            // in a row that is otherwise hidden.
                            if (DeliveryMethod.OVERNIGHT_CHECK == deliveryMethod) {
                                LinearLayout checkAddressLayout = (LinearLayout) rootView.findViewById(R.id.bill_pay_dialog_payee_check_address);
                                TextView addressView = (TextView) checkAddressLayout.findViewById(R.id.bill_pay_payee_formatted_check_address);
                                checkAddressLayout.setVisibility(View.VISIBLE);

                                final ExpeditedCheckPaymentAddress address = BillPayUtils.getExpeditedCheckAddress(selectedPayee.getPayeeId());
                                String formattedAddress = address.formatAddress();

                                addressView.setText(formattedAddress);
                                addressView.setContentDescription(formattedAddress);
                            }

                            // The fee row appears only when a fee was chosen.
                            if (!TextUtils.isEmpty(feeSelected)) {
                                LinearLayout feesRow = (LinearLayout) rootView.findViewById(R.id.bill_pay_dialog_payment_method_fees_row);
                                feesRow.setVisibility(View.VISIBLE);

                                setTextById(rootView, R.id.bill_pay_dialog_fees_value, feeSelected);
                            }

                            // In the deliver-by model the date row shows the delivery date. In the
                            // send-on model it shows the send date, and the delivery date goes
                            // into a separate deliver-by row.
                            if (BillPayConfiguration.BillPayPaymentModel.DELIVER_BY == CommonUtils.getBillPayPaymentModel()) {
                                if (!TextUtils.isEmpty(expeditedDeliveryDate)) {
                                    setTextById(rootView, R.id.bill_pay_dialog_date_value, expeditedDeliveryDate);
                                }
                            } else if (BillPayConfiguration.BillPayPaymentModel.SEND_ON == CommonUtils.getBillPayPaymentModel()) {
                                // Set the send on date.
                                if (!TextUtils.isEmpty(expeditedPaymentDate)) {
                                    setTextById(rootView, R.id.bill_pay_dialog_date_value, expeditedPaymentDate);
                                }

                                // Set the deliver by date.
                                if (!TextUtils.isEmpty(expeditedDeliveryDate)) {
                                    setDeliverByDate(rootView, expeditedDeliveryDate);
                                }
                            }

                            final String paymentMethod = paymentType;
                            String unknownPaymentMethod = AppUtils.getString(DeliveryMethod.UNKNOWN.stringResId);
                            // The type row is shown unless the type is empty or equals the UNKNOWN
                            // label; its text comes from the resolved method's string, not from
                            // paymentType directly.
                            if (!TextUtils.isEmpty(paymentMethod)) {
                                if (!unknownPaymentMethod.equalsIgnoreCase(paymentMethod)) {
                                    LinearLayout expeditedTypeRow = (LinearLayout) rootView.findViewById(R.id.bill_pay_dialog_payment_method_type_row);
                                    expeditedTypeRow.setVisibility(View.VISIBLE);

                                    setTextById(rootView, R.id.bill_pay_dialog_type_value, AppUtils.getString(deliveryMethod.stringResId));
                                }
                            }

                            Drawable drawable = getResources().getDrawable(R.drawable.icon_alert_transfer_fee, null);
                            FrameLayout layout = (FrameLayout) rootView.findViewById(R.id.bill_pay_dialog_payment_alert_message_row);
                            TextView alertMessageView = (TextView) rootView.findViewById(R.id.bill_pay_dialog_payment_alert_message_text);
                            // The alert icon is tinted with SRC_ATOP, and the row is shown for
                            // both expedited methods, each with its own message.
                            drawable.setColorFilter(this.getActivity().getColor(R.color.transfer_alert_icon), PorterDuff.Mode.SRC_ATOP);
                            alertMessageView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            if (DeliveryMethod.EXPEDITED_ELECTRONIC == deliveryMethod) {
                                alertMessageView.setText(R.string.bill_pay_payment_details_delivery_method_expedited_electronic_alert_message);
                            } else if (DeliveryMethod.OVERNIGHT_CHECK == deliveryMethod) {
                                alertMessageView.setText(R.string.bill_pay_payment_details_delivery_method_overnight_check_alert_message);
                            }
                            layout.setVisibility(View.VISIBLE);
                        }
                        break;
                        case UNKNOWN:
                        default:
                            break;
                    }
                }
            }
            break;
        }
    }

    @Override
    public android.view.View.OnClickListener createDateClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A date tap opens the options sheet only when expedited payments are supported
                // and cached options exist; in every other case the plain date picker listener
                // handles it.
                boolean expeditedSupported = BillPayUtils.isExpeditedPaymentSupported();
                if (expeditedSupported) {
                    ExpeditedPaymentOptionsDataContainer container = BillPayUtils.getExpeditedPaymentOptionsContainer();

                    boolean exists = null != container && !container.getPaymentOptions().isEmpty();
                    if (exists) {
                        showPaymentOptionsSheet();
                    } else {
                        new DateClickListener(BillPayFragment2.this).onClick(view);
                    }
                } else {
                    new DateClickListener(BillPayFragment2.this).onClick(view);
                }
            }
        };
    }

    @Override
    public DialogInterface.OnClickListener createConfirmListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // onDone runs before the payment is sent, whichever method is chosen.
                onDone();

                final String amount = amountControl.getText().toString();

                final DeliveryMethod deliveryMethod = resolveDeliveryMethod(paymentType);
                switch (deliveryMethod) {
                    // Standard delivery goes through the parent's submitPayment; the expedited
                    // methods build their request here.
                    case STANDARD_ELECTRONIC: {
                        submitPayment();
                    }
                    break;
                    case EXPEDITED_ELECTRONIC:
                    case OVERNIGHT_CHECK: {
                        // The send-on date is parsed back from its display form, which must match
                        // the MMM dd, yyyy pattern.
                        final Date paymentDate = CommonUtils.parseDateWithPattern(expeditedPaymentDate, "MMM dd, yyyy");

                        final String accountId = accountInfo.getFundingAccountId();
                        final String payeeId = payeeInfo.getPayeeId();
                        final String memo = memoEntry.getText().toString();

                        // An empty memo is sent as null, and no reference is sent for expedited
                        // payments.
                        SchedulePaymentInfoObj infoObj = new SchedulePaymentInfoObj(accountId, payeeId, amount,
                                CommonUtils.formatIsoDate(paymentDate), TextUtils.isEmpty(memo) ? null : memo, null);

                        // Indicate that expedited payment information has been included for this request.
                        infoObj.setDeliveryMethod(deliveryMethod.name());

                        // Address and phone are attached only for an overnight check with an
                        // address cached for this payee. The state is converted to a code, and the
                        // country is always the US code.
                        if (DeliveryMethod.OVERNIGHT_CHECK == deliveryMethod) {
                            final ExpeditedCheckPaymentAddress expeditedAddress = BillPayUtils.getExpeditedCheckAddress(selectedPayee.getPayeeId());

                            if (null != expeditedAddress) {
                                Address address = new Address();
                                address.setAddress1(expeditedAddress.addressLine1);
                                address.setAddress2(expeditedAddress.addressLine2);
                                address.setCity(expeditedAddress.city);
                                address.setState(BillPayUtils.getStateCode(expeditedAddress.state));
                                address.setPostalCode(expeditedAddress.postalCode);
                                address.setCountry(Locale.US.getCountry());

                                // Add the address to the info object.
                                infoObj.setAddress(address);

                                // Assemble the phone number.
                                SchedulePaymentInfoObj.PhoneNumber phoneNumber = new SchedulePaymentInfoObj.PhoneNumber();
                                phoneNumber.setNumber(expeditedAddress.phoneNumber);

                                // Add the phone number to the info object.
                                infoObj.setPhoneNumber(phoneNumber);
                            }
                        }

                        startLoadingRequest(infoObj);
                    }
                    break;
                    case UNKNOWN:
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public AdapterView.OnItemClickListener createItemClickListener(int type) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View
                    view, int position, long id) {
                // The parent's picker handling runs first; the extra steps below apply only to the
                // eBill amount picker.
                BillPayPickerItemClickListener clickListener = new BillPayPickerItemClickListener(BillPayFragment2.this, type);
                clickListener.onItemClick(parent, view, position, id);

                // Capture the user clicking to show the keyboard.
                if (type == EBILL_AMOUNT_PICKER) {
                    // The clicked position indexes a freshly built amount option list; an option
                    // with an empty subtitle means the user will type an amount, so the field gets
                    // focus and the keyboard.
                    ArrayList<ManualItem> options = buildAmountOptions();

                    ManualItem option = (position >= 0 && position < options.size() ? options.get(position) : null);
                    String amount = option.subtitle;
                    if (TextUtils.isEmpty(amount)) {
                        amountControl.requestFocus();
                        // From Android R on, the insets controller shows the keyboard; on earlier
                        // versions message 101 is queued, and FocusHandler shows the keyboard once
                        // the message is handled.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            amountControl.getWindowInsetsController().show(WindowInsets.Type.ime());
                        } else {
                            if (focusHandler == null) {
                                focusHandler = new BillPayFragment2.FocusHandler();
                            }

                            View amountView = amountControl;
                            if (amountView != null) {
                                focusHandler.viewRef = new WeakReference<>(amountView);
                                amountView.requestFocus();
                                Message message = new Message();
                                message.what = 101;
                                focusHandler.sendMessage(message);
                            }
                        }
                    } else {
                        // A preset amount reveals the field if it was hidden, marks the amount as
                        // entered, and writes the value.
                        if (amountControl.getVisibility() != View.VISIBLE) {
                            amountControl.setVisibility(View.VISIBLE);
                            amountEntered = true;
                        }

                        amountControl.setAmount(amount);
                    }
                }
            }
        };
    }

    @Override
    public void restorePicker() {
        // Reopens whichever sheet was open: 1003 is unpaid bills, 1004 is payment options, and any
        // other positive type goes through createPickerView; zero or less means no sheet was open.
        if (bottomSheetType > 0) {
            if (1003 == bottomSheetType) {
                showUnpaidBillsSheet();
            } else if (1004 == bottomSheetType) {
                showPaymentOptionsSheet();
            } else {
                showPicker(createPickerView(bottomSheetType));
            }
        }
    }
}
