/*
 * Wraps a disclosure status update. The constructor builds a new Disclosure from the one given,
 * stamps it and marks it, and the getters expose that object and two of its identifiers.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Updates the status of a disclosure (1092): a copy of the disclosure, stamped with today's date
 * and status "Y" (accepted) or "N", is the XML body.
 */
public class DisclosureStatusInfoObj extends BaseInfoObj {

    private Disclosure mDisclosure;

    public DisclosureStatusInfoObj(Disclosure disclosure, boolean accepted) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_DISCLOSURE_STATUS);
        // The setters below act on this new instance, so they do not change the Disclosure that
        // was passed in.
        mDisclosure = new Disclosure(disclosure);
        // The stamp uses the device's default time zone, with a four-digit year and a two-digit
        // month and day separated by slashes. Locale.US keeps the digits ASCII whatever the device
        // locale is.
        mDisclosure.setForUpdate(new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date()));
        mDisclosure.setStatus(accepted ? "Y" : "N");
    }

    public Disclosure getDisclosure() {
        return mDisclosure;
    }

    /**
     * Both getters read from the stamped object. The constructor always creates it, so mDisclosure
     * is never null here.
     */
    public String getFIID() {
        return mDisclosure.getFIID();
    }

    public String getProductUserGUID() {
        return mDisclosure.getProductUserGuid();
    }
}
