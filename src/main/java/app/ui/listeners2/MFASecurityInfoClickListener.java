package app.ui.listeners2;

import android.Manifest;
import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MFASecurityInfoFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import app.banking.helpers2.PermissionHelper;
import app.sso.BankingUtils;
import app.util.EditTextUtils;

/**
 * Calls support, asking for CALL_PHONE only when no request has been made yet.
 */
public class MFASecurityInfoClickListener implements View.OnClickListener {
    public final MFASecurityInfoFragment securityInfoFragment;
    public MFASecurityInfoClickListener(MFASecurityInfoFragment securityInfoFragment) {
        this.securityInfoFragment = securityInfoFragment;
    }


    @Override
    public void onClick(View v) {
        if (!PermissionHelper.permissionRequested) {
            // The permission is requested when isNotGranted returns true and the call is placed
            // directly otherwise; once a request has been made, the call is always placed
            // directly.
            if (PermissionHelper.isNotGranted(this.securityInfoFragment.getContext(), Manifest.permission.CALL_PHONE)) {

                PermissionHelper.requestFragmentPermission(this.securityInfoFragment, Manifest.permission.CALL_PHONE, 5);
            } else {
                EditTextUtils.callSupport(BankingUtils.getConfiguration(FISpecificConfiguration.class));
            }
        } else {
            EditTextUtils.callSupport(BankingUtils.getConfiguration(FISpecificConfiguration.class));
        }
    }
}
