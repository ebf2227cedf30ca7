/*
 * Clicking the attached view opens the business transfer fragment's account chooser with the
 * argument 100; nothing else happens here.
 */
package app.ui.listeners2;

import android.view.View;

public final class ResendClickListener implements View.OnClickListener {
    public final BusinessTransferFragment fragment;

    public ResendClickListener(BusinessTransferFragment businessTransferFragment) {
        this.fragment = businessTransferFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.showAccountChooser(100);
    }
}
