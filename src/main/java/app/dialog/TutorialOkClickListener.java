/*
 * OK-button handler for MisnapTutorialDialogFragment. It closes the dialog and, if a listener is
 * set, restores the camera view through it.
 */
package app.dialog;

import android.view.View;

import com.banking.bankinglibrary.activities.fragment.FrontCheckDialogCallback;

public class TutorialOkClickListener implements View.OnClickListener {

    public final MisnapTutorialDialogFragment dialog;

    public TutorialOkClickListener(MisnapTutorialDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the camera work below runs after the dialog is gone.
        dialog.dismiss();
        MisnapTutorialDialogFragment.MisnapTutorialListener listener = dialog.listener;
        if (listener != null) {
            // The listener must be a FrontCheckDialogCallback, or the cast throws; its owner's
            // camera fragment gets the ghost image for the current side and mode, and the preview
            // restarts.
            FrontCheckDialogCallback cb = (FrontCheckDialogCallback) listener;
            cb.owner.cameraFragment.updateGhostImage(cb.owner.cameraFragment.checkSide,
                    cb.mode);
            cb.owner.cameraFragment.cameraPreview.startPreview(true);
        }
    }
}
