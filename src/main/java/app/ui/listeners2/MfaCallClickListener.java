/*
 * Starts a call to the institution's support number from an MFA out-of-band status screen, gated
 * by the CALL_PHONE runtime permission. The number comes from the FISpecificConfiguration read
 * through BankingUtils and is dialled by EditTextUtils.callSupportNumber.
 */
package app.ui.listeners2;

import android.Manifest;
import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MFAOOBStatusFragment;

import app.banking.helpers2.PermissionHelper;
import app.sso.BankingUtils;
import app.util.EditTextUtils;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

public class MfaCallClickListener implements View.OnClickListener
{
    public final MFAOOBStatusFragment fragment;

    public MfaCallClickListener(MFAOOBStatusFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        // Once a request has been made, or when CALL_PHONE is granted, support is called
        // directly; otherwise request 5 asks for the permission.
        if (PermissionHelper.permissionRequested || !PermissionHelper.isNotGranted(fragment.getContext(), Manifest.permission.CALL_PHONE))
        {
            EditTextUtils.callSupportNumber(BankingUtils.getFiConfiguration(FISpecificConfiguration.class));
        }
        else
        {
            // Request code 5 identifies this permission request, so the fragment's permission
            // result handling has to check the same code.
            PermissionHelper.requestFragmentPermission(fragment, Manifest.permission.CALL_PHONE, 5);
        }
    }
}
