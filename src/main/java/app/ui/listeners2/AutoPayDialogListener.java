package app.ui.listeners2;

import android.content.DialogInterface;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentFragment;

/**
 * Dialog click listener that dismisses the progress dialog and
 * opens the automatic payment amount editor.
 */
public class AutoPayDialogListener implements DialogInterface.OnClickListener {

    /** The fragment. */
    public final BillPayAutomaticPaymentFragment fragment;

    /**
     * Instantiates a new auto pay dialog listener.
     *
     * @param fragment the fragment
     */
    public AutoPayDialogListener(BillPayAutomaticPaymentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the progress dialog before opening the editor, so the dialog does not stay on
        // top of it.
        this.fragment.dismissProgressDialog();
        this.fragment.showInlineEditor(R.id.auto_pay_amount_layout);
    }
}
