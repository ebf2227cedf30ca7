/*
 * Parses the reply to an accepted disclosure from a lenient "Success" root whose DocumentResult
 * child carries a single success flag.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to accepting a bill pay disclosure.
 */
@Root(name = "Success", strict = false)
public class AcceptDisclosureStatusDataContainer extends BaseDataContainer {

    @Element(name = "DocumentResult", required = false)
    private DocumentResult mDocumentResult;

    /**
     * Null when the reply has no DocumentResult element, so callers must check before calling
     * isSuccess.
     */
    public DocumentResult getDocumentResult() {
        return mDocumentResult;
    }

    /**
     * Outcome of the acceptance.
     */
    @Root(name = "DocumentResult", strict = false)
    public static class DocumentResult implements Serializable {

        /**
         * Stays false when the success element is missing.
         */
        @Element(name = "success", required = false)
        private boolean mSuccess;

        public boolean isSuccess() {
            return mSuccess;
        }
    }
}
