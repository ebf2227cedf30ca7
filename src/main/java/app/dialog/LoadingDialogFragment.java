package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.DialogFactory;

/**
 * Loading dialog whose message comes from a string resource id.
 */
public final class LoadingDialogFragment extends DialogFragment {
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogFactory.getInstance().createProgressDialog(new AlertDialog.Builder(this.getContext()), AppUtils.getString(this.mMessageId), this.getContext());
        return dialog;
    }

    /**
     * Non-default constructor: the id is not stored in arguments, so it is lost if the system
     * recreates the fragment.
     */
    public LoadingDialogFragment(int mMessageId) {
        super();
        this.mMessageId = mMessageId;
    }

    public int mMessageId;
}
