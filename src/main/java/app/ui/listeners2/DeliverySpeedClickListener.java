/*
 * Item click handler for a delivery speed dialog. It stores the chosen speed in the send money
 * fragment, has the fragment redisplay it, and then closes the dialog.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

public class DeliverySpeedClickListener implements AdapterView.OnItemClickListener{

    public final SendMoneyFragment owner;
    public final Dialog dialog;

    public DeliverySpeedClickListener(SendMoneyFragment owner, Dialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position indexes transferSpeeds directly, so that list must be in the same
        // order as the dialog's rows.
        this.owner.selectedSpeed = this.owner.transferSpeeds.get(position).getDeliverySpeed();
        this.owner.showDeliverySpeed();
        dialog.dismiss();
    }
}
