/*
 * Shows an ErrorResult as an alert with a single OK button that cannot be cancelled. newInstance
 * resolves the title from the severity resource and stores it with the message and action in the
 * fragment arguments, while the listener is kept in a plain field. onCreateDialog reads the
 * arguments back and uses the backend-error texts for any that are missing. Pressing OK passes the
 * stored action to the listener and then dismisses the dialog.
 */
package j.e.j.h.errorhandler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.components.errorhandler.ErrorStatusContainer;
import com.banking.bankinglibrary.tab.components.TextView;

import app.banking.helpers2.AppUtils;

public class ErrorDialogFragment extends DialogFragment {
    /**
     * Held only in this field and not in the arguments, so a fragment re-created by the system has
     * no listener and OK then only dismisses.
     */
    public OnActionListener listener;

    public interface OnActionListener {
        void onAction(ErrorResult.ErrorAction errorAction);
    }

    /**
     * A null result or container leaves the arguments unset, and onCreateDialog then uses the
     * backend-error defaults.
     */
    public static ErrorDialogFragment newInstance(ErrorResult errorResult, OnActionListener onActionListener) {
        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
        errorDialogFragment.listener = onActionListener;
        // Together with the builder's setCancelable and setCanceledOnTouchOutside, this blocks
        // back-press and outside-touch dismissal, so OK is the only way out and the action is
        // always reported.
        errorDialogFragment.setCancelable(false);
        if (!(errorResult == null || errorResult.container == null)) {
            ErrorStatusContainer container = errorResult.container;
            Bundle bundle = new Bundle();
            bundle.putString("extra_title", AppUtils.getString(container.severity));
            bundle.putString("extra_message", container.getMessage());
            bundle.putSerializable("extra_action", errorResult.action);
            errorDialogFragment.setArguments(bundle);
        }
        return errorDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String title = args.getString("extra_title", getResources().getString(R.string.AlertTitle_BackendServerError));
        String message = args.getString("extra_message", getResources().getString(R.string.AlertMessage_BackendServerError));
        // Null when no arguments were set, in which case the listener receives a null action.
        final ErrorResult.ErrorAction errorAction = (ErrorResult.ErrorAction) args.getSerializable("extra_action");
        // Inflated without a parent, because the AlertDialog builder supplies the container
        // through setView.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.confirmation_dialog_fragment_layout, null);
        ((TextView) contentView.findViewById(R.id.message)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(AppUtils.getString(R.string.AlertButton_OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                OnActionListener actionListener = ErrorDialogFragment.this.listener;
                if (actionListener != null) {
                    actionListener.onAction(errorAction);
                }
                ErrorDialogFragment.this.dismiss();
            }
        });
        builder.setTitle(title);
        builder.setView(contentView);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
