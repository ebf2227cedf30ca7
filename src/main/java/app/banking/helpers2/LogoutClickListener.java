/*
 * On a click in the logout dialog, records the logout confirmation event and, when the owning
 * DialogFactory has a controller, sets its progress value to 101 and then calls onDone.
 */
package app.banking.helpers2;

import android.content.DialogInterface;

import app.analytics.AnalyticsEvent;
import app.analytics.SessionTracker;

public class LogoutClickListener implements DialogInterface.OnClickListener {

    public final DialogFactory owner;

    public LogoutClickListener(DialogFactory owner) {
        super();
        this.owner = owner;
    }

    /**
     * Method called on click
     * @param dialog - DialogInterface
     * @param which - int value
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Tracked before the controller check, so the event is recorded even without a controller.
        SessionTracker.trackEvents(AnalyticsEvent.LOGOUT_CONFIRMATION);
        if (owner.callController != null) {
            owner.callController.setProgressValue(101);
            owner.callController.onDone();
        }
    }
}
