/*
 * Walks the user through bill pay disclosures one at a time. A load response keeps only the
 * disclosures that need agreement and publishes the first one. Each confirmed acceptance then
 * moves index forward and either publishes the next disclosure or sets completed. Responses arrive
 * through handleServiceResponse: message.arg2 names the request and message.arg1 gives its result,
 * with 2002 taken as success. The load response must come before any acceptance response, because
 * acceptance reads the disclosures list.
 */
package app.account.viewmodel;

import android.os.Message;

import com.banking.bankinglibrary.model.datacontainer.billpay.AcceptDisclosureStatusDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.banking.bankinglibrary.model.datacontainer.billpay.DisclosuresDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import app.callbacks.ServiceCallback;
import app.event.BaseViewModel;
import app.session.AppSession;

import androidx.lifecycle.MutableLiveData;

import java.util.LinkedList;
import java.util.List;

/**
 * Handles display and acceptance of multiple disclosures.
 */
public class DisclosureViewModel extends BaseViewModel implements ServiceCallback {

    /**
     * Currently displayed index.
     */
    public int index = 0;

    /**
     * Full list of disclosures.
     */
    public List<Disclosure> disclosures;

    /**
     * The current disclosure being displayed.
     */
    public MutableLiveData<Disclosure> currentDisclosure = new MutableLiveData<>();

    /**
     * When completed.
     */
    public MutableLiveData<Boolean> completed = new MutableLiveData<>();

    /**
     * When acceptance failed.
     */
    public MutableLiveData<Boolean> acceptFailed = new MutableLiveData<>();

    /**
     * When load fails.
     */
    public MutableLiveData<Boolean> loadFailed = new MutableLiveData<>();

    /**
     * Used to handle retrieving disclosures form the service callback.
     *
     * @param message The message from service callback.
     */
    @Override
    public void handleServiceResponse(Message message) {
        // arg2 says which request this response answers; responses to any other request type pass
        // through with no effect.
        switch (message.arg2) {
            // Disclosures loaded.
            case BaseRequestCreator.REQUEST_BILL_PAY_DISCLOSURES:
                switch (message.arg1) {
                    // Success state.
                    case 2002:
                        // The container is cast and read with no null check, so it must already be
                        // stored in the session under its class name when this success message is
                        // handled.
                        List<Disclosure> downloadedDisclosures = ((DisclosuresDataContainer) AppSession.getInstance().dataContainers.get(DisclosuresDataContainer.class.getName())).getDisclosures();

                        // The list is rebuilt on each load while index keeps its value, so with
                        // index still 0 the first kept disclosure is shown.
                        disclosures = new LinkedList<Disclosure>();
                        if (downloadedDisclosures != null) {
                            for (Disclosure disclosure : downloadedDisclosures) {

                                // Only disclosures that need agreement are kept. For example,
                                // three downloaded with one needing agreement gives a one-item
                                // list, and a single acceptance then completes the flow.
                                if (disclosure.isAgreementRequired()) {
                                    disclosures.add(disclosure);
                                }
                            }
                        }

                        // Update current disclosure with first disclosure if we have items, if not then error.
                        if ( disclosures.size() > 0 ) {
                            currentDisclosure.setValue(disclosures.get(index));
                        } else {
                            // An empty filtered list, including a null download, is reported as a
                            // load failure rather than as completion.
                            loadFailed.setValue(true);
                        }
                        break;
                    default:
                        loadFailed.setValue(true);
                        break;
                }
                break;
            // Disclosure acceptance.
            case BaseRequestCreator.REQUEST_BILL_PAY_ACCEPT_DISCLOSURE:
                switch (message.arg1) {
                    // Success state.
                    case 2002:
                        // status may be null; the check below treats that as a failed acceptance.
                        AcceptDisclosureStatusDataContainer status = (AcceptDisclosureStatusDataContainer) AppSession.getInstance().dataContainers.get(AcceptDisclosureStatusDataContainer.class.getName());

                        if (status != null && status.getDocumentResult() != null && status.getDocumentResult().isSuccess()) {
                            // Only a confirmed document result moves index forward. With two
                            // disclosures, the first success sets index to 1 and shows the second;
                            // the next sets it to 2 and fires completed.
                            index++;

                            if (index < disclosures.size()) {
                                // More left, display next disclosure.
                                currentDisclosure.setValue(disclosures.get(index));
                            } else {
                                // Completed disclosures, publish finished event.
                                completed.setValue(true);
                            }
                        } else {
                            // index stays where it is on failure, so a retry accepts the same
                            // disclosure again.
                            acceptFailed.setValue(true);
                        }

                        break;
                    default:
                        acceptFailed.setValue(true);
                        break;
                }
                break;
        }
    }
}
