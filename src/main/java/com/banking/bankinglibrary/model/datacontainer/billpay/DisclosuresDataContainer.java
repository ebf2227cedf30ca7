/*
 * Parses the bill pay disclosures from a Disclosures list under a lenient "Success" root; the list
 * starts empty, so a reply without that element yields an empty list rather than null.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The bill pay disclosures the user has to see.
 */
@Root(name = "Success", strict = false)
public class DisclosuresDataContainer extends BaseDataContainer {

    @ElementList(name = "Disclosures", required = false)
    private List<Disclosure> mDisclosures = new ArrayList<>();

    public List<Disclosure> getDisclosures() {
        return mDisclosures;
    }
}
