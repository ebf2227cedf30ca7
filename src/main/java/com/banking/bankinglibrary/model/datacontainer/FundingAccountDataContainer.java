package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.fundingaccount.FundingAccount;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The accounts a bill payment can be made from.
 */
@Root(name = "Success", strict = false)
public class FundingAccountDataContainer extends BaseDataContainer {

    /**
     * The list is not inline: the entries sit inside a FundingAccounts wrapper element. Without
     * the wrapper, the empty initial list remains.
     */
    @ElementList(name = "FundingAccounts", required = false)
    private List<FundingAccount> mList = new ArrayList<>();

    /**
     * Never null after parsing unless the element is present but empty.
     */
    public List<FundingAccount> getList() {
        return mList;
    }
}
