package app.banking.helpers2;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final DialogFactory owner;

    public CancelClickListener(DialogFactory owner) {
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
        // Only ends the flow; unlike the logout listeners it sets no progress value.
        if (owner.callController != null)
            owner.callController.onDone();
    }
}
