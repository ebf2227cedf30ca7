/*
 * Runs when the approval confirmation dialog's button is pressed. After fragment.onDone(), it
 * returns approvalResult to the calling activity as a Parcelable extra in a RESULT_OK intent, then
 * finishes the hosting activity.
 */
package app.ui.listeners2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.ApprovalDetailFragment;

import app.banking.helpers2.AppUtils;
import app.ui.adapters.item.SelectableItem;

public final class ApprovalConfirmListener implements DialogInterface.OnClickListener {
    public final ApprovalDetailFragment fragment;
    public final SelectableItem approvalResult;

    public ApprovalConfirmListener(ApprovalDetailFragment fragment, SelectableItem approvalResult) {
        this.fragment = fragment;
        this.approvalResult = approvalResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.onDone();
        ApprovalDetailFragment fragment = this.fragment;
        SelectableItem approvalResult = this.approvalResult;
        Intent intent = new Intent();
        // The extra key is read from the target string resource, so the receiver must look up that
        // same resource to get the item back.
        intent.putExtra(AppUtils.getStringResource(R.string.target), (Parcelable) approvalResult);
        fragment.requireActivity().setResult(Activity.RESULT_OK, intent);
        fragment.requireActivity().finish();
    }
}
