/*
 * Click handler on the P2P error screen that dials the support number held in the fragment's
 * P2PFIDataContainer. It checks the container, the number and telephony support in turn, then
 * either dials or asks for the CALL_PHONE permission.
 */
package app.ui.listeners2;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;

import java.util.Objects;

/**
 * P2PErrorFragment: call support dialer
 */
public class P2PCallSupportListener implements View.OnClickListener {
    public final P2PErrorFragment host;

    public P2PCallSupportListener(P2PErrorFragment p2PErrorFragment) {
        this.host = p2PErrorFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        P2PErrorFragment p2PErrorFragment = this.host;
        Objects.requireNonNull(p2PErrorFragment);
        try {
            AppUtils.logMessage("P2PFragment", "Call Support");
            P2PFIDataContainer fiContainer = p2PErrorFragment.getFiContainer();
            if (fiContainer != null) {
                String phoneNumber = fiContainer.getPhoneNumber();
                // A null container, a null or empty number, or a device without telephony ends the
                // click silently.
                if (!TextUtils.isEmpty(phoneNumber) && PlatformUtils.hasTelephonyFeature()) {
                    // Dials when the helper's permissionRequested flag is set or the permission is
                    // already granted. Otherwise it requests CALL_PHONE with request code 5 and
                    // does not dial on this click.
                    if (PermissionHelper.permissionRequested || !PermissionHelper.isNotGranted(p2PErrorFragment.getContext(), "android.permission.CALL_PHONE")) {
                        AppUtils.dialPhone(phoneNumber);
                    } else {
                        PermissionHelper.requestFragmentPermission(p2PErrorFragment, "android.permission.CALL_PHONE", 5);
                    }
                }
            }
        } catch (ActivityNotFoundException e2) {
            // An ActivityNotFoundException from the dial attempt is only logged, with the message
            // appended directly after "Call failed".
            AppUtils.logMessage("debug", new StringBuilder("Call failed").append(e2.getMessage()).toString());
        }
    }
}
