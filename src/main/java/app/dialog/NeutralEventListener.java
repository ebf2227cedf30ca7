package app.dialog;

import android.content.DialogInterface;

import com.banking.bankinglibrary.events.DialogNeutralEvent;

import app.banking.helpers2.AppUtils;

/**
 * Posts the neutral event; the fragment uses this only when that event is non-null.
 */
public class NeutralEventListener implements DialogInterface.OnClickListener {

    public final DialogNeutralEvent event;

    public NeutralEventListener(MultiButtonConfirmationDialogFragment fragment, DialogNeutralEvent event) {
        this.event = event;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        /* Send an Event Bus message to be handled by the Event Bus Listener */
        AppUtils.getInstance().post(this.event);
    }
}
