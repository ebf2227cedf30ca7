package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.BillDataEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Bill pay data-change reply: for each entity (Account, Payment, Bill, Payee) whether the copy
 * on the device is still fresh.
 */
@Root(name = "Success", strict = false)
public class BillsDataChangeContainer extends BaseDataContainer {

    /**
     * Each DataChange element sits directly under Success. When none arrive, the empty initial
     * list remains.
     */
    @ElementList(inline = true, entry = "DataChange", required = false)
    private List<BillDataEntity> mBillEntities = new ArrayList<>();

    public List<BillDataEntity> getBillEntities() {
        return mBillEntities;
    }
}
