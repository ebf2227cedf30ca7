package app.dialog;

import android.content.DialogInterface;

import com.banking.bankinglibrary.events.DialogRejectionEvent;

import app.banking.helpers2.AppUtils;

/**
 * Posts the rejection event; the fragment uses this only when that event is non-null.
 */
public class NegativeRejectionListener implements DialogInterface.OnClickListener {

    public final DialogRejectionEvent event;

    public NegativeRejectionListener(MultiButtonConfirmationDialogFragment fragment,
                                     DialogRejectionEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        /* Send an Event Bus message to be handled by the Event Bus Listener */
        AppUtils.getInstance().post(this.event);
    }
}
