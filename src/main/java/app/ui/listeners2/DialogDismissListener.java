/*
 * Click listener that dismisses one dialog; the SendMoneyFragment passed to the constructor is
 * neither stored nor used.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog
 */
public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(SendMoneyFragment host, Dialog dialog2) {
        this.dialog = dialog2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
