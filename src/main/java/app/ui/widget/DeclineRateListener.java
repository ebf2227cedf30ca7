/*
 * Handles the decline button: sets declinedToRate, which stops recordEvent prompting until a new
 * app version resets it, then saves and dismisses.
 */
package app.ui.widget;

import android.content.DialogInterface;

public class DeclineRateListener implements DialogInterface.OnClickListener {

    public final AppRater owner;

    public DeclineRateListener(AppRater appRater) {
        this.owner = appRater;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.declinedToRate = true;
        owner.saveState();
        dialog.dismiss();
    }

}
