package com.banking.bankinglibrary.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to a stop-eBill request; the status reads "COMPLETE" when the eBill was stopped.
 */
@Root(name = "Success", strict = false)
public class StopEBillDataContainer extends BaseDataContainer {

    /**
     * Null when absent; put the constant first when comparing, as in "COMPLETE".equals(status).
     */
    @Element(name = "status", required = false)
    private String mStatus;

    public String getStatus() {
        return mStatus;
    }
}
