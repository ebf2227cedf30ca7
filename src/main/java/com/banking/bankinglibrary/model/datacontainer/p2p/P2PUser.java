/*
 * Maps a P2PUser XML element, through Simple XML annotations, onto a read-only user record. The
 * record holds the name, address, session id, status, registration statuses, mitigation options
 * and a nested userAction block of pending counts. Every element is optional, and strict=false
 * lets unknown elements pass. A missing element therefore leaves its field null, while the two
 * lists start empty. hasValidData judges usability by status alone, and P2PUserDataContainer wraps
 * an instance and forwards its getters.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "P2PUser", strict = false)
public class P2PUser extends P2PCommonObj {

    @Element(name = "address", required = false)
    private P2PAddress mAddress;

    @Element(name = "firstName", required = false)
    private String mFirstName;

    @Element(name = "lastName", required = false)
    private String mLastName;

    /**
     * inline=true means each option is a repeated mitigationOptions element directly under
     * P2PUser, with no wrapping element. The list starts empty rather than null.
     */
    @ElementList(inline = true, name = "mitigationOptions", required = false)
    private List<P2PMitigationOptionsEnum> mMitigationOptions = new ArrayList<P2PMitigationOptionsEnum>();

    @Element(name = "sessionId", required = false)
    private String mSessionId;

    @Element(name = "status", required = false)
    private P2PUserStatusEnum mStatus;

    @ElementList(inline = true, name = "userRegistrationStatus", required = false)
    private List<P2PUserRegistrationStatusEnum> mUserRegistrationStatus = new ArrayList<P2PUserRegistrationStatusEnum>();

    @Element(name = "userAction", required = false)
    private P2PUserAction mUserAction;

    public P2PAddress getAddress() {
        return mAddress;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public String getLastName() {
        return mLastName;
    }

    /**
     * Returns the list held by this object itself, so a caller's changes show up in this user.
     */
    public List<P2PMitigationOptionsEnum> getMitigationOptions() {
        return mMitigationOptions;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public P2PUserStatusEnum getStatus() {
        return mStatus;
    }

    public P2PUserAction getUserAction() {
        return mUserAction;
    }

    public List<P2PUserRegistrationStatusEnum> getUserRegistrationStatus() {
        return mUserRegistrationStatus;
    }

    /**
     * A user counts as valid whenever the response carried a status, whatever the other fields
     * hold.
     */
    @Override
    public boolean hasValidData() {
        return mStatus != null;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("P2PUser [");
        sb.append(super.toString());
        sb.append(", mSessionId=");
        sb.append(mSessionId);
        sb.append(", firstName=");
        sb.append(mFirstName);
        sb.append(", lastName=");
        sb.append(mLastName);
        sb.append(", address=");
        sb.append(mAddress);
        sb.append(", userAction=");
        sb.append(mUserAction);
        sb.append(", mitigationOptions=");
        sb.append(mMitigationOptions);
        sb.append(", status=");
        sb.append(mStatus);
        sb.append(", userRegistrationStatus=");
        sb.append(mUserRegistrationStatus);
        sb.append("]");

        return sb.toString();
    }

}
