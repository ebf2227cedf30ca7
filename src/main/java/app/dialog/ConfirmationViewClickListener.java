package app.dialog;

import android.view.View;

import com.banking.bankinglibrary.events.DialogConfirmationEvent;

import app.banking.helpers2.AppUtils;

/**
 * Dismisses first, then posts the confirmation event.
 */
public class ConfirmationViewClickListener implements View.OnClickListener {

    public final ConfirmationDialogFragment dialog;
    public final DialogConfirmationEvent event;

    public ConfirmationViewClickListener(ConfirmationDialogFragment dialog, DialogConfirmationEvent event) {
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
