/*
 * Reports the key as handled, so the dialog ignores it, when keyCode is menu or the event's own
 * code is search; every other key returns false. The fragment argument is not kept.
 */
package app.p2p.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

// Swallows the menu and search keys while a dialog is shown
public class DialogKeyListener implements DialogInterface.OnKeyListener
{
    public DialogKeyListener(SessionFragment fragment) {}

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return consumed;
        }
        else
        {
            // Menu is tested on the keyCode argument, but search is tested on the event itself.
            int eventKeyCode = event.getKeyCode();
            if (eventKeyCode != KeyEvent.KEYCODE_SEARCH)
            {
                consumed = false;
            }
            return consumed;
        }
    }
}
