/*
 * Describes one P2P account as parsed by Simple XML, on top of the common fields of P2PCommonObj,
 * which include the id that hasValidData checks. No field can be changed after parsing.
 * meetsActiveStatusRequirements combines status and balance to decide whether the account can
 * send, while the transfer speed getters expose the offered speeds.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * An account P2P payments can be sent from (or deposited to).
 */
@Root(name = "P2PAccount", strict = false)
public class P2PAccountDataContainer extends P2PCommonObj {

    @Element(name = "nickname", required = false)
    private String mNickname;

    @Element(name = "displayAccountNumber", required = false)
    private String mDisplayAccountNumber;

    @Element(name = "displayPrimaryMemberNumber", required = false)
    private String mDisplayPrimaryMemberNumber;

    @Element(name = "availableBalance", required = false)
    private P2PMoney mAvailableBalance;

    /**
     * "ACTIVE" for an account that can be used.
     */
    @Element(name = "status", required = false)
    private String mStatus;

    @Element(name = "default", required = false)
    private boolean mDefault;

    /**
     * Null when the element is absent, which means every speed is offered.
     */
    @ElementList(name = "transferSpeedOptions", entry = "transferSpeedOption", required = false)
    private List<P2PTransferSpeedEnum> mTransferSpeedList;

    public String getNickname() {
        return mNickname;
    }

    public String getDisplayAccountNumber() {
        return mDisplayAccountNumber;
    }

    public String getDisplayPrimaryMemberNumber() {
        return mDisplayPrimaryMemberNumber;
    }

    public P2PMoney getAvailableBalance() {
        return mAvailableBalance;
    }

    public boolean isDefault() {
        return mDefault;
    }

    public List<P2PTransferSpeedEnum> getTransferSpeedList() {
        return mTransferSpeedList;
    }

    /**
     * Counts the listed speeds. It returns 0 both for an empty element and for an absent one, and
     * absent means every speed is offered, so 0 alone does not mean that no speed is offered.
     */
    public int getTransferSpeedCount() {
        return mTransferSpeedList != null ? mTransferSpeedList.size() : 0;
    }

    /**
     * Usable for sending: status ACTIVE (any letter case) and a balance amount present.
     */
    public boolean meetsActiveStatusRequirements() {
        // Calling equalsIgnoreCase on the literal tolerates a null status, which yields false. For
        // example, status "active" with a balance amount is true, while "ACTIVE" with no balance
        // element is false.
        return "ACTIVE".equalsIgnoreCase(mStatus)
                && mAvailableBalance != null && mAvailableBalance.getAmount() != null;
    }

    @Override
    public boolean hasValidData() {
        // Valid as soon as the inherited id is present; the other fields may still be null.
        return getId() != null;
    }

    @Override
    public String toString() {
        // Puts the parent's text first; the account number fields are left out of the output.
        return "P2PAccountDataContainer [" + super.toString() + ", nickname=" + mNickname + ", status=" + mStatus
                + ", availableBalance=" + mAvailableBalance + "]";
    }
}
