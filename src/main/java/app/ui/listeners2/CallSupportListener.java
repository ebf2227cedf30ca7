/*
 * Click handler that dials the support phone number held by the payment detail fragment's data
 * container. A click does nothing when there is no container, when the number is empty, or when
 * the device lacks telephony. Otherwise it dials directly if CALL_PHONE is granted or a permission
 * request was already made, and requests the permission in the remaining case.
 */
package app.ui.listeners2;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.util.EditTextUtils;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;

public class CallSupportListener implements View.OnClickListener {

    public final P2PPaymentDetailFragment fragment;

    public CallSupportListener(P2PPaymentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        try {
            P2PPaymentDetailFragment fragment = this.fragment;
            int none = P2PPaymentDetailFragment.NONE;
            AppUtils.logMessage("P2PFragment", "Call Support");
            P2PFIDataContainer p2PFIDataContainer = fragment.getFiContainer();
            if (null == p2PFIDataContainer) {
                return;
            }
            String phone = p2PFIDataContainer.getPhoneNumber();
            if (TextUtils.isEmpty(phone) || !PlatformUtils.hasTelephonyFeature()) {
                return;
            }
            // Dials whenever a request has already been made, even if the permission is still not
            // granted. So only a first-time, ungranted click reaches the request below.
            if (PermissionHelper.permissionRequested || !PermissionHelper.isNotGranted(fragment.getContext(), Manifest.permission.CALL_PHONE)) {
                AppUtils.dialPhone(phone);
                return;
            }
            // Uses request code 5, the same code the remote deposit dialog listener uses for its
            // CALL_PHONE request.
            PermissionHelper.requestFragmentPermission(fragment, Manifest.permission.CALL_PHONE, 5);
        } catch (ActivityNotFoundException activityException) {
            AppUtils.logMessage("debug", EditTextUtils.newBuilder("Call failed").append(activityException.getMessage()).toString());
        }
    }
}
