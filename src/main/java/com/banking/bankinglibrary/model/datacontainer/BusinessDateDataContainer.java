/*
 * Deserializes a list of business dates. Once Simple commits the object, each date is indexed in a
 * TreeMap by a time in milliseconds, so callers get the dates in ascending key order. Which date
 * supplies the key depends on the current Bill Pay payment model.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.BusinessDate.BusinessDate;

import app.banking.helpers2.CommonUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Container for business date information.
 */
@Root(name = "Success", strict = false)
public class BusinessDateDataContainer extends BaseDataContainer {

    /**
     * List of business date information.
     */
    @ElementList(name = "BusinessDates", required = false)
    private ArrayList<BusinessDate> mBusinessDates;
    
    /**
     * The TreeMap keeps its keys sorted. When two entries have the same key, only the later one
     * from the list is kept.
     */
    private Map<Long, BusinessDate> mBusinessDateMap;
    
    public BusinessDateDataContainer() {
        mBusinessDates = new ArrayList<BusinessDate>();
        mBusinessDateMap = new TreeMap<Long, BusinessDate>();
    }
    
    /**
     * Adds the business date to the map, keyed by the date that the
     * current Bill Pay payment model uses.
     */
    private void addBusinessDate(final BusinessDate date) {

        Date businessDate;

        // Ordinal 0 keys by expected delivery date and ordinal 1 by payment date. Any other model
        // adds nothing, so the map stays empty.
        switch (CommonUtils.getBillPayPaymentModel().ordinal()) {
        case 0:
            businessDate = date.getExpectedDeliveryDate();
            mBusinessDateMap.put(new Long(businessDate.getTime()), date);
            break;
        case 1:
            businessDate = date.getPaymentDate();
            mBusinessDateMap.put(new Long(businessDate.getTime()), date);
            break;
        default:
            break;
        }
        
    }
    
    /**
     * Runs after deserialization has filled mBusinessDates; until then the map is empty.
     */
    @Commit
    private void build() {
        for (BusinessDate businessDate : mBusinessDates) {
            addBusinessDate(businessDate);
        }
    }
    
    /**
     * @return businessDate information.
     */
    public Map<Long, BusinessDate> getBusinessDateList() {
        // Returns the live map, not a copy.
        return mBusinessDateMap;
    }
}
