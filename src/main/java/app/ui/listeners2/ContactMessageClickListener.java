package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

/**
 * Opens the contact screen for the contact of the payment being shown.
 */
public class ContactMessageClickListener implements View.OnClickListener {
    public final P2PPaymentDetailFragment fragment;

    public ContactMessageClickListener(P2PPaymentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("p2p_key_contact_id", fragment.contact.getId());
        // 1041 is the destination id passed to navigateTo, and the bundle carries the contact id.
        fragment.p2pActivity.navigateTo(1041, bundle, true);
    }
}
