/*
 * Click handler for a dialog button that, when the owning DialogFactory has a call controller,
 * finishes it and then sets its progress value to 106.
 */
package app.banking.helpers2;

import android.content.DialogInterface;

public class CallClickListener implements android.content.DialogInterface.OnClickListener
{
    public final DialogFactory owner;

    public CallClickListener(final DialogFactory dialogFactory) {
        this.owner = dialogFactory;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        if (this.owner.callController != null) {
            this.owner.callController.onDone();
            this.owner.callController.setProgressValue(106);
        }
    }
}
