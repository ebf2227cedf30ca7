/*
 * Dialog button handler that finishes the owning DialogFactory's call controller, or does nothing
 * when that controller is null, and sets no progress value.
 */
package app.banking.helpers2;

import android.content.DialogInterface;

public class DismissClickListener implements android.content.DialogInterface.OnClickListener
{
    public final DialogFactory owner;

    public DismissClickListener(final DialogFactory dialogFactory) {
        this.owner = dialogFactory;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.owner.callController != null) {
            this.owner.callController.onDone();
        }
    }
}
