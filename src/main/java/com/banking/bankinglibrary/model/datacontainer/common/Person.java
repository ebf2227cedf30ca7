/*
 * Maps a person element to its email address through Simple XML; other elements are ignored and a
 * missing address reads as null.
 */
package com.banking.bankinglibrary.model.datacontainer.common;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The person behind an FI customer.
 */
@Root(name = "person", strict = false)
public class Person extends BaseDataContainer {

    @Element(name = "emailAddress", required = false)
    private String mEmailAddress;

    public String getEmailAddress() {
        return mEmailAddress;
    }
}
