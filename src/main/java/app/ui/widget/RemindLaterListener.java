/*
 * Handles the remind-me-later button: moves the rater to user state 2, restarts every in-memory
 * event count at 0 and saves.
 */
package app.ui.widget;

import android.content.DialogInterface;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;

import java.util.Map;

public class RemindLaterListener implements DialogInterface.OnClickListener {

    public final AppRater owner;

    public RemindLaterListener(AppRater appRater) {
        this.owner = appRater;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        //
        // Select the next logical user state then refresh the limits
        //
        owner.userState = 2;
        // Limits are reloaded for state 2 so the next recordEvent checks against that state's
        // values.
        CommonUtils.loadReminderLimits(owner.userState);

        //
        // Reset all the event counts
        //
        for (Map.Entry<String, AppRater.EventCount> entry : owner.eventCounts.entrySet()) {
            AppRater.EventCount eventCount = entry.getValue();
            eventCount.count = 0;
        }
        AppUtils.logMessage("AppRater", "Event Counter On Remind: "
                + owner.eventCounts.size());

        // Writes the zeroed counts; names stored only in preferences and never loaded in this
        // process keep their old counts.
        owner.saveState();
        dialog.dismiss();
    }

}
