package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

/**
 * Cancels the payment being shown (request 1041).
 */
public class ContactMessageClickListener implements View.OnClickListener {
    public final P2PPaymentDetailFragment fragment;

    public ContactMessageClickListener(P2PPaymentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("p2p_key_contact_id", fragment.payment.getId());
        // 1041 is the cancel-payment request; the bundle carries the payment id under the contact-id key.
        fragment.activity.makeRequest(1041, bundle, true);
    }
}
