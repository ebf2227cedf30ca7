/*
 * Decides what the remote deposit start screen shows from the enrollment status: it forwards to
 * DepositCheckActivity, or shows terms to accept, a status page or a network error.
 * onActivityCreated either goes straight to the registered state from a host intent extra or sends
 * an RDCRegistrationInfoObj request with requestType 1001. The result is read in onLoginRequired
 * from the session's data containers and mapped to layoutState. updateLayout hides the three
 * layouts and shows the one for layoutState; it runs from onStart, from the result handler and
 * from the error paths. The state fields are saved in the Bundle, and registrationData is fetched
 * again from AppSession on restore.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.DepositCheckActivity;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.banking.bankinglibrary.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.bankinglibrary.model.request.beans.RDCRegistrationInfoObj;

import app.ui.listeners2.RdcGetStartedRetryListener;
import app.ui.listeners2.RdcGetStartedCancelListener;
import app.ui.listeners2.RdcGetStartedDismissListener;
import app.ui.listeners2.RdcDialogClickListener;
import app.ui.listeners2.RdcAcceptClickListener;
import app.ui.listeners2.RdcRetryClickListener;
import app.ui.listeners2.RdcGetStartedDialogListener;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CaptureError;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.banking.helpers2.PreferenceUtils;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.p2p.ui.RdcBaseFragment;
import app.util.EditTextUtils;

public class RDCGetStartedFragment extends RdcBaseFragment {

    /**
     * The terms layout (state 3), the status webview layout (state 4) and errorLayout (state 1)
     * are found in onActivityCreated, which runs before onStart calls updateLayout.
     */
    public View notRegisteredLayout;
    public View webviewLayout;
    /**
     * Assigned either the status container or the acceptance container, depending on which request
     * produced the result; read for its status and XHTML.
     */
    public RDCAcceptRegistrationDataContainer registrationData;
    // 0: no data, 1: error, 2: registered, 3: terms to accept, 4: status message
    public int layoutState = -1;
    // 1001 while the enrollment status request is running
    public int requestType = -1;
    /**
     * Only saved and restored here; a true value read back forces the registered state.
     */
    public boolean isUserRegistered = false;
    /**
     * Once set it is saved, and each restore then forces layoutState 1.
     */
    public boolean isErrorResponseReceived = false;
    /**
     * Set when a result arrives for anything other than the status request; on restore it picks
     * the acceptance container over the status container.
     */
    public boolean isTocAccepted = false;
    public View errorLayout;

    /**
     * Any network error switches to the error layout, clears requestType and returns true.
     */
    @Override
    public boolean shouldHandleNetworkError() {
        requestType = -1;
        isErrorResponseReceived = true;
        layoutState = 1;
        updateLayout();
        return true;
    }

    @Override
    public void logoutAndRestart() {
        super.logoutAndRestart();
    }

    @Override
    public void onLoginRequired() {
        PreferenceUtils.putBoolean("updateAcc", false);
        // requestType 1001 marks a result of the status request from onActivityCreated; any other
        // value is treated as the terms acceptance result.
        if (requestType == 1001) {
            RDCRegistrationDataContainer container = (RDCRegistrationDataContainer)
                    AppSession.getInstance().dataContainers.get(RDCRegistrationDataContainer.class.getName());
            registrationData = container;
            if (container != null) {
                String registrationStatus = container.getLibrary();
                if ((registrationStatus != null) &&
                        (registrationStatus.length() > 0)) {

                    // A non-empty value other than MANUAL, compared without case, sets
                    // clearBackOnFront to true; a null or empty value leaves it unchanged.
                    clearBackOnFront = !registrationStatus.equalsIgnoreCase("MANUAL");
                }
            }
        } else {
            registrationData = (RDCAcceptRegistrationDataContainer)
                    AppSession.getInstance().dataContainers.get(RDCAcceptRegistrationDataContainer.class.getName());
            isTocAccepted = true;
        }
        // Status strings map to layouts without case: OK to 2, NOT_REGISTERED to 3, and PENDING,
        // DISABLED and ERROR to 4; any other value leaves layoutState as it was.
        if (registrationData != null) {
            if ("OK".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = 2;
            } else if ("NOT_REGISTERED".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = 3;
            } else if ("PENDING".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = 4;
            } else if ("DISABLED".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = 4;
            } else if ("ERROR".equalsIgnoreCase(registrationData.getRegistrationStatus())) {
                layoutState = 4;
            }
        } else {
            // With no container at all, state 0 makes updateLayout show none of the layouts.
            clearBackOnFront = true;
            layoutState = 0;
        }
        updateLayout();
        // showNoDataMessage acts only in state 1 with the error flag set, so after a normal status
        // it changes nothing.
        showNoDataMessage();

        requestType = -1;
    }

    @Override
    public void handleErrorResponse(Message message) {
        // Code 2008 switches to the error layout and calls onDone before the base class handles
        // the message; other codes go to the base class only.
        if (message.arg1 == 2008) {
            requestType = -1;
            isErrorResponseReceived = true;
            layoutState = 1;
            updateLayout();
            onDone();

        }
        super.handleErrorResponse(message);
    }

    public final void updateLayout() {

        // All three layouts are hidden first, so at most one shows; states 0 and 2 and any other
        // value leave all hidden.
        errorLayout.setVisibility(View.GONE);
        webviewLayout.setVisibility(View.GONE);
        notRegisteredLayout.setVisibility(View.GONE);

        switch (layoutState) {
            case 1:
                showNoDataMessage();
                break;
            case 2:
                // The bottom navigation flag is passed on from this host's intent, and SINGLE_TOP
                // with REORDER_TO_FRONT reuses an existing DepositCheckActivity instead of
                // stacking a new one; the host then closes.
                Intent intent = requireActivity().getIntent();
                boolean isBottomNavigationMenuItem = intent != null && intent
                        .getBooleanExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
                Intent registrationIntent = new Intent(getHostContext(),
                        DepositCheckActivity.class);
                registrationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                if (isBottomNavigationMenuItem) {
                    registrationIntent.putExtra("IS_BOTTOM_NAVIGATION_MENU_ITEM",
                            isBottomNavigationMenuItem);
                }
                startActivity(registrationIntent);
                finishHost();
                break;
            case 3:
                if (registrationData != null) {
                    notRegisteredLayout.setVisibility(View.VISIBLE);
                    WebView webview = (WebView) findViewSafe(R.id.ifs_webview1);
                    // loadData is told the content is base64 encoded, so getXHTML has to return
                    // base64 text for the page to render.
                    webview.loadData(registrationData.getXHTML(), "text/html; charset=utf-8", "base64");
                    Button declineBtn = (Button) findViewSafe(R.id.Btn_decline);
                    declineBtn.setOnClickListener(new RdcRetryClickListener(this));
                    Button acceptBtn = (Button) findViewSafe(R.id.Btn_accept);
                    acceptBtn.setOnClickListener(new RdcAcceptClickListener(this));
                }
                break;
            case 4:
                // PENDING, DISABLED and ERROR statuses all show their message in this one webview
                // page.
                if (registrationData != null) {
                    webviewLayout.setVisibility(View.VISIBLE);
                    WebView webview = (WebView) findViewSafe(R.id.ifs_webview);
                    webview.loadData(registrationData.getXHTML(), "text/html; charset=utf-8", "base64");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Dialog createDialog(int id) {
        // The phone number is read before the switch, so it is fetched for every id, including ids
        // left to the base class.
        String fiPhoneNumber = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();
        switch (id) {
            case 115:
                FragmentActivity context = requireActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                TextView messageText = new TextView(context);
                messageText.setTextSize(18);
                messageText.setMinimumWidth(220);
                builder.setCancelable(false);
                // Tablets get the number after a label and only a Cancel button; phones get the
                // bare number with Cancel and Call buttons.
                if (PlatformUtils.isTabletDevice()) {
                    String message = AppUtils.getString(R.string.phone_number) + fiPhoneNumber;
                    messageText.setPadding(0, 40, 0, 0);
                    messageText.setGravity(Gravity.CENTER);
                    messageText.setText(message);
                    builder.setView(messageText);
                    builder.setPositiveButton(
                            AppUtils.getString(R.string.ActionSheetButton_Cancel),
                            new RdcDialogClickListener(this));
                } else {
                    messageText.setGravity(Gravity.CENTER_HORIZONTAL);
                    messageText.setText(fiPhoneNumber);
                    builder.setView(messageText);
                    builder.setNegativeButton(
                            AppUtils.getString(R.string.ActionSheetButton_Cancel),
                            new RdcGetStartedCancelListener(this));
                    builder.setPositiveButton(
                            AppUtils.getString(R.string.ActionSheetButton_Call),
                            new RdcGetStartedDialogListener(this));
                }
                return builder.create();
            case 104:
                FragmentActivity errorContext = requireActivity();
                AlertDialog.Builder errorBuilder = new AlertDialog.Builder(errorContext);
                String capture = AppUtils.getString(R.string.check_deposit_header);
                String message = AppUtils.getFormattedString(R.string.RDC_warning_text, capture);
                errorBuilder.setMessage(message).setCancelable(false)
                        .setTitle(R.string.AlertTitle_Warning)
                        .setNegativeButton(R.string.AlertButton_OK, new RdcGetStartedDismissListener(this));
                // The call or contact button is added only when a phone number is set; tablets
                // label it contact us, phones call us.
                if (fiPhoneNumber != null && fiPhoneNumber.length() > 0) {
                    errorBuilder.setPositiveButton(
                            PlatformUtils.isTabletDevice() ? R.string.contact_us : R.string.call_us,
                            new RdcGetStartedRetryListener(this));
                }
                return errorBuilder.create();
            default:
                break;
        }
        return super.createDialog(id);
    }


    /**
     * Closes the warning (104) or call (115) dialog this screen shows, so it is built afresh next time.
     */
    public void dismissDialog() {
        removeDialogById(104);
        removeDialogById(115);
    }

    public final void showNoDataMessage() {
        // Shows the error layout and fills its two lines only when an error was received and the
        // state is 1.
        if (isErrorResponseReceived && (layoutState == 1)) {
            errorLayout.setVisibility(View.VISIBLE);
            TextView noDataText1 = (TextView) findViewSafe(R.id.no_data_line_1);
            TextView noDataText2 = (TextView) findViewSafe(R.id.no_data_line_2);
            noDataText1.setText(AppUtils.getString(R.string.no_data_try_again_title));
            noDataText2.setText(AppUtils.getString(R.string.no_data_network_error));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        CaptureError.loadErrorMessages(getHostContext());
        showDialogById(0);

        notRegisteredLayout = findViewSafe(R.id.notregisteredlayout);
        webviewLayout = findViewSafe(R.id.webviewlayout);
        errorLayout = findViewSafe(R.id.error_layout);
        errorLayout.setVisibility(View.GONE);
        webviewLayout.setVisibility(View.GONE);
        notRegisteredLayout.setVisibility(View.GONE);
        if (savedInstanceState == null) {
            // A true KEY_USER_REGISTERED extra skips the status request; onStart then forwards to
            // DepositCheckActivity through updateLayout.
            if (getHostIntent().hasExtra("KEY_USER_REGISTERED") &&
                    getHostIntent().getBooleanExtra("KEY_USER_REGISTERED", false)) {
                layoutState = 2;
            } else {
                // requestType 1001 marks the status request, so onLoginRequired reads
                // RDCRegistrationDataContainer for its result.
                requestType = 1001;
                startLoadingRequest(new RDCRegistrationInfoObj());
            }
        } else {
            // On recreation no request is sent again: the fields come from the Bundle, with getInt
            // giving 0 for a missing key, and registrationData is read back from AppSession.
            layoutState = savedInstanceState.getInt("CURRENT_LAYOUT");
            requestType = savedInstanceState.getInt("CURRENT_REQUEST_TYPE");
            isUserRegistered = savedInstanceState.getBoolean("IS_USER_REGISTERED");
            isErrorResponseReceived = savedInstanceState.getBoolean("IS_ERROR_RESPONSE_RECEIVED");
            isTocAccepted = savedInstanceState.getBoolean("IS_USER_TOC_ACCEPTED");
            if (isUserRegistered) {
                layoutState = 2;
            } else if (!isTocAccepted) {
                registrationData = (RDCRegistrationDataContainer)
                        AppSession.getInstance().dataContainers.get(RDCRegistrationDataContainer.class.getName());
            } else {
                registrationData = (RDCAcceptRegistrationDataContainer)
                        AppSession.getInstance().dataContainers.get(RDCAcceptRegistrationDataContainer.class.getName());
            }
        }
        // A recorded error overrides the stored or chosen state, so the error layout returns after
        // recreation.
        if (isErrorResponseReceived) {
            layoutState = 1;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only the shell layout; the three inner layouts are looked up in
        // onActivityCreated.
        rootView = inflater.inflate(R.layout.rdc_getstarted_empty_layout, container, false);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request code 5, resets permissionRequested, then dials the FI phone number if every
        // permission was granted, or otherwise shows the phone call denied dialog.
        if (requestCode == 5) {
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.allGranted(grantResults)) {
                EditTextUtils.dialFiPhoneNumber(BankingUtils.getFiConfiguration(FISpecificConfiguration.class));
            } else {
                PermissionHelper.showPermissionDeniedDialog(getActivity(),
                        R.string.phonecall_permission_explanation_title,
                        R.string.error_phonecall_permission_denied,
                        true);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // registrationData itself is not stored; restore fetches it again from AppSession by class
        // name.
        outState.putInt("CURRENT_LAYOUT", layoutState);
        outState.putInt("CURRENT_REQUEST_TYPE", requestType);
        outState.putBoolean("IS_USER_REGISTERED", isUserRegistered);
        outState.putBoolean("IS_ERROR_RESPONSE_RECEIVED", isErrorResponseReceived);
        outState.putBoolean("IS_USER_TOC_ACCEPTED", isTocAccepted);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is drawn on each start, after onActivityCreated set layoutState, so state 2
        // forwards to DepositCheckActivity at that point.
        updateLayout();
    }
}
