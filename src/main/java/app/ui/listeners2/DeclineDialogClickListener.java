/*
 * On a dialog button click, sends the fingerprint login fragment's callback an event whose type is
 * 14. With no callback set the click has no effect, and the dialog is not dismissed here.
 */
package app.ui.listeners2;

import android.content.DialogInterface;

import fingerprint.AppEvent;

public final class DeclineDialogClickListener implements DialogInterface.OnClickListener {
    public final FingerprintLoginFragment fragment;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FingerprintLoginFragment.Callback callback = fragment.callback;
        if (callback != null) {
            AppEvent event = new AppEvent();
            event.type = 14;
            callback.onFingerprintEvent(event);
        }
    }

    public DeclineDialogClickListener(FingerprintLoginFragment fragment) {
        this.fragment = fragment;
    }
}
