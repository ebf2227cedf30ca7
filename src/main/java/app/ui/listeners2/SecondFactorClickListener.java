package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Click listener that stores the clicked text as the second factor token
 * and continues second factor processing.
 */
public class SecondFactorClickListener implements View.OnClickListener {
    public final P2PSharedSecretFragment owner;


    public SecondFactorClickListener(P2PSharedSecretFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The view must be a TextView. Its displayed text becomes the SecondFactorToken extra.
        String selectedDeliveryMethod = ((TextView)v).getText().toString();
        Bundle extras = this.owner.p2pActivity.fragmentStateBundle;
        extras.putString("SecondFactorToken", selectedDeliveryMethod);
        // Writes the bundle back, which also covers an extras field that was replaced in the
        // meantime.
        this.owner.p2pActivity.fragmentStateBundle = extras;
        this.owner.p2pActivity.isFragmentVisible();
    }
}
