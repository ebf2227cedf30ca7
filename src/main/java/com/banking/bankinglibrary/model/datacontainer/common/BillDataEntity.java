package com.banking.bankinglibrary.model.datacontainer.common;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One entity of a bill pay data-change reply.
 */
@Root(name = "DataChange", strict = false)
public class BillDataEntity extends BaseDataContainer {

    /**
     * The name is null when the reply leaves it out. With strict = false on the class, unknown
     * elements are skipped instead of failing the parse.
     */
    @Element(name = "entityName", required = false)
    private String mName;

    /**
     * An absent element reads as not fresh, so the data is loaded again.
     */
    @Element(name = "entityFresh", required = false)
    private boolean mFresh;

    public String getName() {
        return mName;
    }

    public boolean isFresh() {
        return mFresh;
    }
}
