/*
 * Dialog button handler for the remote deposit get started fragment. It first dismisses the
 * fragment's dialog and then reads the phone number from the institution configuration. If that
 * number is non-empty and the device has telephony, it either requests the call permission or
 * dials.
 */
package app.ui.listeners2;

import android.Manifest;
import android.content.DialogInterface;
import android.text.TextUtils;

import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.util.EditTextUtils;
import app.sso.BankingUtils;

import com.banking.bankinglibrary.activities.fragment.RDCGetStartedFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

public final class RdcGetStartedDialogListener implements DialogInterface.OnClickListener{
    public final RDCGetStartedFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RDCGetStartedFragment fragment = this.fragment;
        fragment.dismissDialog();
        String phone = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();
        if (!TextUtils.isEmpty(phone) && PlatformUtils.hasTelephonyFeature()) {
            // Asks for CALL_PHONE only when no earlier request was made and the permission is not
            // granted, using the shared request code 5. In every other case it goes on to dial.
            if (!PermissionHelper.permissionRequested && PermissionHelper.isNotGranted(fragment.getContext(), Manifest.permission.CALL_PHONE)) {
                PermissionHelper.requestFragmentPermission(fragment, Manifest.permission.CALL_PHONE, 5);
                return;
            }
            // Dialing is given the configuration object again, not the phone string checked above.
            EditTextUtils.dialFiPhoneNumber(BankingUtils.getFiConfiguration(FISpecificConfiguration.class));
        }
    }

    public RdcGetStartedDialogListener(RDCGetStartedFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
