/*
 * Holds no state, so one instance can serve several buttons or dialogs; each press closes the
 * dialog that called it.
 */
package app.banking.helpers2;

import android.content.DialogInterface;

public final class DismissOnlyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only dismisses the dialog; which button was pressed is ignored.
        dialog.dismiss();
    }
}
