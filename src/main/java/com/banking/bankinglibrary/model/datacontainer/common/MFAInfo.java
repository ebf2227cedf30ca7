/*
 * Holds the multi-factor part of a sign-in reply as parsed by Simple XML, with setters so callers
 * can also build or adjust one in code. Destinations are the ContactInfo entries found under the
 * destinations element, each mapped from a destination child.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Multi-factor state of a sign-in: its type and status and the out-of-band destinations
 * (phone numbers) the user has.
 */
@Root(name = "mfaInfo", strict = false)
public class MFAInfo extends BaseDataContainer {

    @Element(name = "type", required = false)
    private String mType;

    @Element(name = "status", required = false)
    private String mStatus;

    @Element(name = "firstTimeUser", required = false)
    private boolean mFirstTimeUser;

    @Element(name = "totpPromptEnabled", required = false)
    private boolean mTotpPromptEnabled;

    /**
     * Starts as an empty list, so a reply without destinations yields an empty list rather than
     * null. setDestinations can still replace it with null.
     */
    @ElementList(name = "destinations", entry = "destination", required = false)
    private List<ContactInfo> mDestinations = new ArrayList<>();

    public String getType() {
        return mType;
    }

    public String getStatus() {
        return mStatus;
    }

    public boolean isFirstTimeUser() {
        return mFirstTimeUser;
    }

    public boolean isTotpPromptEnabled() {
        return mTotpPromptEnabled;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it show up in this object.
     */
    public List<ContactInfo> getDestinations() {
        return mDestinations;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setFirstTimeUser(boolean firstTimeUser) {
        mFirstTimeUser = firstTimeUser;
    }

    public void setDestinations(List<ContactInfo> destinations) {
        mDestinations = destinations;
    }
}
