/*
 * Carries the server's answer after a check image is sent or a deposit is submitted, parsed by
 * Simple XML from a "RemoteDeposit" root that ignores unknown elements. Every element is optional:
 * a missing string stays null, a missing showBackImage stays false, and the two warning lists stay
 * empty because they start as empty lists.
 */
package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply to sending a check image or submitting the deposit: session, image check status,
 * deposit status and confirmation, and any warnings (messages and their codes, in the same
 * order).
 */
@Root(name = "RemoteDeposit", strict = false)
public class RDCImageProcessDataContainer extends BaseDataContainer {

    @Element(name = "sessionId", required = false)
    private String mSessionId;

    @Element(name = "registerStatus", required = false)
    private String mRegisterStatus;

    @Element(name = "depositStatus", required = false)
    private String mDepositStatus;

    @Element(name = "depositStatusMessage", required = false)
    private String mDepositStatusMessage;

    @Element(name = "confirmationNumber", required = false)
    private String mConfirmationNumber;

    /**
     * Defaults to false, so the back image stays hidden unless the reply says otherwise.
     */
    @Element(name = "showBackImage", required = false)
    private boolean mShowBackImage;

    /**
     * A wrapped list: a warningMessages element with message entries. The field starts empty, so
     * an absent element gives an empty list, not null.
     */
    @ElementList(name = "warningMessages", entry = "message", required = false)
    private List<String> mWarningMessage = new ArrayList<>();

    @ElementList(name = "warningCodes", entry = "code", required = false)
    private List<String> mWarningCodes = new ArrayList<>();

    public String getSessionId() {
        return mSessionId;
    }

    public String getRegisterStatus() {
        return mRegisterStatus;
    }

    public String getDepositStatus() {
        return mDepositStatus;
    }

    public String getDepositStatusMessage() {
        return mDepositStatusMessage;
    }

    public String getConfirmationNumber() {
        return mConfirmationNumber;
    }

    public boolean shouldShowBackImage() {
        return mShowBackImage;
    }

    public List<String> getWarningMessage() {
        return mWarningMessage;
    }

    public List<String> getWarningCodes() {
        return mWarningCodes;
    }
}
