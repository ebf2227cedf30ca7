package app.dialog;

import android.content.DialogInterface;

import com.banking.bankinglibrary.events.DialogConfirmationEvent;

import app.banking.helpers2.AppUtils;

/**
 * Posts the positive event; the fragment only sets a non-null event here, and the dialog then
 * closes by itself.
 */
public class PositiveConfirmationListener implements DialogInterface.OnClickListener {
    public final DialogConfirmationEvent event;

    public PositiveConfirmationListener(MultiButtonConfirmationDialogFragment fragment,
                                        DialogConfirmationEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        /* Send an Event Bus message to be handled by the Event Bus Listener */
        AppUtils.getInstance().post(this.event);
    }
}
