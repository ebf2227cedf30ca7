/*
 * Click handler that resubmits the shared secret through the P2PSharedSecretFragment it holds.
 */
package app.ui.listeners2;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment fragment;

    public ReloadClickListener(P2PSharedSecretFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitSharedSecret();
    }
}
