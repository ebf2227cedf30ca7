/*
 * Serializable wrapper holding one ContactInfo as given, replaceable later through the public
 * field.
 */
package model;

import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;

import java.io.Serializable;

public class ContactState implements Serializable {

    public ContactInfo contact;

    public ContactState(ContactInfo contactInfo) {
        this.contact = contactInfo;
    }

}
