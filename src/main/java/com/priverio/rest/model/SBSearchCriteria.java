/*
 * Builds receipt query filters in a chained style: each with method sets one field and returns
 * this. The list filters copy their input into an unmodifiable list, so later changes to the
 * caller's list do not reach the criteria, and passing null clears the filter. SharedMetaData
 * groups folder, tag, category and expense-type filters and stores its lists as given.
 */
package com.priverio.rest.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class to encapsulate a subset of parameters available for receipt queries
 */
public class SBSearchCriteria {
    private List<String> currencyCode;
    private String fulltext;
    private List<String> lifecycleStatus;
    private List<String> receiptIDs;
    private List<String> reminders;
    private SharedMetaData sharedMetaData;
    private String tenderType;
    private Date updatedAfter;


    private Map<String,Object> privateMetaData;

    /**
     * Its with methods keep the caller's lists themselves, with no copy, so later changes to those
     * lists show here.
     */
    static public class SharedMetaData {
        private String excludeFolder;
        private List<String> expenseType;
        private List<String> folders;
        private List<String> receiptCategories;
        private List<String> tags;

        public SharedMetaData(){
        }

        public SharedMetaData withExcludeFolder(String excludeFolder){
            this.excludeFolder = excludeFolder;
            return this;
        }

        public SharedMetaData withExpenseType(List<String> expenseType){
            this.expenseType = expenseType;
            return this;
        }

        public SharedMetaData withFolders(List<String> folders){
            this.folders = folders;
            return this;
        }

        public SharedMetaData withReceiptCategories(List<String> receiptCategories){
            this.receiptCategories = receiptCategories;
            return this;
        }

        public SharedMetaData withTags(List<String> tags){
            this.tags = tags;
            return this;
        }

    }

    public SBSearchCriteria(){
    }

    public SBSearchCriteria withCurrencyCode(List<String> currencyCodes){
        if(currencyCodes != null){
            // Copies first and then wraps, so the stored list is fixed. Wrapping alone would still
            // reflect changes to the caller's list.
            currencyCode = Collections.unmodifiableList(new ArrayList<>(currencyCodes));
        }else{
            currencyCode = null;
        }
        return this;
    }

    public SBSearchCriteria withFulltext(String fulltext){
        this.fulltext = fulltext;
        return this;
    }

    public SBSearchCriteria withLifecycleStatus(List<String> lifecycleStatus){
        if(lifecycleStatus != null){
            this.lifecycleStatus = Collections.unmodifiableList(new ArrayList<>(lifecycleStatus));
        }else{
            this.lifecycleStatus = null;
        }
        return this;
    }

    public SBSearchCriteria withPrivateMetaData(Map<String,Object> privateMetaData){
        // Needs a non-null map, because the HashMap copy constructor throws NullPointerException
        // on null. The copy is shallow, so value objects are shared.
        this.privateMetaData = Collections.unmodifiableMap(new HashMap<>(privateMetaData));
        return this;
    }

    public SBSearchCriteria withReceiptIDs(List<String> receiptIDs){
        if(receiptIDs != null){
            this.receiptIDs = Collections.unmodifiableList(new ArrayList<String>(receiptIDs));
        }else{
            this.receiptIDs = null;
        }
        return this;
    }

    public SBSearchCriteria withReminders(List<String> reminders){
        if(reminders != null){
            this.reminders = Collections.unmodifiableList(new ArrayList<String>(reminders));
        }else{
            this.reminders = null;
        }
        return this;
    }

    public SBSearchCriteria withSharedMetaData(SharedMetaData shareMetaData){
        // Stores the object itself, so later with calls on that SharedMetaData also change this
        // criteria.
        this.sharedMetaData = shareMetaData;
        return this;
    }

    public SBSearchCriteria withTenderType(String tenderType){
        this.tenderType = tenderType;
        return this;
    }

    public SBSearchCriteria withUpdatedAfter(Date updatedAfter){
        // The Date is kept as passed, so mutating it afterwards changes the filter.
        this.updatedAfter = updatedAfter;
        return this;
    }
}
