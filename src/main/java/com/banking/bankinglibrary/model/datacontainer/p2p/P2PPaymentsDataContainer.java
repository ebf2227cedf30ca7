/*
 * Holds the payments from a Success response, read inline from under a ResponseCollection element,
 * together with the raw last-updated date string. Callers read the list directly or delete a
 * single entry by id with removePayment.
 */
package com.banking.bankinglibrary.model.datacontainer.p2p;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * This class holds the P2P payments information
 */
@Root(name = "Success", strict = false)
public class P2PPaymentsDataContainer extends BaseDataContainer
{
    @Element(name = "lastUpdatedDate", required = false)
    private String mLastUpdatedDate;
    @ElementList(inline = true, required = false)
    @Path("ResponseCollection")
    private List<P2PPaymentDataContainer> mPayments = new ArrayList<>();


    public String getLastUpdatedDate()
    {
        return mLastUpdatedDate;
    }


    public List<P2PPaymentDataContainer> getPayments()
    {
        // Returns the live list, so changes a caller makes alter this container.
        return mPayments;
    }


    /**
     * Removes a p2p payment item with the aPaymentId
     * @param aPaymentId - id of p2p payment to be deleted
     */
    public void removePayment(final String aPaymentId)
    {
        final Iterator<P2PPaymentDataContainer> iterator = mPayments.iterator();
        while (iterator.hasNext()) {
            final P2PPaymentDataContainer paymentDC = iterator.next();
            // Each payment before the match has getId() dereferenced, so a null id there throws
            // NullPointerException.
            if (paymentDC.getId().equals(aPaymentId)) {
                // Only the first payment with a matching id is removed; removing through the list
                // instead of the iterator works only because the loop breaks at once, since
                // continuing would throw ConcurrentModificationException.
                mPayments.remove(paymentDC);
                break;
            }
        }
    }


    public boolean hasValidData()
    {
        return true;
    }


    @Override
    public String toString()
    {
        return "P2PPaymentsDataContainer [payments=" + mPayments + "]";
    }
}
