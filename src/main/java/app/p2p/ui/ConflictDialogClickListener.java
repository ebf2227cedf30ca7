/*
 * Routes a tap on one of the three conflict-dialog buttons to the matching
 * P2PContactFragmentController call. It first dismisses the dialog, then passes along the
 * ConflictError the dialog was built for.
 */
package app.p2p.ui;

import android.app.Dialog;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.P2PContactFragmentController;

public class ConflictDialogClickListener implements View.OnClickListener
{
  public final P2PContactFragmentController controller;
  public final Dialog dialog;
  public final P2PContactFragmentController.ConflictError conflictError;
  
  public ConflictDialogClickListener(P2PContactFragmentController controller, 
      Dialog dialog, P2PContactFragmentController.ConflictError conflictError)
  {
    this.controller = controller;
    this.dialog = dialog;
    this.conflictError = conflictError;
  }
  @Override
  public void onClick(View v)
  {
    int id = v.getId();
    // The dialog is dismissed before dispatch and for any view id, so a tap on an unrecognised
    // view still closes it without touching the conflict state.
    dialog.dismiss();
    if (id == R.id.p2p_merge_pos_btn)
    {
      controller.clearConflictDialog(conflictError);
    }
    else if (id == R.id.p2p_rename_neu_btn)
    {
      controller.resetConflictState(conflictError);
    }
    else if (id == R.id.p2p_merge_neg_btn)
    {
      controller.clearConflictState(conflictError);
    }
  }
}
