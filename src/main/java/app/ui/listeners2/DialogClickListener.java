/*
 * Handles a dialog button press by asking the owning LoginBaseFragment to log out and restart,
 * whichever button index was pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
    public final LoginBaseFragment owner;

    @Override
    public final void onClick(DialogInterface dialog, int index)
    {
        this.owner.logoutAndRestart();
    }

    public DialogClickListener(LoginBaseFragment owner)
    {
        this.owner = owner;
    }
}
