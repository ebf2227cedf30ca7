/*
 * Dismisses the dialog it was built with whenever the attached view is clicked; only the dialog is
 * kept as state.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DismissDialogClickListener(CheckDepositFragment checkDepositFragment, Dialog dialog2) {
        this.dialog = dialog2;
    }
}
