/*
 * Binds an FICustomer XML element listing contact destinations. After parsing, it sorts the
 * activated, non-empty ones into SMS and voice lookups, a display list and an optional token.
 * build filters the destinations and hands each to addContactInfo, which reads the plain contact
 * string first and then masks it in the same ContactInfo object. Map keys and display entries for
 * SMS and voice use that plain string, while the stored ContactInfo carries the masked form.
 */
package com.banking.bankinglibrary.model.datacontainer;

import android.text.TextUtils;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

import app.banking.helpers2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root( name = "FICustomer", strict = false )
public class OOBDestinationDataContainer extends BaseDataContainer {

    private Map<String, ContactInfo> mMapSms = new HashMap<>();
    private Map<String, ContactInfo> mMapCall = new HashMap<>();
    private List<String> mSetDisplayNumber = new ArrayList<>();
    @Path( "destinations" )
    @ElementList( entry = "destination", inline = true, required = false )
    private ArrayList<ContactInfo> mDestinations = new ArrayList<>();
    @Element( name = "id", required = false )
    private String mId;
    @Element( name = "fiId", required = false )
    private String mFIId;
    private ContactInfo mVIPToken = null;
    /**
     * Changes the given object in place and returns it, so the caller's reference and the result
     * are the same masked instance.
     */
    private ContactInfo obfuscate( ContactInfo info ){
        info.setContactInfo( AppUtils.maskAllButLastFour( info.getContactInfo() ) );
        return info;
    }

    private void addContactInfo( ContactInfo info ) {
        String phone = info.getContactInfo();
        ContactInfo contactInfo = obfuscate( info );
        if( contactInfo.getProtocol().equalsIgnoreCase( "SMS" ) ) {
            mMapSms.put( phone, contactInfo );
            if( !mSetDisplayNumber.contains( phone ) ) {
                mSetDisplayNumber.add( phone );
            }
        } else if( contactInfo.getProtocol().equalsIgnoreCase( "VOICE" ) ) {
            // Voice keys gain a country prefix when a code is present and is not "1"; with code 44
            // and phone 2071234567 the key becomes "+44 2071234567".
            if( !TextUtils.isEmpty( contactInfo.getCountryCode() )
                        && !"1".equals( contactInfo.getCountryCode() ) ) {
                phone = formatCountryCode( phone, contactInfo.getCountryCode() );
            }
            mMapCall.put( phone, contactInfo );
            if( !mSetDisplayNumber.contains( phone ) ) {
                mSetDisplayNumber.add( phone );
            }
        } else if( contactInfo.getProtocol().equalsIgnoreCase( "TOKEN" ) ) {
            // A later TOKEN destination replaces an earlier one, and the display list gets the
            // masked string without the duplicate check the other branches use.
            mVIPToken = contactInfo;
            mSetDisplayNumber.add( contactInfo.getContactInfo() );
        }
    }

    @Commit
    private void build() {
        for( ContactInfo contactInfo : mDestinations ) {
            if( contactInfo.isActivated() && !TextUtils.isEmpty( contactInfo.getContactInfo() ) ) {
                addContactInfo( contactInfo );
            }
        }
    }

    private static String formatCountryCode( String phone, String countryCode ) {
        return "+" + countryCode + " " + phone;
    }

    public Map<String, ContactInfo> getCallMap() {
        return mMapCall;
    }

    public List<String> getDisplayNumberList() {
        return mSetDisplayNumber;
    }

    public Map<String, ContactInfo> getSmsMap() {
        return mMapSms;
    }

    public ContactInfo getVIPToken() {
        return mVIPToken;
    }

    public void setId( String id ) {
        mId = id;
    }
}
