/*
 * Carries the details shown after a remote deposit: the account name, number and amount come from
 * the caller, and the confirmation number, status and status message come from the deposit result
 * container. toBundle flattens it into an Android Bundle and the Bundle constructor rebuilds it
 * from the same six keys, so both must change together when a field is added or a key renamed.
 */
package app.account.viewmodel;

import android.os.Bundle;

import com.banking.bankinglibrary.model.datacontainer.RDC.RDCImageProcessDataContainer;

public class ConfirmationData {

    public final String accountNumber;
    public final String accountName;
    public final String amount;
    public final String confirmationNumber;
    public final String depositStatus;
    public final String depositStatusMessage;

    /**
     * Builds from a deposit result. A null status message becomes an empty string, while the
     * confirmation number and status are copied exactly as returned and may be null.
     */
    public ConfirmationData(RDCImageProcessDataContainer dataContainer, String accountName, String accountNumber, String amount) {
        String message = dataContainer.getDepositStatusMessage();

        if(message == null) {
            message = "";
        }

        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.amount = amount;

        confirmationNumber = dataContainer.getConfirmationNumber();
        depositStatus = dataContainer.getDepositStatus();
        depositStatusMessage = message;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();

        bundle.putString("CONFIRMATION_DATA_ACCOUNT_NAME", accountName);
        bundle.putString("CONFIRMATION_DATA_ACCOUNT_NUMBER", accountNumber);
        bundle.putString("CONFIRMATION_DATA_AMOUNT", amount);
        bundle.putString("CONFIRMATION_DATA_CONFIRMATION_NUMBER", confirmationNumber);
        bundle.putString("CONFIRMATION_DATA_DEPOSIT_STATUS", depositStatus);
        bundle.putString("CONFIRMATION_DATA_DEPOSIT_STATUS_MESSAGE", depositStatusMessage);

        return bundle;
    }

    /**
     * Reverses toBundle. Bundle.getString yields null for an absent key, so a bundle made by
     * toBundle round-trips but any other bundle may leave fields null.
     */
    public ConfirmationData(Bundle bundle) {
        this.accountName = bundle.getString("CONFIRMATION_DATA_ACCOUNT_NAME");
        this.accountNumber = bundle.getString("CONFIRMATION_DATA_ACCOUNT_NUMBER");
        this.amount = bundle.getString("CONFIRMATION_DATA_AMOUNT");
        this.confirmationNumber = bundle.getString("CONFIRMATION_DATA_CONFIRMATION_NUMBER");
        this.depositStatus = bundle.getString("CONFIRMATION_DATA_DEPOSIT_STATUS");
        this.depositStatusMessage = bundle.getString("CONFIRMATION_DATA_DEPOSIT_STATUS_MESSAGE");
    }
}
