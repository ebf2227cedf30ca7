/*
 * Dialog button listener that, when the owning DialogFactory has a controller, sets its progress
 * value to 101 for a confirmed choice or 103 otherwise and then calls onDone; without a controller
 * a click does nothing.
 */
package app.banking.helpers2;

import android.content.DialogInterface;

public class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final DialogFactory owner;
    public final boolean confirmed;

    public LogoutConfirmListener(DialogFactory owner, boolean confirmed) {
        this.owner = owner;
        this.confirmed = confirmed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.callController != null) {
            if (confirmed) {
                owner.callController.setProgressValue(101);
            } else {
                owner.callController.setProgressValue(103);
            }
            owner.callController.onDone();
        }
    }
}
