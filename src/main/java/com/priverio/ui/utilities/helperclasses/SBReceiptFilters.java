/*
 * Holds one receipt filter selection: a from/to date pair kept as strings, a DateType preset, an
 * expense type string, and four selection lists, each paired with a separately stored total count.
 * Every setter except setSetFilterCount also sets mHasFilters, and areFiltersSelected reports that
 * flag. The flag turns on even when a setter is given the constructor's default value. Getters
 * hand back the stored list objects themselves, so editing a returned list changes this filter
 * without touching the flag.
 */
package com.priverio.ui.utilities.helperclasses;

import com.priverio.rest.model.ReceiptCategory;
import com.priverio.rest.model.SBCurrency;
import com.priverio.ui.model.ViewTenderType;
import com.priverio.ui.receipt.controllers.filter.models.FilterReminderType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SBReceiptFilters implements Serializable {

    /**
     * Date bounds are stored as given, with no parsing or ordering check; they default to empty
     * strings.
     */
    private String mDateTo;
    private String mDateFrom;
    private String mExpenseType;

    /**
     * Each selection list has its own total field; setting a list never updates its total, so
     * callers set the two apart.
     */
    private List<ReceiptCategory> mReceiptCategories;
    private int totalCategories;

    private List<SBCurrency> mSBCurrencyCode;
    private int totalCurrencies;

    private List<FilterReminderType> mReminders;
    private int totalReminders;

    private List<ViewTenderType> mTenderType;
    private int totalTenderTypes;

    /**
     * Changed only through setSetFilterCount and never computed from the lists or dates.
     */
    private int mSetFilterCount;

    private SBReceiptFilters.DateType mDate;
    private int totalExpenses;

    /**
     * Starts false and turns true on the first tracked setter call; no method here sets it back to
     * false.
     */
    private boolean mHasFilters;

    public static final int TOTAL_FILTERS_COUNT = 8;

    /**
     * EMPTY is a separate value from ALL, and ALL is the constructor default.
     */
    public enum DateType {
        EMPTY,
        ALL,
        LAST_THIRTY_DAYS,
        LAST_NINETY_DAYS
    }

    /**
     * Defaults are date preset ALL, expense type "none", empty date strings and empty lists with
     * zero totals, with mHasFilters left false.
     */
    public SBReceiptFilters() {
        mDateTo = "";
        mDateFrom = "";
        mDate = SBReceiptFilters.DateType.ALL;
        mExpenseType = "none";

        totalExpenses = 0;

        mReceiptCategories = new ArrayList<>();
        totalCategories = 0;

        mSBCurrencyCode = new ArrayList<>();
        totalCurrencies = 0;

        mReminders = new ArrayList<>();
        totalReminders = 0;

        mTenderType = new ArrayList<>();
        totalTenderTypes = 0;

        mSetFilterCount = 0;
        mHasFilters = false;
    }

    /**
     * True after any setter has run except setSetFilterCount, whatever value it was given.
     */
    public boolean areFiltersSelected(){
        return mHasFilters;
    }

    /**
     * Returns the stored list reference, so additions made through it count as filters without
     * raising mHasFilters.
     */
    public List<SBCurrency> getCurrencyCode() {
        return mSBCurrencyCode;
    }

    public SBReceiptFilters.DateType getDate() {
        return mDate;
    }

    public String getDateFrom() {
        return mDateFrom;
    }

    public String getDateTo() {
        return mDateTo;
    }

    public String getExpenseType() {
        return mExpenseType;
    }

    public List<ReceiptCategory> getReceiptCategories() {
        return mReceiptCategories;
    }

    public List<FilterReminderType> getReminders() {
        return mReminders;
    }

    public List<ViewTenderType> getTenderType() {
        return mTenderType;
    }

    public int getSetFilterCount() {
        return mSetFilterCount;
    }

    public int getTotalCategories() {
        return totalCategories;
    }

    public int getTotalCurrencies() {
        return totalCurrencies;
    }

    public int getTotalExpenses() {
        return totalExpenses;
    }

    public int getTotalReminders() {
        return totalReminders;
    }

    public int getTotalTenderTypes() {
        return totalTenderTypes;
    }

    /**
     * The passed list is stored by reference, and null is accepted.
     */
    public void setCurrencyCode(List<SBCurrency> SBCurrencyCode) {
        mHasFilters = true;
        mSBCurrencyCode = SBCurrencyCode;
    }

    public void setDate(SBReceiptFilters.DateType mDate) {
        mHasFilters = true;
        this.mDate = mDate;
    }

    public void setDateFrom(String mDateFrom) {
        mHasFilters = true;
        this.mDateFrom = mDateFrom;
    }

    public void setDateTo(String mDateTo) {
        mHasFilters = true;
        this.mDateTo = mDateTo;
    }

    public void setExpenseType(String mExpenseType) {
        mHasFilters = true;
        this.mExpenseType = mExpenseType;
    }

    public void setReceiptCategories(List<ReceiptCategory> mReceiptCategories) {
        mHasFilters = true;
        this.mReceiptCategories = mReceiptCategories;
    }

    public void setReminders(List<FilterReminderType> mReminders) {
        mHasFilters = true;
        this.mReminders = mReminders;
    }

    /**
     * This is the only setter that leaves mHasFilters unchanged.
     */
    public void setSetFilterCount(int mSetFilterCount) {
        this.mSetFilterCount = mSetFilterCount;
    }

    public void setTotalCategories(int totalCategories) {
        mHasFilters = true;
        this.totalCategories = totalCategories;
    }

    public void setTotalCurrencies(int totalCurrencies) {
        mHasFilters = true;
        this.totalCurrencies = totalCurrencies;
    }

    public void setTotalExpenses(int totalExpenses) {
        mHasFilters = true;
        this.totalExpenses = totalExpenses;
    }
    public void setTotalReminders(int totalReminders) {
        mHasFilters = true;
        this.totalReminders = totalReminders;
    }

    public void setTotalTenderTypes(int totalTenderTypes) {
        mHasFilters = true;
        this.totalTenderTypes = totalTenderTypes;
    }

    public void setTenderType(List<ViewTenderType> mTenderType) {
        mHasFilters = true;
        this.mTenderType = mTenderType;
    }

    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        string.append("{ dateTo : ");
        string.append(mDateTo);
        string.append("dateFrom :");
        string.append(mDateFrom);
        string.append(" expense type : ");
        string.append(mExpenseType);
        string.append(" category :");
        string.append(mReceiptCategories);
        string.append(" currencyCode : ");
        string.append(mSBCurrencyCode);
        string.append(" reminders :");
        string.append(mReminders);
        string.append(" tender type : ");
        // The tender list is turned to text by calling toString on it directly, so a null list
        // throws NullPointerException here, while the other lists pass through append(Object) and
        // print as "null".
        string.append(mTenderType.toString());
        string.append("}\n");

        return string.toString();
    }
}
