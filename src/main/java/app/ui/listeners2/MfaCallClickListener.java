package app.ui.listeners2;

import android.Manifest;
import android.view.View;

import com.banking.bankinglibrary.activities.fragment.MFAOOBStatusFragment;

import app.banking.helpers2.PermissionHelper;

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
        // Once a request has been made, or while CALL_PHONE is not granted, support is called
        // directly, so request 5 is only sent when the permission is already granted and none has
        // been made.
        if (PermissionHelper.permissionRequested || !PermissionHelper.isGranted(fragment.getContext(), Manifest.permission.CALL_PHONE))
        {
            fragment.callSupport();
        }
        else
        {
            PermissionHelper.requestFragmentPermission(fragment, Manifest.permission.CALL_PHONE, 5);
        }
    }
}
