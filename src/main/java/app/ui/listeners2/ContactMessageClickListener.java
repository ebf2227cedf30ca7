package app.ui.listeners2;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import android.os.Bundle;
import android.view.View;

/**
 * Cancels the payment being shown.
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
        // The bundle carries the payment id under the contact-id key.
        fragment.activity.makeRequest(BaseRequestCreator.REQUEST_P2P_CANCEL_PAYMENT, bundle, true);
    }
}
