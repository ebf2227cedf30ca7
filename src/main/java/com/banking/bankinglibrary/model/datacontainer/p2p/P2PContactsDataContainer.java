/*
 * Wraps an XML success response whose ResponseCollection holds a list of contacts. After parsing,
 * the @Commit hook indexes the contacts by id, and every reader works from that map. The parsed
 * list is used only to fill the map.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

@Root(name = "Success", strict = false)
public class P2PContactsDataContainer extends BaseDataContainer {

    /**
     * Constructor.
     */
    public P2PContactsDataContainer() {
        super();
    }

    /**
     * Rebuilds the index from the parsed list. Contacts sharing an id keep the last one in list
     * order.
     */
    @Commit
    private void build() {
        mContactsMap.clear();

        for (P2PContactDataContainer contact : mContacts) {
            mContactsMap.put(contact.getId(), contact);
        }
    }

    /**
     * Puts the contact only into the id map, not the parsed list. It therefore shows up in
     * getContact, getContacts and size, and replaces any contact with the same id. A null contact
     * is ignored.
     */
    public void addContact(final P2PContactDataContainer contact) {
        if (null != contact) {
            mContactsMap.put(contact.getId(), contact);
        }
    }

    public P2PContactDataContainer getContact(String contactId) {
        return mContactsMap.get(contactId);
    }

    /**
     * A read-only view of the map's values, so it follows later additions but cannot be changed by
     * callers.
     */
    public Collection<P2PContactDataContainer> getContacts() {
        return Collections.unmodifiableCollection(mContactsMap.values());
    }

    public boolean hasValidData() {
        return true;
    }

    public int size() {
        return mContactsMap.size();
    }

    @Override
    public String toString() {
        return new StringBuilder("P2PContactsDataContainer [contacts=").append(mContactsMap).append("]").toString();
    }

    @ElementList(inline = true, name = "P2PContact", required = false)
    @Path(value = "ResponseCollection")
    private List<P2PContactDataContainer> mContacts = new ArrayList<P2PContactDataContainer>();

    private Map<String, P2PContactDataContainer> mContactsMap = new HashMap<String, P2PContactDataContainer>();
}
