/*
 * Callback that receives the TINAccount chosen as a selection.
 */
package app.transfer.recipients;

import com.banking.bankinglibrary.model.datacontainer.tinaccounts.TINAccount;

public interface AccountSelectionListener {
    public void onAccountSelected(TINAccount account);
}
