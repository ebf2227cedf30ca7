package app.dialog;

import android.content.DialogInterface;

import com.banking.bankinglibrary.events.DialogConfirmationEvent;

import app.banking.helpers2.AppUtils;

/**
 * Positive-button handler that forwards the event carried in the dialog arguments; the dialog
 * parameter is not kept.
 */
public class ConfirmationButtonListener implements DialogInterface.OnClickListener {
    public final DialogConfirmationEvent event;

    public ConfirmationButtonListener(AlertConfirmationDialogFragment dialog, DialogConfirmationEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        /* Send an Event Bus message to be handled by the Event Bus Listener */
        if (event != null)
            AppUtils.getInstance().post(this.event);
    }
}
