/*
 * Confirms a P2P payment from the send-money dialog. After a page view is recorded, a valid amount
 * leads to a payment request built from the fragment's selected account, amount, message, contact
 * token, transfer speed and second-factor token. The dialog closes and confirmDialogShowing clears
 * in every case, so an invalid amount simply closes the dialog without sending anything.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;

public class SendMoneyConfirmClickListener implements View.OnClickListener {

    public final SendMoneyFragment fragment;
    public final Dialog dialog;

    public SendMoneyConfirmClickListener(SendMoneyFragment fragment, Dialog dialog) {
        // capture the send money fragment
        this.fragment = fragment;
        // capture the dialog
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_SEND_MONEY_CONFIRM_SCREEN_ENTRY);
        // hasValidAmount alone decides whether a request is sent.
        if (fragment.hasValidAmount()) {
            AppUtils.logMessage("debug", "CS DEBUG: Calling make payment");
            P2PTransferSpeedEnum transferSpeed = fragment.selectedSpeed;
            // Make the request
            Bundle bundle = new Bundle();
            bundle.putString("p2p_key_payment_fromaccountid", fragment.selectedAccount.getId());
            bundle.putString("p2p_key_payment_amount", fragment.selectedAmount.getAmount().toString());
            bundle.putString("p2p_key_payment_message", fragment.messageText);
            // The token type and transfer speed are stored as Serializable enums, and the other
            // values as strings under the p2p_key_payment keys.
            bundle.putSerializable("p2p_key_payment_tokentype", fragment.contactEntry.getType());
            bundle.putString("p2p_key_payment_tokenid", fragment.contactEntry.getContactTokenId());
            bundle.putSerializable("p2p_key_payment_transferspeed", transferSpeed);
            bundle.putString("p2p_key_payment_secondfactortoken", fragment.secondFactorToken);
            // Build and send the request
            fragment.activity.makeRequest(BaseRequestCreator.REQUEST_P2P_POST_PAYMENT, bundle,
                    true);
        }

        dialog.dismiss();
        fragment.confirmDialogShowing = false;
    }
}
