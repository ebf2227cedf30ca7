/*
 * Binds an AuthToken XML element holding an optional mfaInfo and, after parsing, turns its
 * activated destinations into lookups for the second-factor step. build feeds each activated
 * destination to addContactInfo, which files it under SMS or VOICE keyed by its contact string,
 * and to addDisplayName, which keeps an ordered list without repeats. removeContactInfo takes one
 * contact string out of all three collections. The status, type and flag getters fall back to an
 * empty string or false when mfaInfo is absent. The TOTP token id is not read from XML and is set
 * only through its setter.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.datacontainer.common.MFAInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root( name = "AuthToken", strict = false )
public class MFADataContainer extends BaseDataContainer {
    public static final String MFA_TYPE_SECONDARY_AUTHENTICATION = "SECONDARY_AUTHENTICATION";
    public static final String MFA_TYPE_NO_MFA = "NO_MFA";

    public static final String MFA_STATUS_OK = "OK";
    public static final String MFA_STATUS_ACCEPTED = "ACCEPTED";

    public static final String MFA_STATUS_INITIATED = "INITIATED";
    public static final String MFA_STATUS_DENIED = "DENIED";
    public static final String MFA_STATUS_INVALID = "INVALID";

    public static final String MFA_STATUS_SECONDARY_AUTHENTICATION_REQUIRED =
            "SECONDARY_AUTHENTICATION_REQUIRED";

    public static final String MFA_STATUS_TIMEDOUT = "TIMEDOUT";

    public static final String MFA_STATUS_EXCEEDED = "EXCEEDED";

    @Element( name = "mfaInfo", required = false )
    private MFAInfo mMfaInfo;
    /**
     * Both maps are keyed by the raw contact string, so a second destination with the same string
     * replaces the first.
     */
    private Map<String, ContactInfo> mMapSms = new HashMap<>();
    private Map<String, ContactInfo> mMapCall = new HashMap<>();
    private List<String> mSetDisplayNumber = new ArrayList<>();
    private String mTotpTokenId;

    public void addContactInfo( ContactInfo contactInfo ) {
        if( contactInfo == null ) {
            return;
        }
        // Protocol matching ignores case; destinations whose protocol is neither SMS nor VOICE are
        // left out of both maps.
        if( contactInfo.getProtocol().equalsIgnoreCase( "SMS" ) ) {
            mMapSms.put( contactInfo.getContactInfo(), contactInfo );
        } else {
            if( contactInfo.getProtocol().equalsIgnoreCase( "VOICE" ) ) {
                mMapCall.put( contactInfo.getContactInfo(), contactInfo );
            }
        }
    }

    public void addDisplayName( String displayName ) {
        // Keeps the list free of repeats while preserving first-seen order.
        if( !mSetDisplayNumber.contains( displayName ) ) {
            mSetDisplayNumber.add( displayName );
        }
    }

    @Commit
    public void build() {
        if( mMfaInfo != null && mMfaInfo.getDestinations() != null ) {
            for( ContactInfo contactInfo : mMfaInfo.getDestinations() ) {
                if( contactInfo.isActivated() ) {
                    addContactInfo( contactInfo );
                    // The display list is filled for every activated destination regardless of
                    // protocol, so it can hold entries that appear in neither map.
                    addDisplayName( contactInfo.getContactInfo() );
                }
            }
        }
    }

    public Map<String, ContactInfo> getCallMap() {
        return mMapCall;
    }

    public List<String> getDisplayNumberList() {
        return mSetDisplayNumber;
    }

    public String getMFAStatus() {
        if( mMfaInfo != null ) {
            return mMfaInfo.getStatus();
        }
        return "";
    }

    public String getMFAType() {
        if( mMfaInfo != null ) {
            return mMfaInfo.getType();
        }
        return "";
    }

    public Map<String, ContactInfo> getSmsMap() {
        return mMapSms;
    }

    public String getTotpTokenId() {
        return mTotpTokenId;
    }

    public boolean isFirstTimeOOBUser() {
        if( mMfaInfo != null ) {
            return mMfaInfo.isFirstTimeUser();
        }
        return false;
    }

    public boolean isTotpPromptEnabled() {
        if( mMfaInfo != null ) {
            return mMfaInfo.isTotpPromptEnabled();
        }
        return false;
    }

    public void removeContactInfo( String contactInfoNumber ) {
        // A null argument leaves everything unchanged; otherwise each collection is checked on its
        // own, since a number may sit in the SMS map, the call map, both or neither.
        if( contactInfoNumber != null ) {
            if( mMapSms.containsKey( contactInfoNumber ) ) {
                mMapSms.remove( contactInfoNumber );
            }
            if( mMapCall.containsKey( contactInfoNumber ) ) {
                mMapCall.remove( contactInfoNumber );
            }
            if( mSetDisplayNumber.contains( contactInfoNumber ) ) {
                mSetDisplayNumber.remove( contactInfoNumber );
            }
        }
    }

    public void setMfaInfo( MFAInfo info ) {
        mMfaInfo = info;
    }

    public void setTotpTokenId( String totpTokenId ) {
        mTotpTokenId = totpTokenId;
    }
}
