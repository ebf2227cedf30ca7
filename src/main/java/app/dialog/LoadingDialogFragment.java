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
        Dialog dialog = DialogFactory.getInstance().createProgressDialog(new AlertDialog.Builder(this.getContext()), AppUtils.getString(this.requireArguments().getInt("mMessageId")), this.getContext());
        return dialog;
    }

    /**
     * Used by the system when it recreates the fragment; the id comes back from its arguments.
     */
    public LoadingDialogFragment() {
        super();
    }

    /**
     * Keeps the id in the fragment's arguments, so it survives when the system recreates the
     * fragment.
     */
    public LoadingDialogFragment(int mMessageId) {
        super();
        Bundle arguments = new Bundle();
        arguments.putInt("mMessageId", mMessageId);
        this.setArguments(arguments);
        this.mMessageId = mMessageId;
    }

    public int mMessageId;
}
