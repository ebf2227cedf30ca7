/*
 * Builds the eBill request body that Simple XML writes under a "BillQuery" root: a filter holding
 * a payeeIds list whose id entries each carry one payee id as their text. Callers create Id
 * objects, set them on a Filter, then set the Filter here.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Body of an eBill request: which bills are wanted, by payee.
 */
@Root(name = "BillQuery", strict = false)
public class BillQuery extends BaseDataContainer {

    @Element(name = "filter", required = false)
    private Filter mFilter;

    public void setFilter(Filter filter) {
        mFilter = filter;
    }

    /**
     * Restricts the query to the given payees.
     */
    @Root(name = "filter", strict = false)
    public static class Filter implements Serializable {

        @ElementList(name = "payeeIds", entry = "id", required = false)
        private List<Id> mPayeeIds;

        public void setPayeeIds(List<Id> payeeIds) {
            mPayeeIds = payeeIds;
        }

        /**
         * One payee id.
         */
        @Root(name = "id", strict = false)
        public static class Id implements Serializable {

            /**
             * Written as the text content of the id element, not as a child element.
             */
            @Text(required = false)
            private String mValue;

            /**
             * No-argument constructor that Simple XML uses to create the object when reading.
             */
            public Id() {
            }

            public Id(String value) {
                mValue = value;
            }
        }
    }
}
