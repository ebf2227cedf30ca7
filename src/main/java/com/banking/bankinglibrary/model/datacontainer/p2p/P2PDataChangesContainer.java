/*
 * Wraps an XML success response whose ResponseCollection holds data-change records. It exposes
 * them as the parsed list, in document order.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Success", strict = false)
public class P2PDataChangesContainer extends BaseDataContainer {

    /**
     * Constructor.
     */
    public P2PDataChangesContainer() {
        super();
    }

    public List<P2PDataChangeContainer> getDataChanges() {
        return mDataChanges;
    }

    @Override
    public String toString() {
        return new StringBuilder("P2PDataChangesContainer [dataChanges=").append(mDataChanges).append("]").toString();
    }

    /**
     * Starts as an empty list, so an absent collection yields an empty result rather than null.
     */
    @ElementList(inline = true, name = "P2PDataChange", required = false)
    @Path(value = "ResponseCollection")
    private List<P2PDataChangeContainer> mDataChanges = new ArrayList<P2PDataChangeContainer>();
}
