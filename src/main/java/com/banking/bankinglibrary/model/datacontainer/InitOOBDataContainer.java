package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.datacontainer.common.MFAInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Reply to initiating out-of-band authentication on a destination: the MFA state with the
 * destination(s) the code goes to, split into the SMS and the voice contact.
 */
@Root(name = "InitOOB", strict = false)
public class InitOOBDataContainer extends BaseDataContainer {

    @Element(name = "mfaInfo", required = false)
    private MFAInfo mMfaInfo;

    /**
     * This field is not parsed; setContactInfo derives it from mMfaInfo.
     */
    private ContactInfo mSmsContactInfo;

    private ContactInfo mCallContactInfo;

    /**
     * Picks the SMS and the VOICE destination out of the MFA info; run after parsing, and by the
     * JSON parser after setMfaInfo. The last destination of each protocol wins.
     */
    @Commit
    public void setContactInfo() {
        // Clearing first means a repeat call, after setMfaInfo has replaced the info, keeps no
        // contact from the old info.
        mSmsContactInfo = null;
        mCallContactInfo = null;
        if (mMfaInfo == null || mMfaInfo.getDestinations() == null) {
            return;
        }
        for (ContactInfo contactInfo : mMfaInfo.getDestinations()) {
            // Entries without a protocol are skipped. Matching ignores case, so "sms" counts as
            // SMS.
            if (contactInfo == null || contactInfo.getProtocol() == null) {
                continue;
            }
            if (contactInfo.getProtocol().equalsIgnoreCase("SMS")) {
                mSmsContactInfo = contactInfo;
            } else if (contactInfo.getProtocol().equalsIgnoreCase("VOICE")) {
                mCallContactInfo = contactInfo;
            }
        }
    }

    /**
     * This does not refresh the SMS and voice contacts; setContactInfo has to run afterwards.
     */
    public void setMfaInfo(MFAInfo info) {
        mMfaInfo = info;
    }

    public ContactInfo getSMSContactInfo() {
        return mSmsContactInfo;
    }

    public ContactInfo getCallContactInfo() {
        return mCallContactInfo;
    }
}
