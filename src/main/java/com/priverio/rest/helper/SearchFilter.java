/*
 * Holds the query parameters of a receipt list search as an ordered map from parameter name to
 * string value. A Builder collects the criteria and removes a key when it is given null. build
 * copies that map into a new SearchFilter. The resulting map is passed as a query map to the
 * receipt list endpoints, and addFrom merges another filter's criteria into it in place.
 */
package com.priverio.rest.helper;

import com.priverio.rest.model.PrivateMetaData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The query parameters of a receipt list search. */
public class SearchFilter implements Serializable {
    /** The date format of the date criteria. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    static final String FOLDER = "folder";
    static final String EXCLUDE_FOLDER = "excludeFolder";
    static final String CURRENCY_CODE = "currencyCode";
    static final String CATEGORIES = "receiptCategory";
    static final String DATE_FROM = "dateFrom";
    static final String DATE_TO = "dateTo";
    static final String EXPENSE_TYPE = "expenseType";
    static final String TENDER_TYPE = "tenderType";
    static final String REMINDERS = "reminders";
    static final String LIFECYCLE_STATUS = "lifecycleStatus";
    static final String TRANSACTION_IDS = "accountTransactionID";
    static final String FULL_TEXT = "fullText";
    static final String START_INDEX = "startIndex";
    static final String LIMIT = "limit";
    static final String ORDER = "order";

    /**
     * The map is a LinkedHashMap, so parameters keep the order in which they were first set.
     * Replacing a value keeps that key in its place.
     */
    private final HashMap<String, String> mSearchFilterMap;

    private SearchFilter(Map<String, String> map) {
        // Copying here means later Builder calls cannot change a filter that has already been
        // built.
        mSearchFilterMap = new LinkedHashMap<>(map);
    }

    /**
     * This returns the live map, not a copy, so changes made through it change this filter.
     */
    public Map<String, String> getSearchFilterMap() {
        return mSearchFilterMap;
    }

    public boolean isEmpty() {
        return mSearchFilterMap.isEmpty();
    }

    /** Adds (or replaces) the criteria of [other] in this filter. */
    public void addFrom(SearchFilter other) {
        if (other != null) {
            // Keys from other overwrite equal keys here. A replaced key keeps its old position,
            // and new keys go at the end. For example, {folder=a, limit=10} merged with {limit=20,
            // order=desc} gives {folder=a, limit=20, order=desc}.
            mSearchFilterMap.putAll(other.mSearchFilterMap);
        }
    }

    public static class Builder {
        private final Map<String, String> map = new LinkedHashMap<>();

        public Builder() {
        }

        public Builder(Map<String, String> from) {
            if (from != null) map.putAll(from);
        }

        /**
         * Passing null clears a criterion, so the map never holds a null value.
         */
        private Builder put(String key, String value) {
            if (value == null) {
                map.remove(key);
            } else {
                map.put(key, value);
            }
            return this;
        }

        public Builder folder(String folderId) { return put(FOLDER, folderId); }
        public Builder excludeFolder(String folderId) { return put(EXCLUDE_FOLDER, folderId); }
        public Builder currencyCode(String currencyCodes) { return put(CURRENCY_CODE, currencyCodes); }
        public Builder categories(String categoryCodes) { return put(CATEGORIES, categoryCodes); }
        public Builder dateFrom(String date) { return put(DATE_FROM, date); }
        public Builder dateTo(String date) { return put(DATE_TO, date); }
        public Builder expenseType(String expenseType) { return put(EXPENSE_TYPE, expenseType); }
        public Builder tenderType(String tenderTypes) { return put(TENDER_TYPE, tenderTypes); }
        public Builder reminders(String reminders) { return put(REMINDERS, reminders); }
        public Builder lifeCycleStatus(String status) { return put(LIFECYCLE_STATUS, status); }
        public Builder fullText(String text) { return put(FULL_TEXT, text); }
        public Builder startIndex(String start) { return put(START_INDEX, start); }
        public Builder limit(String limit) { return put(LIMIT, limit); }

        /** Newest first when [descending], else oldest first. */
        public Builder count(boolean descending) { return put(ORDER, descending ? "desc" : "asc"); }

        /** Adds a transaction id to the ids searched (comma-separated). */
        public Builder privateMetadata(PrivateMetaData privateMetaData) {
            // Ids are appended, never replaced: if accountTransactionID is already t1, adding t2
            // gives t1,t2. A null metadata, null id or empty id leaves the filter unchanged. The
            // same id added twice appears twice.
            String id = privateMetaData == null ? null : privateMetaData.getExternalAccountTransactionId();
            if (id == null || id.isEmpty()) return this;
            String current = map.get(TRANSACTION_IDS);
            return put(TRANSACTION_IDS, current == null || current.isEmpty() ? id : current + "," + id);
        }

        public SearchFilter build() {
            return new SearchFilter(map);
        }
    }
}
