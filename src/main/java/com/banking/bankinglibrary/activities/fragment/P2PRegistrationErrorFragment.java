/*
 * Sets up the screen shown when P2P registration fails. It applies Roboto typefaces to the detail
 * and hold-instruction texts and wires a call-support button and an account-summary button to
 * their listeners. It hides the call button when the FI configuration has no support phone number
 * or the device lacks telephony. When a permission request with code 5 returns, it dials the
 * configured FI number on grant or shows a denial dialog.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.p2p.ui.P2PBaseFragment;
import app.sso.BankingUtils;
import app.ui.listeners2.P2PRegistrationErrorAccountDetailClickListener;
import app.ui.listeners2.P2PCallSupportClickListener;
import app.util.EditTextUtils;

public class P2PRegistrationErrorFragment extends P2PBaseFragment {
    public Typeface holdInstructionsTypeface;
    public Typeface detailTypeface;
    /**
     * Dialog id passed to showDialogById when the activity is created.
     */
    public final static int DEFAULT_VALUE = 0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showDialogById(DEFAULT_VALUE);
        holdInstructionsTypeface = BankingHelper.loadRobotoTypeface(appContext, 13);
        BankingHelper.loadRobotoTypeface(appContext, 11);
        detailTypeface = BankingHelper.loadRobotoTypeface(appContext, 2);
        TextView detailTextView = findViewSafe(R.id.p2p_detailText);
        detailTextView.setTypeface(detailTypeface);
        TextView holdInstructionsTextView = findViewSafe(R.id.hold_instructions);
        holdInstructionsTextView.setTypeface(holdInstructionsTypeface);

         //when customer care is clicked
        Button callUsButton = findViewSafe(R.id.Btn_callus);
        callUsButton.setOnClickListener(new P2PCallSupportClickListener(this));

        // When the summary button is clicked
        Button summaryButton = findViewSafe(R.id.Btn_verifyTosummary);
        summaryButton.setOnClickListener(new P2PRegistrationErrorAccountDetailClickListener(this));

        // Either condition hides the call button: an empty or null configured phone number, or a
        // device without telephony support.
        if (TextUtils.isEmpty(BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber()) || !PlatformUtils.hasTelephonyFeature()) {
            callUsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_registration_error_layout, null);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 5 matches the CALL_PHONE request code used in the P2P registration flow; results
        // for any other code are ignored.
        if (requestCode == 5) {
            // The static flag is cleared on either outcome; P2PRegistrationFragment reads it to
            // choose between dialing at once and asking for CALL_PHONE.
            PermissionHelper.permissionRequested = false;
            if (PermissionHelper.allGranted(grantResults)) {
                // We can now safely use the API we requested access to
            	EditTextUtils.callFiPhoneNumber(BankingUtils.getFiConfiguration(FISpecificConfiguration.class));
            } else {
                // Permission was denied or request was cancelled
                PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
