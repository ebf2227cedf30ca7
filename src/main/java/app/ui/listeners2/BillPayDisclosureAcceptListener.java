/*
 * Accepts the disclosure that the fragment's view model currently holds. On click it calls
 * startActivityForResultWithCaller(102), then copies the disclosure's id, type and update date
 * into an AcceptDisclosureData and submits it wrapped in a BillPayDisclosureAcceptInfoObj.
 */
package app.ui.listeners2;

import android.view.View;

import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureData;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.banking.bankinglibrary.model.request.beans.BillPayDisclosureAcceptInfoObj;

/** Handler to send the acceptance of the shown disclosure. */
public final class BillPayDisclosureAcceptListener implements View.OnClickListener {
    public final BillPayDisclosuresFragment presenter;

    public BillPayDisclosureAcceptListener(BillPayDisclosuresFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(android.view.View view) {
        presenter.startActivityForResultWithCaller(102);

        AcceptDisclosureData data = new AcceptDisclosureData();
        // LiveData.getValue returns null until a value has been set, so the click expects a
        // disclosure to have been posted already.
        Disclosure disclosure = presenter.viewModel.currentDisclosure.getValue();

        data.setDisclosureId(disclosure.getDisclosureId());
        data.setDisclosureType(disclosure.getType());
        data.setTimestamp(disclosure.getUpdateDate());
        presenter.submitDisclosuresRequest(new BillPayDisclosureAcceptInfoObj(data));
    }
}
