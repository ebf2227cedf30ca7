/*
 * Handles a tap in the From-account picker. The tapped row's tag holds a P2PAccountDataContainer,
 * and it is shown on the SendMoneyFragment at once. Only when the choice differs from the current
 * one does the listener re-set the amount text, re-run the send-readiness check and request fees
 * again. After that the dialog is closed and the transfer speeds are reloaded. The first speed in
 * the list becomes the selected one, and then the delivery speed is shown.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeed;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;

import java.util.List;

public class AccountPickerItemClickListener implements AdapterView.OnItemClickListener {
    public final SendMoneyFragment presenter;
    public final Dialog dialog;

    public AccountPickerItemClickListener(SendMoneyFragment presenter, Dialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    /**
     * Handles selection of the From account
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Report about account selection
        P2PAccountDataContainer account = (P2PAccountDataContainer) view.getTag();
        // This is a reference comparison, taken before showFromAccount runs. Tapping the same
        // object skips the validation and fee work, while an equal but distinct object counts as a
        // change.
        boolean isAccountChanged = presenter.selectedAccount != account;
        //Show the new selection
        presenter.showFromAccount(account);

        if (isAccountChanged) {
            //Preserve text entered in amount field
            Editable amountText = presenter.amountControl.getText();
            presenter.amountControl.setText(amountText);

            //Validate input
            SendMoneyFragment.isReadyToSend(presenter);

            //Load Service Fee
            presenter.requestFees();
        }

        //Close the control
        dialog.dismiss();

        //Get speeds for the account
        presenter.loadTransferSpeeds();
        List<P2PTransferSpeed> speeds = presenter.transferSpeeds;
        if (speeds != null) {
            P2PTransferSpeedEnum defaultSpeed = speeds.get(0).getDeliverySpeed();
            presenter.selectedSpeed = defaultSpeed;
        }
        presenter.showDeliverySpeed();
    }
}
