package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.AccountDetailsDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Remote deposit enrollment reply: the registration state plus the capture settings (capture
 * library, image format, width and compression) and the accounts that take deposits.
 */
@Root(name = "RemoteDepositRegistration", strict = false)
public class RDCRegistrationDataContainer extends RDCAcceptRegistrationDataContainer {

    /**
     * registrationStatus, maxDepositAmount and XHTML are read from this same root too, through the
     * parent class.
     */
    @Element(name = "sessionId", required = false)
    private String mSessionId;

    /**
     * The capture library to use, e.g. "MANUAL".
     */
    @Element(name = "library", required = false)
    private String mLibrary;

    /**
     * The capture settings are all kept as text; parse the width and quality before use, and
     * expect null when absent.
     */
    @Element(name = "imageFormat", required = false)
    private String mImageFormat;

    @Element(name = "imageMaxPixelWidth", required = false)
    private String mImageMaxPixelWidth;

    /**
     * A fraction such as "0.5".
     */
    @Element(name = "compressionQuality", required = false)
    private String mCompressionQuality;

    /**
     * The Accounts element is mapped by AccountDetailsDataContainer; null when absent.
     */
    @Element(name = "Accounts", required = false)
    private AccountDetailsDataContainer mAccountDetailsDataContainer;

    public String getSessionId() {
        return mSessionId;
    }

    public String getLibrary() {
        return mLibrary;
    }

    public String getImageFormat() {
        return mImageFormat;
    }

    public String getImageMaxPixelWidth() {
        return mImageMaxPixelWidth;
    }

    public String getCompressionQuality() {
        return mCompressionQuality;
    }

    public AccountDetailsDataContainer getAccountDetailsDataContainer() {
        return mAccountDetailsDataContainer;
    }
}
