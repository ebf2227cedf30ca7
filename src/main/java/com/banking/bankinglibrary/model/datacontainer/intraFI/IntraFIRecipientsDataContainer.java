/*
 * Wraps the IntraFIRecipient elements of a reply, which sit inline directly under the root rather
 * than inside a wrapper element.
 */
package com.banking.bankinglibrary.model.datacontainer.intraFI;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The user's intra-FI transfer recipients. An empty container flagged with setError(true) stands
 * for a failed load.
 */
@Root(name = "IntraFIRecipients", strict = false)
public class IntraFIRecipientsDataContainer extends BaseDataContainer {

    @ElementList(inline = true, entry = "IntraFIRecipient", required = false)
    private List<IntraFIRecipientDataContainer> mRecipients = new ArrayList<>();

    /**
     * Not annotated, so Simple never reads or writes it; it is only set in code through setError.
     */
    private boolean mError;

    public List<IntraFIRecipientDataContainer> getRecipients() {
        return mRecipients;
    }

    /**
     * Replaces the list reference itself, so later changes to the passed list show through
     * getRecipients.
     */
    public void setRecipientList(ArrayList<IntraFIRecipientDataContainer> recipients) {
        mRecipients = recipients;
    }

    public void setError(boolean error) {
        mError = error;
    }
}
