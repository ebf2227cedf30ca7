package app.dialog;

import android.view.View;

import com.banking.bankinglibrary.events.DialogRejectionEvent;

import app.banking.helpers2.AppUtils;

/**
 * Dismisses first, then posts the rejection event.
 */
public class RejectionViewClickListener implements View.OnClickListener {

    public final ConfirmationDialogFragment dialog;
    public final DialogRejectionEvent event;

    public RejectionViewClickListener(ConfirmationDialogFragment dialog, DialogRejectionEvent event) {
        this.dialog = dialog;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        /* Send an Event Bus message to be handled by the Event Bus Listener */
        AppUtils.getInstance().post(this.event);
    }
}
