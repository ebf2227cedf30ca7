/*
 * Holds the transaction entries read from a RemoteDepositTransactions XML document, each parsed as
 * a RemoteDepositTransaction.
 */
package com.banking.bankinglibrary.model.datacontainer.RDC;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * List of Remote Deposit transactions.
 *
 */
@Root(name = "RemoteDepositTransactions", strict = false)
public class RDCTransactionDataContainer extends BaseDataContainer {

    /**
     * Inline means transaction elements sit directly under the root with no wrapper; the list
     * starts empty, and the getter hands out this same list.
     */
    @ElementList(entry = "transaction", required = false, inline = true)
    public List<RemoteDepositTransaction> mTransactions = new ArrayList<>();

    public List<RemoteDepositTransaction> getRemoteDepositTransactionsList() {
        return mTransactions;
    }
}
