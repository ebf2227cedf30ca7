/*
 * Click handler for a choice in ChooseUserSheet. It passes the flag fixed at construction to the
 * fragment's remove-saved-user callback, then closes both the dialog and the sheet.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        // The callback runs before either dismissal, so it still sees the sheet attached.
        this.fragment.getRemoveSavedUser().invoke(this.confirmed);
        dialog.dismiss();
        this.fragment.dismiss();
    }

    public final ChooseUserSheet fragment;
    public final boolean confirmed;

    public ActionClickListener(ChooseUserSheet fragment, boolean confirmed) {
        super();
        this.fragment = fragment;
        this.confirmed = confirmed;
    }
}
