/*
 * Click listener that dismisses the dialog whichever button is pressed; the single INSTANCE can be
 * shared by any number of dialogs.
 */
package app.ui.adapters;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
