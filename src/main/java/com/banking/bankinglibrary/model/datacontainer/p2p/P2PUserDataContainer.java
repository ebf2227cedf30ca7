package com.banking.bankinglibrary.model.datacontainer.p2p;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Root element of a successful user response; the user data sits in a nested P2PUser element.
 */
@Root(name = "Success", strict = false)
public class P2PUserDataContainer extends P2PCommonObj {

    @Element(name = "P2PUser", required = false)
    private P2PUser mUser;

    /**
     * Not mapped to XML; it is only filled through setOOBTrnxId.
     */
    private String mOobTrnxId;

    public P2PAddress getAddress() {
        return mUser != null ? mUser.getAddress() : null;
    }

    /**
     * Falls back to an empty string without a user, but can still return null when the user lacks
     * a first name.
     */
    public String getFirstName() {
        return mUser != null ? mUser.getFirstName() : "";
    }

    public String getLastName() {
        return mUser != null ? mUser.getLastName() : "";
    }

    /**
     * Null, not an empty list, when there is no user, unlike P2PUser which always has a list.
     */
    public List<P2PMitigationOptionsEnum> getMitigationOptions() {
        return mUser != null ? mUser.getMitigationOptions() : null;
    }

    public String getOOBTrnxId() {
        return mOobTrnxId;
    }

    public String getSessionId() {
        return mUser != null ? mUser.getSessionId() : "";
    }

    public P2PUserStatusEnum getStatus() {
        return mUser != null ? mUser.getStatus() : null;
    }

    /**
     * Sums all pending action counts of the user.
     */
    public int getTodoCountWithoutOnHold() {
        // Null when there is no user or no userAction element, in which case the total is zero.
        P2PUserAction userAction = getUserAction();

        int totalTodoCount = 0;
        if (userAction == null) {
            return totalTodoCount;
        }

        // Any count missing from the response counts as zero. The on-hold counts are added too,
        // despite the method name.
        // Example: invoices 2, payments 3, unverified email 1, all other counts 0, gives 6.
        totalTodoCount += countOf(userAction.getInboundInvoiceCount());
        totalTodoCount += countOf(userAction.getInboundRtpCount());
        totalTodoCount += countOf(userAction.getIncomingGiftCardCount());
        totalTodoCount += countOf(userAction.getIncomingPaymentCount());
        totalTodoCount += countOf(userAction.getOnHoldRecurringTxnCount());
        totalTodoCount += countOf(userAction.getOnHoldTxnCount());
        totalTodoCount += countOf(userAction.getUnverifiedEmailCount());
        totalTodoCount += countOf(userAction.getUnverifiedPhoneCount());

        return totalTodoCount;
    }

    private static int countOf(Integer count) {
        return count != null ? count : 0;
    }

    public P2PUserAction getUserAction() {
        return mUser != null ? mUser.getUserAction() : null;
    }

    public List<P2PUserRegistrationStatusEnum> getUserRegistrationStatus() {
        return mUser != null ? mUser.getUserRegistrationStatus() : null;
    }

    /**
     * Valid only when a user is present and that user has a status.
     */
    @Override
    public boolean hasValidData() {
        return mUser != null ? mUser.hasValidData() : false;
    }

    public void setOOBTrnxId(String oobTrnxId) {
        mOobTrnxId = oobTrnxId;
    }

    /**
     * Appends the user, or null when the response had no P2PUser element.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("P2PUserDataContainer [");
        sb.append(super.toString());
        sb.append(mUser);
        sb.append("]");

        return sb.toString();
    }

}
