/*
 * Calls the institution's support number from the P2P registration error screen. It reads the
 * phone number from FISpecificConfiguration and logs it. It goes on only when the number is
 * non-empty and the device has telephony. The CALL_PHONE permission check then chooses between
 * dialling through AppUtils.dialPhone and requesting the permission with code 5. A failed dial is
 * logged rather than thrown.
 */
package app.ui.listeners2;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.banking.bankinglibrary.activities.fragment.P2PRegistrationErrorFragment;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.sso.BankingUtils;

public class P2PCallSupportClickListener implements View.OnClickListener
{
    public final P2PRegistrationErrorFragment fragment;

    public P2PCallSupportClickListener(P2PRegistrationErrorFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        try
        {
            AppUtils.logMessage("P2PFragment", "Call Support");
            String phonenuber = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();
            AppUtils.logMessage("P2PRegistrationErrorFragment", phonenuber);
            // An empty number or a device without telephony makes the tap do nothing.
            if (!TextUtils.isEmpty(phonenuber) && PlatformUtils.hasTelephonyFeature())
            {
                if(PermissionHelper.permissionRequested || !PermissionHelper.isNotGranted(fragment.getContext(),Manifest.permission.CALL_PHONE))
                {
                    AppUtils.dialPhone(BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber());
                }
                else
                {
                    PermissionHelper.requestFragmentPermission(fragment,Manifest.permission.CALL_PHONE,5);
                }

            }
        }
        catch (ActivityNotFoundException e)
        {
            // Only ActivityNotFoundException is caught, so a dial with no activity to handle it
            // ends in a log line.
            String msg = "Call failed";
            AppUtils.logMessage("debug", msg + e.getMessage());
        }
    }
}
