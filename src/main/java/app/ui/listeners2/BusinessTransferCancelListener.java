/*
 * Dialog button handler whose only action is to dismiss the dialog it was called for; which button
 * was pressed is ignored.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

/**
 * Implements {@link DialogInterface.OnClickListener} to dismiss the dialog
 * when a selection is made.
 */
public final class BusinessTransferCancelListener implements DialogInterface.OnClickListener {

    /**
     * Stateless, so a single shared instance can serve every dialog.
     */
    public static final BusinessTransferCancelListener INSTANCE = new BusinessTransferCancelListener();

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
