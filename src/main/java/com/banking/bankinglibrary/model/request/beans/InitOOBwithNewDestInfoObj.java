/*
 * Collects the new contact channels for an out-of-band delivery. Callers add ContactInfo entries
 * one at a time, and Simple XML writes each one as a contactInfo element directly under AuthToken.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Starts out-of-band (OOB) delivery to a new channel (1026); the channels to add are the XML body.
 */
@Root(name = "AuthToken", strict = false)
public class InitOOBwithNewDestInfoObj extends BaseInfoObj {

    /**
     * The list is inline, so entries are written without a wrapping element. It starts empty, and
     * addContactInfo appends without checking for null or duplicates.
     */
    @ElementList(entry = "contactInfo", inline = true, required = false)
    private List<ContactInfo> mContactInfos = new ArrayList<>();

    public InitOOBwithNewDestInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_INIT_OOB_UPDATE_CHANNEL);
    }

    public void addContactInfo(ContactInfo contactInfo) {
        mContactInfos.add(contactInfo);
    }
}
